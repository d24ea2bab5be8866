/*
 * Holds an untyped value fixed at construction; callers inspect its type.
 */
package outcome;

/** A call's result: NoValue.INSTANCE or a FailureValue. */
public class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
