/*
 * Holds an encoder's in-flight streams and reports errors to its listener.
 */
package encoder;

import java.util.ArrayList;
import java.util.Collection;

/** An encoder's input side: the buffers in flight and its error report. */
public class Frame {
    public final Collection streams = new ArrayList();
    public EncoderListener listener;
    public int errorCode = -1;

    // code 1: codec exception, 0: any other error.
    public void error(String msg, int code, Throwable cause) {
        // errorCode stays -1 until the first error, and a later error overwrites it; the listener
        // is only notified when set.
        errorCode = code;
        util.AppLog.error("Encoder", msg + " (code " + code + ")", cause);
        if (listener != null) {
            listener.onEncodeError(new EncodeFailure(msg, cause));
        }
    }
}
