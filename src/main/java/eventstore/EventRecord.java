/*
 * Immutable triple of a numeric id, a transport filter and a transport event, fixed at
 * construction.
 */
package eventstore;

public class EventRecord {
    public final long id;
    public final transport.Filter filter;
    public final transport.Event source;

    public EventRecord(long id, transport.Filter filter, transport.Event source) {
        this.id = id;
        this.filter = filter;
        this.source = source;
    }
}
