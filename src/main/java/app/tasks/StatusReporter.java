/*
 * Receives a status code, an error, a snapshot and whether a retry is possible.
 */
package app.tasks;

public interface StatusReporter {
    void report(int code, SessionError error, SessionSnapshot snapshot, boolean retryable);
}
