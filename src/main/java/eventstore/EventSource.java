/*
 * Single-method interface; queryEvents returns an untyped result that callers must cast.
 */
package eventstore;

public interface EventSource {
    Object queryEvents();
}
