/*
 * The states an encoder session's state field can hold.
 */
package video;

public enum SessionState {
    NOT_INITIALIZED,
    INITIALIZING,
    PENDING_RELEASE,
    READY,
    RELEASED
}
