/*
 * Pairs an enabled flag with the runnable run on back press.
 */
package embedding;

public class BackPressedCallback {
    public boolean enabled;
    public final Runnable handler;

    public BackPressedCallback(boolean enabled, Runnable handler) {
        this.enabled = enabled;
        this.handler = handler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleOnBackPressed() {
        // Runs the handler without reading enabled.
        handler.run();
    }
}
