/*
 * Implementations may throw IOException from the writer; JsonEncoderContext.add calls them for
 * values it does not write itself.
 */
package json;

import java.io.IOException;

/** Writes one value: an object encoder adds its fields, a value encoder writes to ctx.jsonWriter. */
public interface JsonEncoder {
    void encode(Object value, JsonEncoderContext ctx) throws IOException;
}
