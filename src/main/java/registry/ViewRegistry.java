/*
 * Keeps a factory map and, used as a result callback, groups cursor rows into sets of metadata
 * keyed by event id.
 */
package registry;

import android.database.Cursor;
import eventstore.EventMetadata;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Platform view factories by type; also reads metadata rows (event_id, name, value) into a map. */
public class ViewRegistry implements results.ResultCallback {
    public final Map factories = new HashMap();
    public final Map target;

    public ViewRegistry() {
        this(null);
    }

    public ViewRegistry(Map target) {
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object in) {
        Cursor c = (Cursor) in;
        // Reads until moveToNext returns false; the cursor is neither rewound nor closed here, so
        // the caller keeps ownership of it.
        while (c.moveToNext()) {
            // Column 0 is the id, and computeIfAbsent makes one set per id, so two rows for id 7
            // land in the same set.
            Set<EventMetadata> set = (Set<EventMetadata>) target.computeIfAbsent(c.getLong(0), k -> new HashSet<>());
            set.add(new EventMetadata(c.getString(1), c.getString(2)));
        }
        return null;
    }
}
