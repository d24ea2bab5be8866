/*
 * Receives either the result or the failure of a future.
 */
package callbacks;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
