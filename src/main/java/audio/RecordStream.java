/*
 * Holds the state of a stream backed by an AudioRecord: started and released flags, the record,
 * its callbacks and the executor.
 */
package audio;

import android.media.AudioRecord;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordStream {
    public AtomicBoolean started = new AtomicBoolean();
    public AtomicBoolean released = new AtomicBoolean();
    public video.AudioStreamCallback callback;
    public Executor callbackExecutor;
    public RecordingCallback recordingCallback;
    public AudioRecord audioRecord;

    public void ensureOpen() {
        // Once released is set, every later ensureOpen call throws IllegalStateException.
        if (released.get()) {
            throw new IllegalStateException("AudioStream has been released.");
        }
    }
}
