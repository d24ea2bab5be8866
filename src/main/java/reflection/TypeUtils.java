/*
 * Formats a constructor as its class name followed by its parameter type names, comma separated.
 */
package reflection;

import java.lang.reflect.Constructor;
import java.util.StringJoiner;

public final class TypeUtils {
    public static futures.Reporter LOGGER;

    /** e.g. "java.lang.StringBuilder(java.lang.String)". */
    public static String describe(Constructor c) {
        // With no parameters the prefix and suffix still appear, giving "Foo()".
        StringJoiner s = new StringJoiner(", ", c.getDeclaringClass().getName() + "(", ")");
        for (Class p : c.getParameterTypes()) {
            s.add(p.getName());
        }
        return s.toString();
    }
}
