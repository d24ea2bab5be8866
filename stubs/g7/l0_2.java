// Stand-in for the Flutter generated plugin registrant: no plugins ship here, so it registers nothing.
package g7;

import t9.c_2;

public class l0_2 {
    public static void a(c_2 engine) {
    }
}
