package camera;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraController {
    public camerainternal.ListenerList n = new camerainternal.ListenerList();
    /** The state lock. */
    public final Object b = new Object();
    /** The scheduler handler; retries are posted with the token "retry_token". */
    public Handler e;
    public CameraState p = CameraState.UNINITIALIZED;
    public base.ListenableFuture q;
    /** The scheduler thread, if the controller owns one. */
    public Object r;

    /** Releases the scheduler thread when shutdown starts. */
    public static void a(Object r) {
        if (r instanceof HandlerThread) {
            ((HandlerThread) r).quitSafely();
        }
    }
}
