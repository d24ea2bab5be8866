/*
 * Carries the id of the view to be resized.
 */
package channels;

public class ResizeRequest {
    public int viewId;
}
