/*
 * Passes a finished job's outcome into a FutureCompleter and hands back that completer's future.
 */
package adapters;

import concurrent.FutureCompleter;

/** Kind 10 (the one in use): a finished job's outcome, given to call, completes the wrapped completer. */
public class CallbackAdapter {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Completes the completer with the input (a Throwable fails it) and returns its future. */
    public Object call(Object input) {
        FutureCompleter completer = (FutureCompleter) target;
        // Any Throwable input, such as an IOException, fails the future. Any other value, null
        // included, completes it successfully.
        if (input instanceof Throwable) {
            completer.setException((Throwable) input);
        } else {
            completer.set(input);
        }
        return completer.future;
    }
}
