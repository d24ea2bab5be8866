/*
 * Receives a single untyped result through replyWithResult and returns nothing.
 */
package messaging;

public interface ValueSink {
    void replyWithResult(Object result);
}
