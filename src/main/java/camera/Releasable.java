/*
 * Declares an image reader's operations: acquiring images, reading its format, size, surface and
 * capacity, flushing, closing and registering an availability listener with its executor.
 */
package camera;

import android.view.Surface;
import java.util.concurrent.Executor;

/** An image reader. */
public interface Releasable {
    images.ResourceHandle acquireLatestImage();

    images.ResourceHandle acquireNextImage();

    void close();

    int getImageFormat();

    int getHeight();

    int getWidth();

    Surface getSurface();

    int getMaxImages();

    void flush();

    void addOnImageAvailableListener(ImageListener l, Executor e);
}
