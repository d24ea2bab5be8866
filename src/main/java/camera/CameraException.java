package camera;

/** A cancelled camera operation. */
public class CameraException extends Exception {
}
