/*
 * A marker interface for listeners of surface updates.
 */
package video;

public interface SurfaceListener {
}
