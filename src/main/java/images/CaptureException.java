/*
 * Checked exception that adds an int code to the message and the cause.
 */
package images;

public class CaptureException extends Exception {
    public final int code;

    public CaptureException(String msg, int code, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }
}
