/*
 * Holds a base directory and an activity, stored as plain objects though the constructor takes
 * typed values.
 */
package storage;

public class StorageHelper {
    /** A java.io.File. */
    public Object baseDir;
    /** The NuarActivity. */
    public Object activity;

    public StorageHelper(java.io.File baseDir, com.beldador.nuar.NuarActivity activity) {
        this.baseDir = baseDir;
        this.activity = activity;
    }
}
