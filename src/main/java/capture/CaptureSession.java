/*
 * Holds a capture session's encoder config, a processor queueing deferred work, and a tracker.
 */
package capture;

import java.util.ArrayDeque;

public class CaptureSession {
    /** The json.JsonEncoderConfig. */
    public Object encoderConfig;
    public Processor processor = new Processor();
    public tasks.SpecBuilder tracker;

    /** Holds capture work waiting on an earlier request. */
    public static class Processor {
        public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        // Runs every waiting piece of work, in order.
        public void flushPending() {
            Runnable r;
            // ArrayDeque holds no nulls, so a null poll means empty; work queued while this loop
            // runs is run in the same flush.
            while ((r = pending.poll()) != null) {
                r.run();
            }
        }
    }
}
