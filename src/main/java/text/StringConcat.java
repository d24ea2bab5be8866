/*
 * Joins three strings and one object, in order, into one string.
 */
package text;

public final class StringConcat {
    public static String concat(String a, Object b, String c, String d) {
        return a + b + c + d;
    }
}
