/*
 * Receives a bitmap together with the frame metadata that goes with it.
 */
package app.tasks;

import android.graphics.Bitmap;

public interface BitmapHandler {
    void handle(Bitmap bitmap, media.FrameMetadata metadata);
}
