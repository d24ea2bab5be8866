/*
 * Told when the audio stream becomes silenced or unsilenced.
 */
package video;

public interface AudioStreamCallback {
    void onSilenceStateChanged(boolean silenced);
}
