/*
 * An attempt together with whether it is closed and why.
 */
package streams;

public class ActiveAttempt {
    public results.Attempt attempt;
    public boolean closed;
    public Throwable closeCause;
}
