/*
 * Handles one untyped message and answers through the given channels.Reply.
 */
package messaging;

import channels.Reply;

public interface MessagePort {
    void handleMessage(Object message, Reply reply);
}
