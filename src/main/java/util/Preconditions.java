/*
 * Returns i when 0 <= i < size, else throws IndexOutOfBoundsException.
 */
package util;

public final class Preconditions {
    public static int checkIndex(int i, int size) {
        return java.util.Objects.checkIndex(i, size);
    }
}
