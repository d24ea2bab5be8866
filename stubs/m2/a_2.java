// Stand-in for the Flutter host's binary messenger, carrying decoded method calls instead of bytes.
package m2;

import da.q_2;

public interface a_2 {
    /** Sets the handler of a channel; null removes it. */
    void setHandler(String channel, q_2 handler);

    /** Sends a method call to Dart. */
    void send(String channel, String method, Object arguments);
}
