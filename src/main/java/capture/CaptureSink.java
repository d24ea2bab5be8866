/*
 * Tracks only whether the capture sink has been closed.
 */
package capture;

public class CaptureSink {
    public boolean closed;
}
