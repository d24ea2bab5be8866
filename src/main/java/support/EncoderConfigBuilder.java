/*
 * Collects encoder settings in mutable fields and copies them one for one into a new EncoderConfig
 * on build.
 */
package support;

import android.util.Size;
import encoder.DataSpace;
import encoder.EncoderConfig;

public class EncoderConfigBuilder {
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

    /**
     * Nothing is validated, so unset ints stay 0 and unset objects null; each call makes a fresh
     * config, so later builder changes never reach configs already built.
     */
    public EncoderConfig build() {
        EncoderConfig c = new EncoderConfig();
        c.mimeType = mimeType;
        c.profile = profile;
        c.inputTimebase = inputTimebase;
        c.resolution = resolution;
        c.colorFormat = colorFormat;
        c.dataSpace = dataSpace;
        c.captureFrameRate = captureFrameRate;
        c.encodeFrameRate = encodeFrameRate;
        c.keyFrameInterval = keyFrameInterval;
        c.bitrate = bitrate;
        return c;
    }
}
