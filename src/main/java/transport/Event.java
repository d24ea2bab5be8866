/*
 * A mutable stored event; createBuilder gives a builder that points back at the event and holds a
 * copy of its metadata.
 */
package transport;

import java.util.Map;

/** One stored event. */
public class Event {
    public String transportName;
    public long timestampMs;
    public long uptimeMs;
    public String encoding;
    public byte[] payload;
    public Integer code;
    public boolean inline;
    /**
     * Starts as an immutable empty map, so entries arrive only by assigning a new map.
     */
    public Map<String, String> metadata = Map.of();

    // A builder prefilled with this event.
    public builders.NodeBuilder createBuilder() {
        builders.NodeBuilder b = new builders.NodeBuilder();
        b.source = this;
        // Copied into the builder's map, so builder edits leave this event's metadata alone.
        b.metadata.putAll(metadata);
        return b;
    }
}
