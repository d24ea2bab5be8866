/*
 * Waits for one stream update, completes the future with null, and then unsubscribes itself from
 * both the recorder's update list and its session's callbacks.
 */
package recorder;

import concurrent.FutureCompleter;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import video.Session;

/** Completes the completer on the first stream update, unless cancelled first (the shared flag). */
public class CompleterListener implements video.SurfaceListener {
    public final AtomicBoolean done;
    public final FutureCompleter completer;
    public final Session session;

    public CompleterListener(AtomicBoolean done, FutureCompleter completer, Session session) {
        this.done = done;
        this.completer = completer;
        this.session = session;
    }

    public void onUpdate() {
        // getAndSet lets only the first caller through, so a repeated update, or a cancel that set
        // the flag earlier, leaves the completer untouched.
        if (!done.getAndSet(true)) {
            completer.set(null);
            ((ArrayList) session.owner.updateListeners).remove(this);
            session.callbacks.remove(this);
        }
    }
}
