/*
 * Implementers report width, height and metadata; ImageBundle answers from its stored fields.
 */
package images;

/** An image. */
public interface ResourceHandle {
    int getWidth();

    int getHeight();

    metadata.ImageInfo getMetadata();
}
