/*
 * Bundles a store, a scope and an activity in public mutable fields.
 */
package widgets;

public class ActivityWindow {
    public Object store;
    public Object scope;
    public android.app.Activity activity;
}
