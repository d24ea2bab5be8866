/*
 * Chains each task onto the previous task's future, so tasks run on the base executor one after
 * another in submission order.
 */
package executors;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Runs tasks one at a time, in order, on a base executor. */
public class SequentialRunner implements Executor {
    private final Executor base;
    /**
     * Completed at the start so the first task runs at once; execute replaces it while holding the
     * lock.
     */
    private CompletableFuture<Void> tail = CompletableFuture.completedFuture(null);

    public SequentialRunner(Executor base) {
        this.base = base;
    }

    @Override
    public synchronized void execute(Runnable task) {
        // A failed task does not stop the ones after it.
        tail = tail.exceptionally(t -> null).thenRunAsync(task, base);
    }
}
