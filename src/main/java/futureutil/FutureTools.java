/*
 * Bridges PendingResult completion to callback style. addCallback registers a listener that reads
 * the finished future and sends the outcome to onSuccess or onFailure. nonCancellable builds a new
 * CompleterFuture and feeds it through that same path.
 */
package futureutil;

import callbacks.FutureCallback;
import concurrent.CompleterFuture;
import futureapi.PendingResult;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureTools {
    /** Runs onSuccess or onFailure on the executor once the future completes. */
    public static void addCallback(PendingResult future, FutureCallback callback, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                // ExecutionException is unwrapped so onFailure sees the future's own failure; any
                // other Throwable, such as a cancellation, is passed on unchanged.
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            // Called outside the try, so an exception thrown by onSuccess is never routed to
            // onFailure.
            callback.onSuccess(value);
        }, executor);
    }

    /** Mirrors the input; cancelling the result does not reach the input. */
    public static PendingResult nonCancellable(PendingResult input) {
        CompleterFuture out = new CompleterFuture(null);
        addCallback(input, new FutureCallback() {
            public void onSuccess(Object v) {
                out.complete(v);
            }

            public void onFailure(Throwable t) {
                out.failWith(t);
            }
        }, Runnable::run);
        return out;
    }
}
