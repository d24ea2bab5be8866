/*
 * Delivers events to an ordered list of consumers, by index or to all.
 */
package support;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ListenerQueue {
    public final List<Consumer<Object>> listeners = new ArrayList<>();

    /** Gives the event to the listener at index target, or to all when target is -1. */
    public void dispatch(int target, Object event) {
        for (int i = 0; i < listeners.size(); i++) {
            // An index matching no listener, such as 5 with three, delivers nothing.
            if (target == -1 || target == i) {
                listeners.get(i).accept(event);
            }
        }
    }
}
