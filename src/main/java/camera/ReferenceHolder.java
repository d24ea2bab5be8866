/*
 * Decrements a shared count after running a task.
 */
package camera;

import video.Task;

/** Counts holders of a shared resource; a task runs under a retain that is dropped after it. */
public class ReferenceHolder {
    public final Object lock = new Object();
    public int refCount;

    public void runWithRetain(Task task) {
        try {
            task.run();
        } finally {
            synchronized (lock) {
                refCount--;
            }
        }
    }
}
