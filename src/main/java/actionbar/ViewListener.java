/*
 * Listens for an animation's end. Only kind 2 acts on it, by hiding the bar's action view after
 * its fade-out; every other kind ignores the end.
 */
package actionbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public ViewListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 2) {
            // The action view has faded out: hide it and drop the finished animator.
            ActionModeBar bar = (ActionModeBar) ((app.dispatch2.TaggedDispatcher) owner).second;
            bar.actionView.setVisibility(View.GONE);
            bar.animator = null;
        }
    }
}
