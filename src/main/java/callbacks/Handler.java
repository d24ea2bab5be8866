/*
 * Handles one untyped event per call.
 */
package callbacks;

public interface Handler {
    void handleEvent(Object e);
}
