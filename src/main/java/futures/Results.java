/*
 * The returned list is immutable, so add and remove throw UnsupportedOperationException.
 */
package futures;

import java.util.Collections;
import java.util.List;

public final class Results {
    /** A success reply: the value alone in a list (null allowed). */
    public static List of(Object value) {
        return Collections.singletonList(value);
    }
}
