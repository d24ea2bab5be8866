/*
 * Tells whether the caller runs on the main looper's thread; checkMain throws when it does not.
 */
package util;

import android.os.Looper;

public final class Threads {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkMain() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
