/*
 * Read-only list backed by an array.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

public class FixedList extends AbstractList<Object> {
    private final Object[] items;

    FixedList(Object[] items) {
        this.items = items;
    }

    public static FixedList copyOf(Collection<?> c) {
        // Snapshots the collection via toArray, so later changes to it don't show; AbstractList
        // makes add and set throw UnsupportedOperationException.
        return new FixedList(c.toArray());
    }

    @Override
    public Object get(int i) {
        return items[i];
    }

    @Override
    public int size() {
        return items.length;
    }
}
