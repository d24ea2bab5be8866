/*
 * Throws IllegalStateException with the message when a condition is false; checkState delegates to
 * check.
 */
package util;

public final class Checks {
    public static void check(String msg, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(msg);
        }
    }

    public static void checkState(String msg, boolean ok) {
        check(msg, ok);
    }
}
