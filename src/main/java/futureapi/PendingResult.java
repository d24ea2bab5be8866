/*
 * A Future of Object that also accepts completion listeners, each paired with an executor.
 */
package futureapi;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface PendingResult extends Future<Object>, base.ListenableFuture {
    void addListener(Runnable listener, Executor executor);
}
