/*
 * Keeps resources keyed by id, the set of released ones, and a close future with its completer,
 * plus a lock object for callers to synchronize on.
 */
package video;

import concurrent.FutureCompleter;
import futureapi.PendingResult;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Resources by id; on shutdown they move to released until each has finished. */
public class ResourceRegistry {
    public final Object lock = new Object();
    /**
     * Insertion order is kept, so iteration visits resources in the order they were added.
     */
    public final Map<Object, ManagedResource> entries = new LinkedHashMap<>();
    public final Set<ManagedResource> released = new HashSet<>();
    /** Ends when every released resource has finished; null when no close is under way. */
    public PendingResult closeFuture;
    public FutureCompleter closeCompleter;
}
