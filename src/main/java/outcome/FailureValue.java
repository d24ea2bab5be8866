/*
 * Immutable wrapper around a Throwable, fixed at construction.
 */
package outcome;

public class FailureValue {
    public final Throwable error;

    public FailureValue(Throwable error) {
        this.error = error;
    }
}
