/*
 * Holds a fragment's back callback, argument bundle and attached host activity.
 */
package embedding;

import android.os.Bundle;

public class FlutterFragment {
    /** The fragment's own back callback. */
    public BackPressedCallback j0;
    /** The fragment's arguments. */
    public Bundle q_3 = new Bundle();
    public activity.HostActivity activity;

    /** The attached activity, or null. */
    public activity.HostActivity f() {
        return activity;
    }
}
