/*
 * Builds a fresh encoder config on every get by passing the stored fields to the default config
 * provider, then replaces its profile with the stored video profile's, so profile must be set
 * first.
 */
package window;

import android.util.Range;
import android.util.Size;

public class ProfileConfigProvider implements functional.Provider {
    public String mimeType;
    public cameracore.Timebase timebase;
    public video.VideoSettings videoSettings;
    public Size resolution;
    public cameracore.VideoProfileInfo profile;
    public core.RangeSpec dynamicRange;
    public Range frameRate;

    @Override
    public Object get() {
        encoder.EncoderConfig c = (encoder.EncoderConfig) new config.DefaultConfigProvider(
                mimeType, timebase, videoSettings, resolution, dynamicRange, frameRate).get();
        c.profile = profile.profile;
        return c;
    }
}
