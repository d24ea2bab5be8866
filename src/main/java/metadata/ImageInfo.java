/*
 * Holds a tag map and a timestamp; the constructor's first argument is accepted and discarded.
 */
package metadata;

public class ImageInfo {
    public final camera.TagMap tags;
    public final long timestamp;

    public ImageInfo(Object unused, camera.TagMap tags, long timestamp) {
        this.tags = tags;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
