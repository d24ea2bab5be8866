/*
 * Volatile, so a thread reading warm sees the value once warmUp has set it.
 */
package warmup;

public final class Prewarmer {
    public static volatile boolean warm;

    // One-time warm-up.
    public static void warmUp() {
        warm = true;
    }
}
