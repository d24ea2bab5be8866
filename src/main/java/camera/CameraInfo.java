/*
 * Marker interface for a camera's information; it declares no methods.
 */
package camera;

public interface CameraInfo {
}
