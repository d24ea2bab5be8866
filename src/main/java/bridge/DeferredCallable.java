/*
 * Hands the completer of a new future to a registry, guarded by the registry's lock.
 */
package bridge;

import concurrent.FutureCompleter;
import concurrent.Resolver;
import video.ResourceRegistry;

/** Kind 25: the registry's close future; the registry keeps its completer for the last release to finish. */
public class DeferredCallable implements Resolver {
    public final int kind;
    public final ResourceRegistry registry;

    public DeferredCallable(int kind, ResourceRegistry registry) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        if (kind == 25) {
            // Writing under the lock makes the completer visible to any thread that later reads
            // closeCompleter under the same lock. Other kinds store nothing.
            synchronized (registry.lock) {
                registry.closeCompleter = completer;
            }
        }
        // The same string is returned for every kind.
        return "ResourceRegistry-close";
    }
}
