package capture;

public class CaptureSession {
    /** The json.JsonEncoderConfig. */
    public Object m;
}
