/*
 * Holds a platform action-mode callback with its context and caches one platform action mode per
 * support action mode.
 */
package support;

import actionmode.ActionModeWrapper;
import actionmode.PlatformActionMode;
import java.util.HashMap;
import java.util.Map;

/** Adapts a platform ActionMode.Callback to support action modes. */
public class CallbackAdapter {
    public Object callback;
    public Object menus = new maps.MenuMap();
    public Object context;
    public final Map<ActionModeWrapper, PlatformActionMode> modes = new HashMap<>();

    public CallbackAdapter(android.content.Context context, android.view.ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    // The platform mode for m, made once per support mode.
    public PlatformActionMode wrap(ActionModeWrapper m) {
        // computeIfAbsent builds only on the first call for m, so repeated wraps return the same
        // object; entries are never removed here.
        return modes.computeIfAbsent(m, k -> new PlatformActionMode((android.content.Context) context, k));
    }
}
