/*
 * A single callback method that takes and returns plain objects.
 */
package views;

/** Takes committed content; returns the part it did not consume, or null. */
public interface ContentReceiver {
    Object onReceiveContent(Object payload);
}
