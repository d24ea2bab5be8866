/*
 * A checked exception for a failed stream start, keeping the message and the cause.
 */
package audio;

public class StartException extends Exception {
    public StartException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
