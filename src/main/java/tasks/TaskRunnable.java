package tasks;

import holders.PointerHolder;

import java.util.concurrent.CountDownLatch;

public class TaskRunnable implements Runnable {
    public final Object a;
    public final int kind;
    public final Object b;

    public TaskRunnable(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                // Runs a, then releases the latch b.
                ((Runnable) a).run();
                ((CountDownLatch) b).countDown();
                return;
            case 19:
                // The controller a has shut down; b is told.
                ((concurrent.FutureCompleter) b).set(null);
                return;
            case 25:
                // The source's level to listener b.
                ((PointerHolder) b).onLevel(((audio.AudioSource) a).level);
                return;
            case 26:
                // Error b to listener a.
                ((PointerHolder) a).onError((Throwable) b);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
