/*
 * Keeps callbacks in the order they were added and sends each back press to exactly one handler.
 */
package activity;

import embedding.BackPressedCallback;
import java.util.ArrayList;
import java.util.List;

/** Gives a back press to the last added enabled callback, else to the fallback. */
public class BackPressedDispatcher {
    private final Runnable fallback;
    private final List<BackPressedCallback> callbacks = new ArrayList<>();

    public BackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(BackPressedCallback callback) {
        callbacks.add(callback);
    }

    public void onBackPressed() {
        // Scans from the newest callback down. With [A enabled, B disabled, C enabled], C handles
        // the press, and only that first enabled match runs.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).enabled) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        // Reached when the list is empty or no callback is enabled.
        fallback.run();
    }
}
