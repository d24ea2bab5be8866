package video;

import java.util.concurrent.Executor;

public class VideoRecorder {
    public sessions.EncoderSession encoderSession;
    public com.it_nomads.fluttersecurestorage.ciphers.c_2 outputSink;
    public executors.SequentialRunner sequentialExecutor;
    public Executor encoderExecutor;
    /** A functional.Provider of the current MediaSettings. */
    public Object mediaSettingsSource;
    /** Map from core.RangeSpec to the cameracore.VideoProfileInfo supported for it. */
    public Object videoCapabilities;
    public boolean needsDataSpaceFix;
    public encoder.EncoderConfig videoEncoderConfig;
    public boolean persistentRecording;

    public boolean hasPersistentRecording() {
        return persistentRecording;
    }

    public static Object resolveMediaSettings(Object source) {
        return ((functional.Provider) source).get();
    }
}
