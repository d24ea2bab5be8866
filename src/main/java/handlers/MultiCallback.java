package handlers;

import callbacks.FutureCallback;

/** Kind 6: the end of a video encoder session's set-up; a failure ends the session. */
public class MultiCallback implements FutureCallback {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        if (kind == 6) {
            util.AppLog.warn("VideoEncoderSession", "VideoEncoder configuration failed.", t);
            ((sessions.EncoderSession) target).terminate();
        }
    }
}
