/*
 * Holds a recorder's encoder session, executors, settings and in-progress recording, and fans
 * stream updates out to subscribed completer listeners. addCallback registers a listener in the
 * recorder's list and in its session's callbacks, reportUpdate notifies them, and each listener
 * removes itself from both on its first update, so every listener fires at most once.
 */
package video;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Also owns the stream-update listeners (updateListeners) of its sessions. */
public class VideoRecorder extends cameracore.SurfaceUpdater.Owner {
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
    public camera.StateObserver observer;
    /** A ParamStore of tags sent with updates. */
    public Object params = new ParamStore();

    public boolean hasPersistentRecording() {
        return persistentRecording;
    }

    /** Ends the in-progress recording with the error code and cause. */
    public void finalizeRecording(int error, Throwable cause) {
        ActiveRecording recording = inProgressRecording;
        // Cleared before the null check, so a second call, or a call with nothing in progress,
        // changes nothing.
        inProgressRecording = null;
        if (recording != null) {
            recording.finalized = true;
            recording.error = error;
            recording.cause = cause;
        }
    }

    /** Subscribes the listener to stream updates; its session keeps it too, so cancelling undoes both. */
    public void addCallback(recorder.CompleterListener listener) {
        ((ArrayList) updateListeners).add(listener);
        // Keeping it in the session too lets onUpdate, or a cancel, drop it from both places.
        listener.session.callbacks.add(listener);
    }

    /** Tells every subscribed listener that the stream was updated. */
    public void reportUpdate() {
        // Iterates a copy because onUpdate removes the listener from updateListeners; walking the
        // live list would throw ConcurrentModificationException.
        for (Object listener : new ArrayList<>((ArrayList) updateListeners)) {
            ((recorder.CompleterListener) listener).onUpdate();
        }
    }

    public static Object resolveMediaSettings(Object source) {
        // The source must be a functional.Provider, or the cast throws ClassCastException.
        return ((functional.Provider) source).get();
    }
}
