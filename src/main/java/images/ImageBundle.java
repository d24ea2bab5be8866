/*
 * Width and height come from the stored size rather than from the wrapped image, and metadata
 * comes from info; all three are fixed at construction.
 */
package images;

import android.util.Size;

/** An image with its size and capture info. */
public class ImageBundle implements ResourceHandle {
    public final ResourceHandle image;
    public final Size size;
    public final wrappers.BundleInfo info;

    public ImageBundle(ResourceHandle image, Size size, wrappers.BundleInfo info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public metadata.ImageInfo getMetadata() {
        // Returns the info field of the stored bundle info; a null bundle info throws
        // NullPointerException here.
        return info.info;
    }
}
