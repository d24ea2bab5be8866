/*
 * Runnable that, for kind 5 only, drops a released resource from its registry and, once none
 * remain, completes and clears the registry's pending close. Every other kind returns at once
 * without touching the registry.
 */
package cleanup;

import concurrent.FutureCompleter;
import video.ManagedResource;
import video.ResourceRegistry;

/** Kind 5: a resource finished releasing; the last one completes the registry's close future. */
public class PostTask implements Runnable {
    public final ResourceRegistry registry;
    public final int kind;
    public final ManagedResource resource;

    public PostTask(ResourceRegistry registry, int kind, ManagedResource resource) {
        this.registry = registry;
        this.kind = kind;
        this.resource = resource;
    }

    @Override
    public void run() {
        if (kind != 5) {
            return;
        }
        // The removal, emptiness check and clearing all happen under the registry lock, so two
        // tasks finishing together complete the close only once.
        synchronized (registry.lock) {
            registry.released.remove(resource);
            if (registry.released.isEmpty() && registry.closeCompleter != null) {
                FutureCompleter completer = registry.closeCompleter;
                // The close is over: a later shutdown starts a fresh one.
                registry.closeCompleter = null;
                registry.closeFuture = null;
                // Completing after the fields are cleared means anything run on completion already
                // sees no close in progress.
                completer.set(null);
            }
        }
    }
}
