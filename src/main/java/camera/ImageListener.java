/*
 * Callback invoked with the reader once an image is available from it.
 */
package camera;

public interface ImageListener {
    void onImageAvailable(Releasable reader);
}
