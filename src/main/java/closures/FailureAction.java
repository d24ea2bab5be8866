/*
 * Runnable that, for kind 11, records a failure cause on a connection manager; other kinds do
 * nothing.
 */
package closures;

public class FailureAction implements Runnable {
    public final streams.ConnectionManager manager;
    public final int kind;
    public final Throwable cause;

    public FailureAction(streams.ConnectionManager manager, int kind, Throwable cause) {
        this.manager = manager;
        this.kind = kind;
        this.cause = cause;
    }

    @Override
    public void run() {
        if (kind == 11) {
            // Overwrites any earlier cause, so the cause of the last such task run is the one
            // kept.
            manager.failure = cause;
        }
    }
}
