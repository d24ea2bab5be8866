/*
 * A single static map shared by every caller in the process.
 */
package quirks;

import java.util.HashMap;
import java.util.Map;

/** Device quirks in force: quirk class to instance. */
public final class QuirkRegistry {
    public static final Map<Class<?>, Object> active = new HashMap<>();
}
