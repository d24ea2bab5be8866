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
    public int recordingError;
    public Throwable recordingErrorCause;
    public ActiveRecording inProgressRecording;
    public Object videoEncoder;

    public boolean hasPersistentRecording() {
        return persistentRecording;
    }

    /** Ends the in-progress recording with the error code and cause. */
    public void finalizeRecording(int error, Throwable cause) {
        ActiveRecording recording = inProgressRecording;
        inProgressRecording = null;
        if (recording != null) {
            recording.finalized = true;
            recording.error = error;
            recording.cause = cause;
        }
    }

    public static Object resolveMediaSettings(Object source) {
        return ((functional.Provider) source).get();
    }
}
