/*
 * Holds one immutable result value given at construction.
 */
package replies;

public class Reply {
    public final ca.p_2 result;

    public Reply(ca.p_2 result) {
        this.result = result;
    }
}
