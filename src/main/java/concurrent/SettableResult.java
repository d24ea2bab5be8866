/*
 * CompletableFuture with a Runnable listener hook.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A settable future with listeners; a completer's cancellationFuture completes when the completer's future is cancelled. */
public class SettableResult extends CompletableFuture<Object> {
    /** Runs the listener on the executor once completed (for a cancellationFuture: once cancelled). */
    public void addListener(Runnable listener, Executor executor) {
        // Runs after normal, exceptional or cancelled completion alike; the listener gets neither
        // value nor error.
        whenCompleteAsync((v, t) -> listener.run(), executor);
    }
}
