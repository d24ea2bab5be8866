/*
 * Collects metadata entries and, on build, copies a source event's fields into a new Event.
 */
package builders;

import java.util.LinkedHashMap;
import java.util.Map;
import transport.Event;

/** Builds an event with metadata; as a capture node it also keeps the pending capture. */
public class NodeBuilder {
    public Event source;
    /**
     * Keeps insertion order, and putting an existing name replaces its value.
     */
    public final Map<String, String> metadata = new LinkedHashMap<>();
    public Object pending;
    public Object owner;

    public void put(String name, String value) {
        metadata.put(name, value);
    }

    // A new event with the source's data and this builder's metadata.
    public Object build() {
        Event e = new Event();
        if (source != null) {
            e.transportName = source.transportName;
            e.timestampMs = source.timestampMs;
            e.uptimeMs = source.uptimeMs;
            e.encoding = source.encoding;
            // The payload array is shared with the source, not copied.
            e.payload = source.payload;
            e.code = source.code;
            e.inline = source.inline;
        }
        // Map.copyOf gives an immutable map, throws on a null value and does not keep insertion
        // order. Later puts do not reach an event that has already been built.
        e.metadata = Map.copyOf(metadata);
        return e;
    }
}
