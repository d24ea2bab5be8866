/*
 * Completes an encoder setup: on success the result becomes the recorder's videoEncoder, and on
 * failure the throwable is kept.
 */
package callbacks;

/** Kind 24: the outcome of configuring a recorder's encoder session. */
public class FutureCallbackTask implements FutureCallback {
    public final Object owner, session;
    public final int kind;
    public final boolean flag;
    public Throwable failure;

    public FutureCallbackTask(Object owner, Object session, int kind, boolean flag) {
        this.owner = owner;
        this.session = session;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object result) {
        // owner must be a RecorderSurfaceHandler, or this cast throws.
        video.VideoRecorder recorder = ((video.RecorderSurfaceHandler) owner).recorder;
        // A session replaced meanwhile is stale: its encoder is not handed on.
        if (recorder.encoderSession == session) {
            recorder.videoEncoder = result;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        failure = t;
    }
}
