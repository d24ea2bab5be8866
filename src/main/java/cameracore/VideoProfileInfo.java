/*
 * Holds one video profile number, looked up by MimeResolver per dynamic range.
 */
package cameracore;

public class VideoProfileInfo {
    public int profile;
}
