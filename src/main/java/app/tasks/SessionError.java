/*
 * Wraps a single mutable int error code.
 */
package app.tasks;

public class SessionError {
    /** 7003 means the session may restart. */
    public int code;

    public SessionError(int code) {
        this.code = code;
    }
}
