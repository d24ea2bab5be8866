/*
 * A request used in several roles. The three constructor objects always land in url, body and
 * apiKey, whatever the kind. As a ResultCallback, apply turns a cursor into event records.
 */
package app.tasks;

/** One request shape shared by several roles; the kind tells them apart. */
public class UploadRequest implements results.ResultCallback {
    public final int kind;
    public Object url, body, apiKey, api, uploader;

    public UploadRequest(Object a, Object b, Object c, int kind) {
        this.url = a;
        this.body = b;
        this.apiKey = c;
        this.kind = kind;
    }

    // Kind 29 (store, list, filter): each events row (_id and columns 1-7) becomes an EventRecord in the list.
    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object in) {
        // Reads from the cursor's current position to its end and leaves the cursor open. body
        // must be a mutable List and apiKey a transport.Filter.
        android.database.Cursor c = (android.database.Cursor) in;
        while (c.moveToNext()) {
            transport.Event e = new transport.Event();
            e.transportName = c.getString(1);
            e.timestampMs = c.getLong(2);
            e.uptimeMs = c.getLong(3);
            e.encoding = c.getString(4);
            e.payload = c.getBlob(5);
            // A null column 6 keeps code null instead of 0, and column 7 maps any nonzero int to
            // true.
            e.code = c.isNull(6) ? null : c.getInt(6);
            e.inline = c.getInt(7) != 0;
            ((java.util.List<Object>) body).add(new eventstore.EventRecord(c.getLong(0), (transport.Filter) apiKey, e));
        }
        return null;
    }
}
