/*
 * One-method interface that starts work for a FutureCompleter.
 */
package concurrent;

/** Starts work that completes the given completer; returns a tag for it. */
public interface Resolver {
    Object attachCompleter(FutureCompleter completer) throws Exception;
}
