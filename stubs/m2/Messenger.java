// Stand-in for the host's messenger implementation: handlers by channel name, and the calls sent to Dart.
package m2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ca.p_2;
import da.o_2;
import da.q_2;

public class Messenger implements a_2 {
    public final Map<String, q_2> handlers = new HashMap<>();
    /** Calls sent to Dart, each {channel, method, arguments}, in order. */
    public final List<Object[]> sent = new ArrayList<>();

    @Override
    public void setHandler(String channel, q_2 handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, String method, Object arguments) {
        sent.add(new Object[]{channel, method, arguments});
    }

    /** Delivers a call from Dart; a channel without a handler answers notImplemented. */
    public void deliver(String channel, String method, Object arguments, p_2 result) {
        q_2 handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new o_2(method, arguments), result);
        }
    }
}
