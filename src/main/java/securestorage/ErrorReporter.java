/*
 * Receives exceptions to report through a single callback.
 */
package securestorage;

public interface ErrorReporter {
    void reportError(Exception e);
}
