/*
 * Mutable holder with one public Object field named value, assigned directly.
 */
package injection;

public class ContextHolder {
    // A Context.
    public Object value;
}
