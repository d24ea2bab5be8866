/*
 * An outcome that records the throwable that caused the failure.
 */
package results;

public class Failure extends Outcome {
    public Throwable cause;
}
