/*
 * Varargs helper wrapping items in a fixed-size list backed by the argument array.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    /** The items as a list, in order; nulls allowed. */
    public static List of(Object... items) {
        return Arrays.asList(items);
    }
}
