/*
 * Plain settings for configuring a video encoder: mime type, profile, timebase, size, colour
 * format, data space, rates, key-frame interval and bitrate.
 */
package encoder;

import android.util.Size;

public class EncoderConfig {
    public String mimeType;
    public int profile;
    public cameracore.Timebase inputTimebase;
    public Size resolution;
    public int colorFormat;
    public DataSpace dataSpace;
    public int captureFrameRate;
    public int encodeFrameRate;
    public int keyFrameInterval;
    public int bitrate;
}
