/*
 * The adapter receives the Throwable on failure and the result otherwise, so it tells them apart
 * by type; a job already complete invokes it at once on the calling thread.
 */
package jobs;

import adapters.CallbackAdapter;
import java.util.concurrent.CompletableFuture;

/** A running job; its end (result or failure) is reported to the adapter. */
public class WorkHandle {
    public final CompletableFuture<?> job;

    public WorkHandle(CompletableFuture<?> job) {
        this.job = job;
    }

    public void asListenableFuture(CallbackAdapter callback) {
        job.whenComplete((value, error) -> callback.call(error != null ? error : value));
    }
}
