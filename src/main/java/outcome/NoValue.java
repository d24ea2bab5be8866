/*
 * The private constructor makes INSTANCE the only object, so identity comparison works.
 */
package outcome;

/** Success with nothing to return. */
public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
