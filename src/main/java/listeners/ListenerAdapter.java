/*
 * Forwards image-available callbacks to the wrapped listener; kind decides which reader is
 * reported, and any kind other than 11 passes the reader through unchanged.
 */
package listeners;

import camera.ImageListener;
import camera.Releasable;

public class ListenerAdapter implements ImageListener {
    public final Object owner;
    public final int kind;
    public final ImageListener listener;

    public ListenerAdapter(Object owner, int kind, ImageListener listener) {
        this.owner = owner;
        this.kind = kind;
        this.listener = listener;
    }

    // Kind 11: tells the listener about the owner (the proxy), not the inner reader.
    @Override
    public void onImageAvailable(Releasable reader) {
        // For kind 11 the owner must be a Releasable, or this cast throws ClassCastException.
        listener.onImageAvailable(kind == 11 ? (Releasable) owner : reader);
    }
}
