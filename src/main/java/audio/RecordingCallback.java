/*
 * Registered on an AudioRecord, it watches recording configuration changes and passes the stream's
 * silence state on through its callback executor.
 */
package audio;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import java.util.List;

/** Tells the stream's callback when the system silences or unsilences its recording. */
public class RecordingCallback extends AudioManager.AudioRecordingCallback {
    public final RecordStream stream;

    public RecordingCallback(RecordStream stream) {
        this.stream = stream;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        // Uses only the configuration whose client session id equals this stream's AudioRecord.
        // The first match ends the scan, and with no match nothing is reported.
        for (AudioRecordingConfiguration c : configs) {
            if (c.getClientAudioSessionId() == stream.audioRecord.getAudioSessionId()) {
                // Read here so that the posted task carries the value as it was at the time of the
                // change.
                boolean silenced = c.isClientSilenced();
                stream.callbackExecutor.execute(() -> stream.callback.onSilenceStateChanged(silenced));
                return;
            }
        }
    }
}
