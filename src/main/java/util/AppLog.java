/*
 * Thin static wrappers over android.util.Log that pass tag, message and optional throwable
 * straight through at info, debug, warning or error level.
 */
package util;

import android.util.Log;

public final class AppLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
