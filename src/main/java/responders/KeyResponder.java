/*
 * Callback told whether a key event was handled.
 */
package responders;

public interface KeyResponder {
    void respond(boolean handled);
}
