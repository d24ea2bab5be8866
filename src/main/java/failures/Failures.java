/*
 * Always throws a RuntimeException wrapping the message and cause; raise never returns.
 */
package failures;

public final class Failures {
    public static void raise(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
