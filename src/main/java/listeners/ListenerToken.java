/*
 * Mutable flag holder; retained starts false and callers set it.
 */
package listeners;

public class ListenerToken {
    public boolean retained;
}
