/*
 * Holds a camera controller's shared fields: its listener list, a state lock, the scheduler
 * handler and thread, the init state, shutdown's future and reporting executor, pending work,
 * lazily made live state and a resource registry; the static helper stops an owned scheduler
 * thread.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraController {
    public camerainternal.ListenerList listeners = new camerainternal.ListenerList();
    /** The state lock. */
    public final Object stateLock = new Object();
    /** The scheduler handler; retries are posted with the token "retry_token". */
    public Handler schedulerHandler;
    /**
     * Starts UNINITIALIZED, before any initialization has run.
     */
    public CameraState initState = CameraState.UNINITIALIZED;
    public base.ListenableFuture shutdownFuture;
    /** The scheduler thread, if the controller owns one. */
    public Object schedulerThread;
    /** Work that shutdown flushes first. */
    public final PendingOps pendingOps = new PendingOps();
    /** A ControllerState, made on first use. */
    public final LazyHolder state = new LazyHolder(ControllerState::new);
    public final video.ResourceRegistry registry = new video.ResourceRegistry();
    /** Where shutdown's end is reported. */
    public java.util.concurrent.Executor executor;

    /** Releases the scheduler thread when shutdown starts. */
    public static void releaseSchedulerThread(Object schedulerThread) {
        // Only a HandlerThread is stopped; any other object, including null, is ignored, and
        // quitSafely still lets messages already due run before the looper ends.
        if (schedulerThread instanceof HandlerThread) {
            ((HandlerThread) schedulerThread).quitSafely();
        }
    }
}
