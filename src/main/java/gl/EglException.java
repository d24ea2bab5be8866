/*
 * Checked exception for EGL and GL failures, carrying only a message.
 */
package gl;

public class EglException extends Exception {
    public EglException(String msg) {
        super(msg);
    }
}
