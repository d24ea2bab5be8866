/*
 * Keeps the pull state: the stream and its holder, the buffer owner, retry timing, a copy buffer,
 * and the fields used for level reporting.
 */
package audio;

import java.util.concurrent.Executor;

/** Pulls audio from a stream into the encoder's input buffers. */
public class AudioSource {
    public boolean active;
    public StreamHolder streamHolder;
    public AudioStream stream;
    public encoder.BufferOwner owner;
    public boolean retrying;
    public long retryStartNanos;
    public long retryIntervalNanos;
    public boolean needsCopy;
    public byte[] copyBuffer;
    public Executor callbackExecutor;
    // Never reported yet: far in the past.
    public long lastReportTs = Long.MIN_VALUE / 2;
    public holders.PointerHolder listener;
    public int bitDepth;
    public double level;

    // Continues the pull loop: asks the current owner for the next buffer.
    public void flush() {
        // The loop stops by itself once active is cleared or owner is null, because no further
        // buffer is requested.
        if (active && owner != null) {
            owner.requestBuffer(new app.dispatch2.TaggedDispatcher(owner, 6, this));
        }
    }
}
