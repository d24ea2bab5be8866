/*
 * Takes a task to run while holding on to a reference.
 */
package video;

public interface Listener {
    void retainAndRun(Task task);
}
