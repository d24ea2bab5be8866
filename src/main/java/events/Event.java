/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package events;

public interface Event {
}
