/*
 * Runnable that calls onEncodeStop on the stored listener when its kind is 1; any other kind makes
 * run do nothing.
 */
package encoder;

public class ListenerTask implements Runnable {
    public final EncoderListener listener;
    public final int kind;

    public ListenerTask(EncoderListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            listener.onEncodeStop();
        }
    }
}
