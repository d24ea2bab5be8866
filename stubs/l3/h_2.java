// Stand-in for an outside library's error(message), which always throws.
package l3;

public class h_2 {
    public static void s(String message) {
        throw new IllegalStateException(message);
    }
}
