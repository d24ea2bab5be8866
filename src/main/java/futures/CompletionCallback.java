/*
 * Callers pass a result to handleEvent and a Throwable to onError.
 */
package futures;

/** The success and failure halves of an async step. */
public interface CompletionCallback {
    void handleEvent(Object r);

    void onError(Throwable t);
}
