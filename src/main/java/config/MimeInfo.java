/*
 * Pairs a resolved mime type with its video profile.
 */
package config;

public class MimeInfo {
    public String mimeType;
    /** Null when no profile fits. */
    public cameracore.VideoProfileInfo profile;
}
