/*
 * Writes values as JSON through android.util.JsonWriter and chooses how for each value: null,
 * numbers, booleans and strings are written directly, then valueEncoders are tried by exact class,
 * then objectEncoders or the fallback, wrapped in braces. Encoders call back into add, so nested
 * objects recurse through the same lookup.
 */
package json;

import android.util.JsonWriter;
import encoding.EncodingException;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map objectEncoders, valueEncoders;
    private final Object fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncoderContext(Writer w, Map objectEncoders, Map valueEncoders, Object fallbackEncoder,
            boolean ignoreNullValues) {
        jsonWriter = new JsonWriter(w);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((boolean) (Boolean) value);
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((JsonEncoder) valueEncoders.get(value.getClass())).encode(value, this);
        } else {
            // Lookup uses the exact runtime class, so a subclass does not match its parent's
            // entry: an ArrayList with only List registered goes to fallbackEncoder.
            JsonEncoder encoder = (JsonEncoder) objectEncoders.getOrDefault(value.getClass(), fallbackEncoder);
            if (encoder == null) {
                // Unchecked, so it escapes through encoders that declare only IOException.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            // The encoder runs inside the braces and is expected to add named fields with
            // add(name, value).
            jsonWriter.beginObject();
            encoder.encode(value, this);
            jsonWriter.endObject();
        }
        return this;
    }

    /** Adds a named field of the open object; a null is skipped when ignoreNullValues is set. */
    public JsonEncoderContext add(String name, Object value) throws IOException {
        // Checked before name() so no dangling name is written; without the flag a null field is
        // written as name: null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(value);
    }

    public void close() throws IOException {
        // Only flushes; the underlying Writer stays open for the caller.
        jsonWriter.flush();
    }
}
