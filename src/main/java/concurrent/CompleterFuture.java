package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class CompleterFuture extends CompletableFuture<Object> implements futureapi.PendingResult {
    public final FutureCompleter completer;

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    public boolean failWith(Throwable t) {
        return completeExceptionally(t);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((v, t) -> listener.run(), executor);
    }

    @Override
    public boolean cancel(boolean interrupt) {
        boolean done = super.cancel(interrupt);
        if (done && completer != null && completer.cancellationFuture != null) {
            completer.cancellationFuture.complete(null);
        }
        return done;
    }
}
