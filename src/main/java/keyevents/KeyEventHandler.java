/*
 * Keeps its target in a mutable public field that the constructor sets.
 */
package keyevents;

/** A key event awaiting Dart's answer; target is its responders.KeyResponder. */
public class KeyEventHandler {
    public Object target;

    public KeyEventHandler(Object target) {
        this.target = target;
    }
}
