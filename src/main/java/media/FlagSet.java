/*
 * Mutable holder of an Android SparseBooleanArray, empty at construction.
 */
package media;

import android.util.SparseBooleanArray;

public class FlagSet {
    public SparseBooleanArray flags = new SparseBooleanArray();
}
