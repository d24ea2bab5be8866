/*
 * Builds a future driven by a Resolver.
 */
package common;

import concurrent.CompleterFuture;
import concurrent.FutureCompleter;
import concurrent.Resolver;
import concurrent.SettableResult;

public final class Futures {
    public static CompleterFuture fromResolver(Resolver resolver) {
        FutureCompleter c = new FutureCompleter();
        c.cancellationFuture = new SettableResult();
        c.listener = c.cancellationFuture;
        CompleterFuture future = new CompleterFuture(c);
        // The completer is fully wired before attachCompleter runs, so the resolver may complete
        // it at once.
        c.future = future;
        // The resolver's class is the default tag, replaced only by a non-null tag from
        // attachCompleter.
        c.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(c);
            if (tag != null) {
                c.tag = tag;
            }
        } catch (Exception e) {
            // A throwing resolver fails the returned future instead of propagating, so callers
            // always get a future back.
            future.failWith(e);
        }
        return future;
    }
}
