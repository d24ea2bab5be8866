/*
 * Declares a single hook through which a StateObserver is handed to the implementer.
 */
package camera;

public interface CameraActionListener {
    void setStateListener(StateObserver stateObserver);
}
