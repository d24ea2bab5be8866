/*
 * A volatile flag set by initialize, visible across threads.
 */
package util;

public final class Initializer {
    public static volatile boolean initialized;

    // One-time initialization; later calls do nothing.
    public static void initialize() {
        initialized = true;
    }
}
