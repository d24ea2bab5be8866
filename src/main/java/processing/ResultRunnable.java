/*
 * Delivers a deferred result to sink when run; kinds other than 9 and 10 do nothing.
 */
package processing;

/** Kind 9 answers the sink with the value; kind 10 with an error made from the exception. */
public class ResultRunnable implements Runnable {
    public final ca.p_2 sink;
    public final int kind;
    public final Object value;

    public ResultRunnable(ca.p_2 sink, int kind, Object value) {
        this.sink = sink;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 9) {
            sink.success(value);
        } else if (kind == 10) {
            // Kind 10 needs a Throwable value, or this cast throws.
            Throwable t = (Throwable) value;
            String message = t.getMessage();
            // The error code is always "files", the details are null, and a null message falls
            // back to the class's simple name, such as NullPointerException.
            sink.error("files", message != null ? message : t.getClass().getSimpleName(), null);
        }
    }
}
