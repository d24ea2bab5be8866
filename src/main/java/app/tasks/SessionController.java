/*
 * Holds the mutable state of one session: its record, stage, pending token and result, output,
 * listeners and reporter. start stores the output and options, takes the token from the params and
 * sets the stage to 1. readStatus reports the last status through a holder.
 */
package app.tasks;

public class SessionController {
    public SessionRecord record = new SessionRecord();
    public int stage;
    public Object pendingToken, pendingResult;
    public SessionOutput output;
    public Object source, config, options;
    public support.ListenerQueue listeners = new support.ListenerQueue();
    public StatusReporter reporter;
    public boolean retryable, reporting;
    /** The last known status code, or null. */
    public Integer status;
    public int commits;

    public boolean isRetryable() {
        return retryable;
    }

    public void start(SessionOutput output, RestartParams params, Object options, long offsetNanos) {
        this.output = output;
        this.options = options;
        // Only the token is taken from params. Its source, config and offset are not copied here.
        this.pendingToken = params.token;
        this.stage = 1;
    }

    public void commitState() {
        commits++;
    }

    public boolean isReporting() {
        return reporting;
    }

    /** Returns 2 with the code in h when a status is known, else 0. */
    public int readStatus(StatusHolder h) {
        // With status 404, readStatus writes 404 into h.code and returns 2. With a null status, h
        // is left untouched and 0 comes back.
        if (status == null) {
            return 0;
        }
        h.code = status;
        return 2;
    }
}
