/*
 * Relays a load outcome to an EmojiLoadCallback and stops the loader's thread pool.
 */
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the load result (null error = loaded) to the callback, then shuts the loading executor down. */
public class LoadCallbackBridge {
    public final common.EmojiLoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadCallbackBridge(common.EmojiLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void finish(Throwable error) {
        try {
            if (error == null) {
                callback.onLoaded();
            } else {
                callback.onFailed(error);
            }
        } finally {
            // In finally so the pool shuts down even when the callback throws; shutdown lets
            // already submitted tasks finish.
            executor.shutdown();
        }
    }
}
