/*
 * raise always throws IllegalStateException with the message and never returns.
 */
package diagnostics;

public final class StateErrors {
    public static void raise(String msg) {
        throw new IllegalStateException(msg);
    }
}
