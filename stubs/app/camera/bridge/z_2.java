// Stand-in for an outside library's string concatenation.
package app.camera.bridge;

public class z_2 {
    public static String j(String a, String b) {
        return a + b;
    }
}
