/*
 * A future that takes listeners, each run on its given executor.
 */
package base;

import java.util.concurrent.Executor;

public interface ListenableFuture {
    void addListener(Runnable listener, Executor executor);
}
