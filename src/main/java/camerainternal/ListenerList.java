/*
 * Listener entries in a copy-on-write list, so iteration never sees concurrent changes.
 */
package camerainternal;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList {
    public final CopyOnWriteArrayList entries = new CopyOnWriteArrayList();
}
