/*
 * Always throws a RuntimeException that keeps the cause, with a, b and c joined without
 * separators.
 */
package errors;

public final class ErrorBuilder {
    /** Throws with the three parts joined as the message. */
    public static void fail(String a, String b, String c, Throwable cause) {
        throw new RuntimeException(a + b + c, cause);
    }
}
