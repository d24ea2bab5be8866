/*
 * Mutable holder with one public field of type Object, assigned directly by callers.
 */
package holder;

public class ContextHolder {
    /** The android.content.Context. */
    public Object context;
}
