// Stand-in for the Flutter platform plugin: the activity, its system UI state and the saved chrome style.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.view.Window;

public class PlatformPlugin {
    public Activity a;
    public embedding.FlutterFragment c;
    /** The saved system chrome style, or null. */
    public chrome.SystemChromeStyle d;
    /** The system UI visibility flags to apply. */
    public int e;
    /** True while the window is edge-to-edge. */
    public boolean f;

    /** Applies the chrome style's bar colours to the activity's window. */
    public void a(chrome.SystemChromeStyle style) {
        Window window = a.getWindow();
        if (style.statusBarColor != null) {
            window.setStatusBarColor(style.statusBarColor);
        }
        if (style.navigationBarColor != null) {
            window.setNavigationBarColor(style.navigationBarColor);
        }
    }

    /** Applies the stored visibility flags, then the saved style. */
    public void b() {
        a.getWindow().getDecorView().setSystemUiVisibility(e);
        if (d != null) {
            a(d);
        }
    }
}
