/*
 * A mutable string-keyed map of parameter values.
 */
package video;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {
    public final Map<String, Object> map = new HashMap<>();
}
