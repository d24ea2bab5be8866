/*
 * Walks the whole tree depth-first into a list when constructed, then only iterates that list, so
 * later disk changes go unseen.
 */
package walking;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

/** Every file under the start, the start included; BOTTOM_UP yields children before their directory. */
public class WalkIterator implements Iterator<Object> {
    private final ArrayList<File> files = new ArrayList<>();
    private final Iterator<File> it;

    public WalkIterator(filetree.TreeWalk walk) {
        collect(walk.start, walk.direction == WalkDirection.BOTTOM_UP);
        it = files.iterator();
    }

    /**
     * For a directory a holding b, TOP_DOWN yields a then b, and BOTTOM_UP yields b then a.
     */
    private void collect(File f, boolean bottomUp) {
        if (!bottomUp) {
            files.add(f);
        }
        // Symbolic links are yielded but not followed.
        File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        // A null from listFiles, as for plain files or on an I/O failure, ends the recursion here.
        for (File c : children == null ? new File[0] : children) {
            collect(c, bottomUp);
        }
        if (bottomUp) {
            files.add(f);
        }
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public Object next() {
        return it.next();
    }
}
