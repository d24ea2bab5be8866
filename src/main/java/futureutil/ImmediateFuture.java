/*
 * The constructor completes the future once, so get never blocks; kind 1 needs a Throwable value,
 * or the cast throws in the constructor.
 */
package futureutil;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Already complete: kind 1 failed with the value (a Throwable), otherwise succeeded with it. */
public class ImmediateFuture extends CompletableFuture<Object> implements futureapi.PendingResult {
    public ImmediateFuture(int kind, Object value) {
        if (kind == 1) {
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The future is already done, so the listener is handed to the executor at once and never
        // stored.
        executor.execute(listener);
    }
}
