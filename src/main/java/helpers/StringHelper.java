/*
 * Puts prefix first whatever the parameter order: concat(5, "id") gives "id5".
 */
package helpers;

public final class StringHelper {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
