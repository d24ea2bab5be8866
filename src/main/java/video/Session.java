/*
 * A surface updater bound to one recorder, which is also set as its owner.
 */
package video;

/** A capture session's surface-update subscriptions; the recorder owns the update listeners. */
public class Session extends cameracore.SurfaceUpdater {
    public final VideoRecorder recorder;

    public Session(VideoRecorder recorder) {
        this.recorder = recorder;
        this.owner = recorder;
    }
}
