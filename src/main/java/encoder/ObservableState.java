/*
 * Plain holder of an observer map, empty at first, and a current state value, both public.
 */
package encoder;

import java.util.HashMap;
import java.util.Map;

public class ObservableState {
    public Map observers = new HashMap<>();
    public state.StateValue currentValue;
}
