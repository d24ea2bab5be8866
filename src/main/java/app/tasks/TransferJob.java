/*
 * Wraps the Future of one submitted transfer so that it can be cancelled.
 */
package app.tasks;

import java.util.concurrent.Future;

/** The cancellable job of one transfer. */
public final class TransferJob {
    public final Future future;

    public TransferJob(Future future) {
        this.future = future;
    }

    /** Cancels the job, interrupting it when it runs. */
    public void cancel() {
        // A job that has not started yet never runs. A running job gets its thread interrupted.
        future.cancel(true);
    }
}
