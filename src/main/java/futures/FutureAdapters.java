/*
 * Delegates future creation to Futures.fromResolver, so callers depend only on the PendingResult
 * type.
 */
package futures;

import common.Futures;
import concurrent.Resolver;
import futureapi.PendingResult;

public final class FutureAdapters {
    /** A new future whose completer the resolver receives. */
    public static PendingResult submit(Resolver resolver) {
        return Futures.fromResolver(resolver);
    }
}
