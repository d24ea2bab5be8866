/*
 * A ReplyChannel subtype that adds no methods of its own.
 */
package bridge;

public interface AsyncReplyChannel extends ReplyChannel {
}
