/*
 * When run with kind 28, completes the reply's result with success and a null value. Other kinds
 * do nothing.
 */
package actions;

public class ReplyTask implements Runnable {
    public final int kind;
    public final replies.Reply reply;

    public ReplyTask(int kind, replies.Reply reply) {
        this.kind = kind;
        this.reply = reply;
    }

    @Override
    public void run() {
        if (kind == 28) {
            reply.result.success(null);
        }
    }
}
