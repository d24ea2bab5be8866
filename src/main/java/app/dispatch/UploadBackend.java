/*
 * Mutable backend settings: a read timeout and an encoder session.
 */
package app.dispatch;

public class UploadBackend {
    public int readTimeout;
    /** Holds the JSON encoder config in m. */
    public capture.CaptureSession encoder;
}
