/*
 * One-method interface, so a lambda can serve as a reply.
 */
package channels;

/** Sends the reply to a channel message back to its sender. */
public interface Reply {
    void send(Object reply);
}
