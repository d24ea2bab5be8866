/*
 * Holds a reference to the video recorder it serves.
 */
package video;

public class RecorderSurfaceHandler {
    public VideoRecorder recorder;
}
