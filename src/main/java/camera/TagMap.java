/*
 * Read-only string-keyed tags for an image.
 */
package camera;

import java.util.Map;

/** Immutable tags attached to an image. */
public class TagMap {
    public static final TagMap EMPTY = new TagMap(Map.of());
    public final Map<String, Object> values;

    public TagMap(Map<String, Object> m) {
        // Copying first means later changes to the caller's map never show here; get returns null
        // for an absent key.
        values = java.util.Collections.unmodifiableMap(new java.util.HashMap<>(m));
    }

    public Object get(String key) {
        return values.get(key);
    }
}
