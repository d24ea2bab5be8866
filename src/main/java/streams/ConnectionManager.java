/*
 * Keeps the active attempt and last failure; closeAttempt marks an attempt closed with its cause
 * before running the follow-up action.
 */
package streams;

public class ConnectionManager {
    public ActiveAttempt active;
    public Throwable failure;

    /** Closes the attempt with the cause, then runs the action. flags is a default-argument mask. */
    public static void closeAttempt(ConnectionManager manager, ActiveAttempt attempt, boolean graceful, Throwable cause, closures.FailureAction action, int flags) {
        attempt.closed = true;
        attempt.closeCause = cause;
        action.run();
    }
}
