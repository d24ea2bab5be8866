/*
 * Prepends a prefix to an int, e.g. (5, "id") gives "id5".
 */
package strings;

public final class TextJoiner {
    public static String join(int v, String prefix) {
        return prefix + v;
    }
}
