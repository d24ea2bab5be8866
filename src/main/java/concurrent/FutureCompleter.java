package concurrent;

public class FutureCompleter {
    public SettableResult cancellationFuture;
    public CompleterFuture future;
    public Object tag;

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }
}
