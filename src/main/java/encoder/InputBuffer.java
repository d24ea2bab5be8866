/*
 * One encoder input buffer with data and presentation time, ended by queue or cancel.
 */
package encoder;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/** One encoder input buffer: queued with data or cancelled, once. */
public class InputBuffer {
    public final AtomicBoolean done = new AtomicBoolean();
    public ByteBuffer data;
    public long presentationTimeUs;
    public boolean queued;
    public boolean cancelled;

    public InputBuffer(ByteBuffer data) {
        this.data = data;
    }

    public void setPresentationTime(long t) {
        presentationTimeUs = t;
    }

    public void queue() {
        // Only the first of queue or cancel flips done; for example, queue then cancel leaves
        // queued true and cancelled false.
        queued = done.compareAndSet(false, true);
    }

    public void cancel() {
        cancelled = done.compareAndSet(false, true);
    }
}
