/*
 * A plain, unsynchronized list of listeners of any type, kept in the order they were added.
 */
package app.tasks;

import java.util.ArrayList;

public class ListenerRegistry {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
