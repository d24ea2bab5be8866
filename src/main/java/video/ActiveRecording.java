/*
 * Mutable state of one recording, including its final error and cause.
 */
package video;

public class ActiveRecording {
    public boolean persistent;
    public boolean finalized;
    public int error;
    public Throwable cause;
}
