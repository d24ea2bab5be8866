/*
 * update stores an immutable copy, so later changes to the caller's list are not seen, and a null
 * list or a null element throws.
 */
package holders;

import java.util.List;

/** Holds the current list of items; as an audio listener it also keeps the last level and error. */
public class PointerHolder {
    /**
     * Starts as an empty list and is never null.
     */
    public List items = List.of();
    public double level;
    public Throwable error;

    public void update(List items) {
        this.items = List.copyOf(items);
    }

    public void onLevel(double level) {
        this.level = level;
    }

    public void onError(Throwable t) {
        error = t;
    }
}
