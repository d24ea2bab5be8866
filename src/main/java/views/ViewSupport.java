/*
 * The first animate call for a view creates its ViewAnimator and caches it in the map; later calls
 * return that same instance.
 */
package views;

import android.view.View;
import java.util.WeakHashMap;

public final class ViewSupport {
    // View to its animator.
    public static final WeakHashMap animators = new WeakHashMap();

    @SuppressWarnings("unchecked")
    public static ViewAnimator animate(View v) {
        ViewAnimator a = (ViewAnimator) animators.get(v);
        if (a == null) {
            a = new ViewAnimator(v);
            animators.put(v, a);
        }
        return a;
    }
}
