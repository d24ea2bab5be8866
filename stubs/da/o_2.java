// Stand-in for the Flutter host's method call: the method name and its arguments.
package da;

import java.util.Map;

public class o_2 {
    public final String a;
    public final Object b;

    public o_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }

    /** The argument under key, from a Map of arguments; null when there are none. */
    public Object a(String key) {
        if (b == null) {
            return null;
        }
        if (b instanceof Map) {
            return ((Map) b).get(key);
        }
        throw new ClassCastException();
    }
}
