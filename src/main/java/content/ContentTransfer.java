/*
 * Hands content to a ContentReceiver and returns its remainder.
 */
package content;

import views.ContentReceiver;

public final class ContentTransfer {
    /** Gives the payload to the receiver; returns what it did not take, null when it took it all. */
    public static Object transfer(ContentReceiver receiver, Object payload) {
        return receiver.onReceiveContent(payload);
    }
}
