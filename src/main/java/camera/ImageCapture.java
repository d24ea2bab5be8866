/*
 * Keeps the capture's flash mode and the copy last pushed to the camera.
 */
package camera;

import java.util.concurrent.atomic.AtomicReference;

public class ImageCapture {
    /** A flash mode waiting to be flushed; also the lock for it. */
    public final AtomicReference<Integer> pendingFlashMode = new AtomicReference<>();
    public int flashMode;
    /** The flash mode last pushed to the camera, or null. */
    public Integer cameraFlashMode;

    public int getFlashMode() {
        return flashMode;
    }

    /** Pushes the current flash mode to the camera. */
    public void pushFlashMode() {
        // Boxes the current mode, so cameraFlashMode stops being null after the first push and
        // then mirrors flashMode as of the last call.
        cameraFlashMode = getFlashMode();
    }
}
