/*
 * Runs one of several actions chosen by kind, with the two stored objects as arguments whose types
 * depend on that kind; an unknown kind is accepted by the constructor and fails only when run is
 * called.
 */
package tasks;

import holders.PointerHolder;

import java.util.concurrent.CountDownLatch;

public class TaskRunnable implements Runnable {
    /**
     * A Runnable for kind 20, an audio source for 25, a pointer holder for 26.
     */
    public final Object first;
    public final int kind;
    /**
     * A latch, completer or pointer holder for kinds 20, 19 and 25; the throwable for kind 26.
     */
    public final Object second;

    public TaskRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                // Runs the first, then releases the latch.
                ((Runnable) first).run();
                ((CountDownLatch) second).countDown();
                return;
            case 19:
                // The controller has shut down; the completer is told.
                ((concurrent.FutureCompleter) second).set(null);
                return;
            case 25:
                // The source's level to the listener.
                ((PointerHolder) second).onLevel(((audio.AudioSource) first).level);
                return;
            case 26:
                // The error to the listener.
                ((PointerHolder) first).onError((Throwable) second);
                return;
            default:
                // Any other kind, e.g. 21, throws with the kind in the message.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
