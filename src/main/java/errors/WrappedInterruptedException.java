/*
 * Unchecked wrapper that lets an InterruptedException pass through methods lacking a throws
 * clause.
 */
package errors;

public class WrappedInterruptedException extends RuntimeException {
    public WrappedInterruptedException(InterruptedException cause) {
        super(cause);
    }
}
