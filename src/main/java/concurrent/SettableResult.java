package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Completes when the completer's future is cancelled. */
public class SettableResult extends CompletableFuture<Object> {
    /** Runs the listener on the executor once cancelled. */
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((v, t) -> listener.run(), executor);
    }
}
