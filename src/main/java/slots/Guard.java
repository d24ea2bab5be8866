/*
 * Logs a warning message under the "Guard" tag.
 */
package slots;

public final class Guard {
    public static void warn(String msg) {
        util.AppLog.warn("Guard", msg);
    }
}
