/*
 * Shared flag and pending reply for the one share in progress.
 */
package share;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShareState {
    // True while no share is pending.
    public final AtomicBoolean available = new AtomicBoolean(true);
    public channels.ReplyChannel result;
}
