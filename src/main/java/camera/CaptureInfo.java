/*
 * Carries a capture's options as a mutable map from option name to value.
 */
package camera;

import java.util.HashMap;
import java.util.Map;

public class CaptureInfo {
    public Options options = new Options();

    public static class Options {
        public Map<String, Object> values = new HashMap<>();
    }
}
