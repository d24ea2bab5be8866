// Stand-in for an outside library's null-safe equality.
package db;

import java.util.Objects;

public class i_2 {
    public static boolean a(Object x, Object y) {
        return Objects.equals(x, y);
    }
}
