/*
 * Video settings carried by MediaSettings; it has no fields.
 */
package video;

public class VideoSettings {
}
