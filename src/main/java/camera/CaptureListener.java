/*
 * Marker type for capture listeners, registered by ListenerRegistry; it declares no methods.
 */
package camera;

public interface CaptureListener {
}
