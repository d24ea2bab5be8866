/*
 * Record of one listener, holding the object that owns it.
 */
package camerainternal;

public class ListenerEntry {
    public Object owner;

    public ListenerEntry(Object owner) {
        this.owner = owner;
    }
}
