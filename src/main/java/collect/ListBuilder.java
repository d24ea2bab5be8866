/*
 * Collects items in order and freezes them into a FrozenList.
 */
package collect;

import java.util.ArrayList;

public class ListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public ListBuilder add(Object o) {
        items.add(o);
        return this;
    }

    public void addAll(Iterable<?> it) {
        for (Object o : it) {
            items.add(o);
        }
    }

    public FrozenList build() {
        // toArray copies, so adding after build leaves earlier lists unchanged and the builder
        // stays usable.
        return new FrozenList(items.toArray());
    }
}
