/*
 * Mutable holder of an Android Context in a public field.
 */
package loading;

public class FontLoadTask {
    public android.content.Context context;
}
