/*
 * Carries the id of the view a touch is aimed at.
 */
package channels;

public class TouchEvent {
    public int viewId;
}
