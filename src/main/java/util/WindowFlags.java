/*
 * Sets whether the decor fits system windows: the window call on API 30 and later, visibility
 * flags below.
 */
package util;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class WindowFlags {
    public static void setDecorFitsSystemWindows(Window w, boolean fits) {
        if (Build.VERSION.SDK_INT >= 30) {
            w.setDecorFitsSystemWindows(fits);
            return;
        }
        // Below 30: the layout-fullscreen and layout-hide-navigation flags (0x600).
        View decor = w.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Fitting clears both flags and not fitting sets them, leaving every other visibility bit
        // as it was.
        decor.setSystemUiVisibility(fits ? flags & ~0x600 : flags | 0x600);
    }
}
