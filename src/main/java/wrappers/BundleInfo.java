/*
 * Holds one image metadata object in a final field.
 */
package wrappers;

public class BundleInfo {
    public final metadata.ImageInfo info;

    public BundleInfo(metadata.ImageInfo info) {
        this.info = info;
    }
}
