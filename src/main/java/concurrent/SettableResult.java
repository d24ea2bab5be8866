package concurrent;

import java.util.concurrent.CompletableFuture;

/** Completes when the completer's future is cancelled. */
public class SettableResult extends CompletableFuture<Object> {
}
