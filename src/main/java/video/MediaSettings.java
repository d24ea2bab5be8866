/*
 * Holds the video settings part of the media settings.
 */
package video;

public class MediaSettings {
    public VideoSettings videoSettings;
}
