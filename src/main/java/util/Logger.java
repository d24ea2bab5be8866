/*
 * Debug-logs a formatted message under a "TransportRuntime."-prefixed tag.
 */
package util;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String format, Object arg) {
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }
}
