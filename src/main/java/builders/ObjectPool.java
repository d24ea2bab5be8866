/*
 * Records only the fixed capacity given at construction.
 */
package builders;

/** A pool of at most capacity reusable objects. */
public class ObjectPool {
    public final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }
}
