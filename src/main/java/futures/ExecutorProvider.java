/*
 * background always returns one shared DispatchExecutor, which runs each task inline on the
 * calling thread.
 */
package futures;

import executors.DispatchExecutor;

public final class ExecutorProvider {
    private static final DispatchExecutor BACKGROUND = new DispatchExecutor();

    public static DispatchExecutor background() {
        return BACKGROUND;
    }
}
