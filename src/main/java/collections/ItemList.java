/*
 * Presents the owner's first field as a list, recomputed on every call.
 */
package collections;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A read-only list view of the owner's items (its first, a list or a map's values). */
public class ItemList extends AbstractList<Object> {
    public final app.dispatch2.TaggedDispatcher owner;

    public ItemList(app.dispatch2.TaggedDispatcher owner) {
        this.owner = owner;
    }

    private List<?> items() {
        // Read afresh on each get and size, so the view follows changes to owner.first; a map's
        // values are copied each time in its iteration order, and anything else reads as empty.
        Object f = owner.first;
        if (f instanceof List) {
            return (List<?>) f;
        }
        return f instanceof Map ? new ArrayList<>(((Map<?, ?>) f).values()) : List.of();
    }

    @Override
    public Object get(int i) {
        // An index past the end throws IndexOutOfBoundsException from the backing list, also when
        // it is empty.
        return items().get(i);
    }

    @Override
    public int size() {
        return items().size();
    }
}
