/*
 * Adds only a capacity constructor and otherwise behaves as a plain HashMap.
 */
package pointer;

import java.util.HashMap;

/** Cursor names to system pointer icon types. */
public class CursorMap extends HashMap<String, Integer> {
    public CursorMap(int capacity) {
        super(capacity);
    }
}
