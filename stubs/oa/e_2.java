// Stand-in for an outside library's pair of two values.
package oa;

public class e_2 {
    public final Object l;
    public final Object m;

    public e_2(Object first, Object second) {
        l = first;
        m = second;
    }
}
