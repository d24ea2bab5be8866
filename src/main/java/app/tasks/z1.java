package app.tasks;

import java.util.concurrent.Future;

/** The cancellable job of one transfer. */
public final class z1 {
    public final Future future;

    public z1(Future future) {
        this.future = future;
    }

    /** Cancels the job, interrupting it when it runs. */
    public void c() {
        future.cancel(true);
    }
}
