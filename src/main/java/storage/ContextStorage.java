/*
 * An opened storage handle pairing an application context with a key object.
 */
package storage;

public class ContextStorage implements StorageHandle {
    public final android.content.Context context;
    public final Object key;

    public ContextStorage(android.content.Context appContext, Object key) {
        this.context = appContext;
        this.key = key;
    }
}
