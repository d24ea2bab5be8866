/*
 * Marker interface for state observers; it declares no methods.
 */
package camera;

public interface StateObserver {
}
