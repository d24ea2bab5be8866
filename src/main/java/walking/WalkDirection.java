/*
 * Chooses whether a walk lists a directory before or after its contents.
 */
package walking;

public enum WalkDirection {
    TOP_DOWN,
    BOTTOM_UP
}
