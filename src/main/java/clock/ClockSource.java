/*
 * Reads a millisecond time from the clock chosen by kind.
 */
package clock;

import android.os.SystemClock;

/** Kind 10 is the wall clock, kind 9 the monotonic clock (ms since boot). */
public class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        // Any kind but 10, not only 9, falls through to elapsedRealtime.
        return kind == 10 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
