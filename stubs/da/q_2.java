// Stand-in for the Flutter host's method-call handler.
package da;

import ca.p_2;

public interface q_2 {
    void onMethodCall(o_2 call, p_2 result);
}
