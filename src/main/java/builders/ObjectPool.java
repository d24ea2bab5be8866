package builders;

import java.util.ArrayDeque;

/** A pool of at most capacity reusable objects. */
public class ObjectPool {
    public final int capacity;
    public final ArrayDeque<Object> free = new ArrayDeque<>();

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }
}
