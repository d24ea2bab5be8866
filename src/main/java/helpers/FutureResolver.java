package helpers;

import concurrent.FutureCompleter;
import concurrent.Resolver;

public class FutureResolver implements Resolver {
    public final int kind;
    public final Object target;

    public FutureResolver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        // Kind 12: the controller's shutdown; its resources were released just before.
        if (kind == 12) {
            completer.set(null);
        }
        return null;
    }
}
