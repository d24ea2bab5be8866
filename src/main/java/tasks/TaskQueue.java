/*
 * A FIFO queue of task results; enqueue synchronizes on this object.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

public class TaskQueue {
    public final Queue<TaskResult> queue = new ArrayDeque<>();

    public synchronized void enqueue(TaskResult result) {
        queue.add(result);
    }
}
