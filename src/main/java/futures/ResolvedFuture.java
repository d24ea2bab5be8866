/*
 * Kind 0 makes ImmediateFuture complete normally, so these futures never fail; NULL is the same
 * instance as EMPTY.
 */
package futures;

/** An already completed future; EMPTY holds null. */
public class ResolvedFuture extends futureutil.ImmediateFuture {
    public static final ResolvedFuture EMPTY = new ResolvedFuture(null);
    public static final ResolvedFuture NULL = EMPTY;

    public ResolvedFuture(Object value) {
        super(0, value);
    }
}
