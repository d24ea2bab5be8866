/*
 * Immutable holder of a backend name, an int priority and extras, all set once in the constructor.
 */
package transport;

/** A transport context: backend, priority and extras. */
public class Filter {
    public final String backendName;
    public final int priority;
    public final String extras;

    public Filter(String backendName, int priority, String extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
