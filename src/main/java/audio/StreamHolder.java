/*
 * Stands in for the real stream with generated silence. Timing starts on the first read, and reset
 * restarts it.
 */
package audio;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/** Holds the real stream; while it cannot start, reads give silence with running timestamps. */
public class StreamHolder implements AudioReader {
    public RecordStream stream;
    public final AtomicBoolean ready = new AtomicBoolean();
    public int sampleRate = 44100;
    public int bytesPerFrame = 2;
    long startMicros = -1;
    long frames;

    // Silence: fills the buffer with zeros, timestamped from the first silent read.
    @Override
    public ReadResult read(ByteBuffer buf) {
        // Rounds down to whole frames. With 7 bytes left and 2 bytes per frame, 6 bytes are zeroed
        // and 1 is left.
        int n = buf.remaining() / bytesPerFrame * bytesPerFrame;
        for (int k = 0; k < n; k++) {
            // Absolute puts leave buf's position unchanged, as AudioReader requires.
            buf.put(buf.position() + k, (byte) 0);
        }
        if (startMicros < 0) {
            startMicros = System.nanoTime() / 1000;
        }
        // The timestamp is for the read's first frame. After 44100 earlier frames at 44100 Hz, it
        // is startMicros plus 1000000.
        long ts = startMicros + frames * 1_000_000L / sampleRate;
        frames += n / bytesPerFrame;
        return new ReadResult(n, ts);
    }

    // Clears the timing state.
    public void reset() {
        startMicros = -1;
        frames = 0;
    }
}
