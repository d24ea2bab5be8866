/*
 * Builds a plain-text send intent from the call's "text" and "subject" args and opens the system
 * chooser from the window's activity. On success it answers with SharePlusPendingIntent.a. Any
 * RuntimeException, such as no matching activity or a non-String arg, goes to reply.error instead.
 */
package blocks;

import android.content.Intent;
import java.util.Map;

/** Shares the call's text from the window's activity, then answers through the reply. */
public class ShareBlock implements Runnable {
    public final widgets.ActivityWindow window;
    public final replies.ReplyAdapter reply;
    public final Map args;

    public ShareBlock(widgets.ActivityWindow window, replies.ReplyAdapter reply, Map args, Object cont, int arity) {
        this.window = window;
        this.reply = reply;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, (String) args.get("text"))
                    .putExtra(Intent.EXTRA_SUBJECT, (String) args.get("subject"));
            // A null chooser title leaves the title to the system.
            window.activity.startActivity(Intent.createChooser(send, null));
            reply.success(dev.fluttercommunity.plus.share.SharePlusPendingIntent.a);
        } catch (RuntimeException e) {
            reply.error(e);
        }
    }
}
