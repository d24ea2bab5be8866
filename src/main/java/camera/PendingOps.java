/*
 * Queues runnables and runs a snapshot of them on each flush.
 */
package camera;

import java.util.ArrayList;
import java.util.List;

/** Work queued on the controller; flush runs it in order and empties the queue. */
public class PendingOps {
    private final List<Runnable> queue = new ArrayList<>();

    public synchronized void add(Runnable op) {
        queue.add(op);
    }

    public void flush() {
        List<Runnable> work;
        // The queue is copied and cleared under the lock but run outside it, so an op may add new
        // work without blocking; such work waits for the next flush, and if an op throws, the rest
        // of this batch is dropped.
        synchronized (this) {
            work = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable op : work) {
            op.run();
        }
    }
}
