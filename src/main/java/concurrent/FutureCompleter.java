/*
 * Completion side of a CompleterFuture: set and setException complete the future and return false
 * if it was already done.
 */
package concurrent;

public class FutureCompleter {
    public SettableResult cancellationFuture;
    /** The cancellation hook under the name resolvers read; fromResolver sets it to cancellationFuture. */
    public SettableResult listener;
    public CompleterFuture future;
    public Object tag;

    public boolean set(Object value) {
        // future must be assigned first; fromResolver does this before the resolver sees the
        // completer.
        return future.complete(value);
    }

    public boolean setException(Throwable t) {
        return future.completeExceptionally(t);
    }
}
