/*
 * Holds the state of the bar that shows an action mode: its window, views, animator, callback and
 * a pending show task. All of these are public and set from outside.
 */
package actionbar;

import android.view.View;
import android.view.Window;

/** The bar that shows an action mode over the content. */
public class ActionModeBar {
    public Runnable pendingShow;
    public Window window;
    public View actionView;
    public views.ViewAnimator animator;
    public Object callback;
    public View contentView;

    // Lays the content out again once the mode has ended.
    public void updateLayout() {
        // Needs contentView to be set. It only asks for a new layout pass, which runs later.
        contentView.requestLayout();
    }
}
