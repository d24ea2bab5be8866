/*
 * Value type wrapping one lens-facing number.
 */
package camerainternal;

/** Keeps cameras with one lens facing; filters with the same facing are equal. */
public class LensFacingFilter {
    public final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LensFacingFilter && ((LensFacingFilter) o).lensFacing == lensFacing;
    }

    @Override
    public int hashCode() {
        // Returning the facing itself keeps hashCode consistent with equals, so equal filters land
        // in the same hash bucket.
        return lensFacing;
    }
}
