/*
 * Declares the three outcomes of a method call: a success value, an error with code, message and
 * details, or not implemented.
 */
package channels;

/** The answer to one method call. */
public interface ReplyChannel extends methods.MethodResult {
    void success(Object v);

    void error(String code, String message, Object details);

    void notImplemented();
}
