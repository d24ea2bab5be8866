/*
 * Declares two timestamp queries: the current time in nanoseconds and the last timestamp.
 */
package clocks;

public interface Clock {
    long timestampNanos();

    long lastTimestamp();
}
