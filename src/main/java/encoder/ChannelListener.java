/*
 * Declares timestamp queries: the current nanoseconds and the last timestamp.
 */
package encoder;

public interface ChannelListener {
    long getTimestampNanos();

    long getLastTimestamp();
}
