/*
 * Plain holder for the controller's live state: a lock, an orientation listener handle, a
 * pending-work list and an integer state.
 */
package camera;

import android.view.OrientationEventListener;
import java.util.ArrayList;

/** The controller's live state; shutdown disables the handle, drops pending work and sets state -1. */
public class ControllerState {
    public final Object lock = new Object();
    public OrientationEventListener handle;
    public final ArrayList<Object> pending = new ArrayList<>();
    public int state;
}
