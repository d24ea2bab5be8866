/*
 * Mutable settings that callers hand to JsonEncoderContext; with ignoreNullValues set, named
 * fields holding null are left out.
 */
package json;

import java.util.HashMap;
import java.util.Map;

public class JsonEncoderConfig {
    /** Class to JsonEncoder, for values written as JSON objects. */
    public Map objectEncoders = new HashMap();
    /** Class to JsonEncoder, for values written as scalars. */
    public Map valueEncoders = new HashMap();
    /** The JsonEncoder for other classes, or null. */
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
