/*
 * Static pass-throughs to AudioRecord's recording-callback register and unregister calls.
 * Registration delivers the callbacks on the given executor.
 */
package app.tasks;

import android.media.AudioManager;
import android.media.AudioRecord;
import java.util.concurrent.Executor;

public final class RecordingCallbacks {
    public static void unregister(AudioRecord r, AudioManager.AudioRecordingCallback cb) {
        r.unregisterAudioRecordingCallback(cb);
    }

    public static void register(AudioRecord r, Executor ex, AudioManager.AudioRecordingCallback cb) {
        r.registerAudioRecordingCallback(ex, cb);
    }
}
