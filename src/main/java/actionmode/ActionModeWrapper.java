/*
 * Holds an action mode's title, subtitle, custom view, menu and inflater. finish and invalidate
 * only record that they were called.
 */
package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** A support-library action mode: its state, as the platform mode reads and writes it. */
public class ActionModeWrapper {
    public CharSequence title, subtitle;
    public View customView;
    public Menu menu;
    public MenuInflater menuInflater;
    public boolean finished;
    public int invalidations;

    public void finish() {
        finished = true;
    }

    public void invalidate() {
        // Counts the calls: three invalidations leave 3. Nothing is redrawn here.
        invalidations++;
    }
}
