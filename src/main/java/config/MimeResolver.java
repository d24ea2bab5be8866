package config;

import java.util.Map;

/**
 * Resolves the video mime type and profile for a dynamic range.
 */
public final class MimeResolver {
    /** H.264, with the profile the capabilities map offers for the range, if any. */
    public static MimeInfo resolve(video.MediaSettings settings, Object capabilities, core.RangeSpec range) {
        MimeInfo info = new MimeInfo();
        info.mimeType = "video/avc";
        // A capabilities object that is not a map, or lacks the range, leaves profile null.
        if (capabilities instanceof Map) {
            info.profile = (cameracore.VideoProfileInfo) ((Map<?, ?>) capabilities).get(range);
        }
        return info;
    }
}
