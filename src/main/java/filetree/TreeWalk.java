/*
 * Immutable pair of a starting file and a walk direction, fixed at construction.
 */
package filetree;

public class TreeWalk {
    public final java.io.File start;
    public final walking.WalkDirection direction;

    public TreeWalk(java.io.File start, walking.WalkDirection direction) {
        this.start = start;
        this.direction = direction;
    }
}
