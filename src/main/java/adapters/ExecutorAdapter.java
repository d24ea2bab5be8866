/*
 * Runs executor tasks by posting them to an Android Handler, so they run on that handler's thread.
 */
package adapters;

import android.os.Handler;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class ExecutorAdapter implements Executor {
    public final Handler handler;

    public ExecutorAdapter(Handler handler) {
        this.handler = handler;
    }

    public static Executor wrap(callbacks.HandlerSource source) {
        // Reads source.handler once. A handler set on the source later is not picked up.
        return new ExecutorAdapter(source.handler);
    }

    @Override
    public void execute(Runnable task) {
        // Handler.post returns false when its looper is quitting, and the Executor contract calls
        // for RejectedExecutionException in that case.
        if (!handler.post(task)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
