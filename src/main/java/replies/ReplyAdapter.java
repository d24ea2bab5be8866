/*
 * Forwards a success or an error to a reply channel only while that channel is still the pending
 * reply in the owner's share state; forwarding also clears that reply and marks the state
 * available for the next share.
 */
package replies;

import channels.ReplyChannel;

public class ReplyAdapter {
    public final Object owner;
    public final int kind;
    public final ReplyChannel reply;

    public ReplyAdapter(Object owner, int kind, ReplyChannel reply) {
        this.owner = owner;
        this.kind = kind;
        this.reply = reply;
    }

    // Kind 1: the share ended; frees the share state when this is still the tracked request.
    private boolean release() {
        share.ShareState s = (share.ShareState) ((app.dispatch2.TaggedDispatcher) owner).second;
        // Identity check: an adapter whose reply has been replaced sends nothing.
        if (s.result != reply) {
            return false;
        }
        s.result = null;
        s.available.set(true);
        return true;
    }

    public void success(Object v) {
        if (release()) {
            reply.success(v);
        }
    }

    public void error(Throwable t) {
        if (release()) {
            reply.error("share", t.getMessage(), null);
        }
    }
}
