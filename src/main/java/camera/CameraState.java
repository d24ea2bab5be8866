/*
 * Lists the controller's lifecycle states, from uninitialized through initializing or its error to
 * shutdown.
 */
package camera;

public enum CameraState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZING_ERROR,
    INITIALIZED,
    SHUTDOWN
}
