package emoji;

import java.util.concurrent.Executor;

/** Loads the emoji font from the provider at authority; load() hands it the bridge to report to. */
public class FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final String authority;
    public LoadCallbackBridge bridge;

    public FontLoader(String authority) {
        this.authority = authority;
    }

    public void load(LoadCallbackBridge bridge) {
        synchronized (lock) {
            this.bridge = bridge;
        }
    }
}
