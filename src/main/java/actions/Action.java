/*
 * A task that runs with no arguments and gives no result.
 */
package actions;

public interface Action {
    void run();
}
