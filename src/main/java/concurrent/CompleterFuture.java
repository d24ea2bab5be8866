/*
 * Future tied to its FutureCompleter; cancelling it completes the completer's cancellation future.
 */
package concurrent;

public class CompleterFuture extends SettableResult implements futureapi.PendingResult {
    public final FutureCompleter completer;

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    public boolean failWith(Throwable t) {
        // Returns false if the future was already completed.
        return completeExceptionally(t);
    }

    @Override
    public boolean cancel(boolean interrupt) {
        boolean done = super.cancel(interrupt);
        // Only a cancel that reports success fires the cancellation future, and complete is a
        // no-op once it is done, so its listeners run once.
        if (done && completer != null && completer.cancellationFuture != null) {
            completer.cancellationFuture.complete(null);
        }
        return done;
    }
}
