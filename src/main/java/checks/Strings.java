/*
 * Null-safe equality: two nulls match, and one null never matches a value.
 */
package checks;

public final class Strings {
    public static boolean matches(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
