package tasks;

import java.util.concurrent.CountDownLatch;

public class TaskRunnable implements Runnable {
    public final Object a, b;
    public final int kind;

    public TaskRunnable(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }

    @Override
    public void run() {
        // Kind 20: runs a, then releases the latch b.
        if (kind == 20) {
            ((Runnable) a).run();
            ((CountDownLatch) b).countDown();
        } else if (kind == 19) {
            // Kind 19: the controller a has shut down; b is told.
            ((concurrent.FutureCompleter) b).set(null);
        }
    }
}
