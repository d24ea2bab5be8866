/*
 * Loads the emoji font off the caller's thread: load records the bridge, then the executor opens
 * the provider's font and reports success or the error to that bridge.
 */
package emoji;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.util.concurrent.Executor;

/** Loads the emoji font from the provider at authority on executor, and reports to the bridge. */
public class FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final String authority;
    public LoadCallbackBridge bridge;

    public FontLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void load(LoadCallbackBridge bridge) {
        Executor target;
        // bridge and executor are exchanged under the lock, but the work is submitted outside it;
        // executor must be set before load or execute throws NullPointerException.
        synchronized (lock) {
            this.bridge = bridge;
            target = executor;
        }
        target.execute(() -> {
            // The provider hands its font as a typed stream; a provider that has none fails the load.
            try (AssetFileDescriptor font = context.getContentResolver().openTypedAssetFileDescriptor(Uri.parse("content://" + authority), "font/*", null)) {
                bridge.finish(font == null ? new IllegalStateException("No emoji font at " + authority) : null);
            } catch (Exception e) {
                bridge.finish(e);
            }
        });
    }
}
