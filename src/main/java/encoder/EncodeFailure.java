/*
 * Checked exception for encoder errors, keeping message and cause.
 */
package encoder;

public class EncodeFailure extends Exception {
    public EncodeFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
