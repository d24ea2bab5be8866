/*
 * Builds a default encoder config from the mime type, timebase, resolution and frame rate given at
 * construction.
 */
package config;

import android.media.MediaCodecInfo;
import android.util.Range;
import android.util.Size;

/** An encoder config from the request alone: surface input, unspecified data space. */
public class DefaultConfigProvider implements functional.Provider {
    final String mimeType;
    final cameracore.Timebase timebase;
    final Size size;
    final Range frameRate;

    public DefaultConfigProvider(String mimeType, cameracore.Timebase timebase, video.VideoSettings settings, Size resolution, core.RangeSpec range, Range frameRate) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        // resolution must not be null, since get reads its width and height.
        this.size = resolution;
        this.frameRate = frameRate;
    }

    @Override
    public Object get() {
        // The frame rate's upper bound, or 30 without a range.
        int fps = frameRate == null ? 30 : ((Number) frameRate.getUpper()).intValue();
        support.EncoderConfigBuilder b = new support.EncoderConfigBuilder();
        b.mimeType = mimeType;
        b.inputTimebase = timebase;
        b.resolution = size;
        b.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        b.dataSpace = encoder.DataSpace.UNSPECIFIED;
        b.captureFrameRate = b.encodeFrameRate = fps;
        b.keyFrameInterval = 1;
        // Scales 14 Mbit/s for 1920x1080 at 30 fps by pixel count and rate; 1280x720 at 30 fps
        // gives 14000000*921600*30/(2073600*30) = 6222222, computed in long arithmetic so the
        // product cannot overflow int.
        b.bitrate = (int) (14_000_000L * size.getWidth() * size.getHeight() * fps / (1920L * 1080 * 30));
        return b.build();
    }
}
