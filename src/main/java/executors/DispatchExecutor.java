/*
 * Executor that never queues or switches threads; an exception thrown by the task reaches the
 * caller of execute.
 */
package executors;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread (a cancellation hook must stay on the main thread). */
public class DispatchExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
