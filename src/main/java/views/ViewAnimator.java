/*
 * Forwards alpha, listener and cancel calls to a view's property animator; the setters return this
 * so calls chain.
 */
package views;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** A wrapper over a view's property animator. */
public class ViewAnimator {
    public final View view;

    public ViewAnimator(View view) {
        this.view = view;
    }

    /**
     * Looked up on each call; View.animate() returns one animator per view, so separate calls
     * build on it.
     */
    private ViewPropertyAnimator animator() {
        return view.animate();
    }

    public void cancel() {
        animator().cancel();
    }

    public ViewAnimator setAlpha(float a) {
        animator().alpha(a);
        return this;
    }

    public ViewAnimator setListener(Animator.AnimatorListener l) {
        animator().setListener(l);
        return this;
    }
}
