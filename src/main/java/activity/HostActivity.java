/*
 * An activity whose back presses go through its own dispatcher, with finishing the activity as the
 * fallback.
 */
package activity;

import android.app.Activity;

/** An activity with its own back dispatcher; without an enabled callback, back finishes it. */
public class HostActivity extends Activity implements BackDispatcherOwner {
    /**
     * Each activity instance gets its own dispatcher, and the method reference binds that
     * instance.
     */
    private final BackPressedDispatcher dispatcher = new BackPressedDispatcher(this::finish);

    @Override
    public BackPressedDispatcher getOnBackPressedDispatcher() {
        return dispatcher;
    }
}
