/*
 * Keeps events in a SQLite database with three tables: contexts keyed by backend name, priority
 * and extras, events that reference a context, and per-event name and value metadata. The helper
 * opens the database on demand and runs SCHEMA when the file is first created. runInTransaction
 * hands the writable database to a callback inside one transaction, and getContextId, given such a
 * database, looks up a context row. tryWithCursor closes every cursor it receives, whatever the
 * callback does.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Events waiting to be sent, per transport context, in SQLite. */
public class EventStore {
    public static final codecs.Logger LOGGER = new codecs.Logger("EventStore");
    /**
     * onCreate runs these in array order; SQLiteOpenHelper calls onCreate only when the database
     * file is new, so editing them does not change an existing version 1 database.
     */
    static final String[] SCHEMA = {
        "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER, extras TEXT)",
        "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts(_id),"
            + " transport_name TEXT, timestamp_ms INTEGER, uptime_ms INTEGER, payload_encoding TEXT, payload BLOB,"
            + " code INTEGER NULL, inline BOOLEAN)",
        "CREATE TABLE event_metadata (event_id INTEGER REFERENCES events(_id), name TEXT, value TEXT)",
    };
    public final Config config;
    public final SQLiteOpenHelper helper;

    public EventStore(Context context, String dbName, int limit) {
        config = new Config();
        config.limit = limit;
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        };
    }

    // The context row's id for the filter, or null.
    public static Long getContextId(SQLiteDatabase db, transport.Filter f) {
        // In SQL, = never matches NULL, so a null extras needs IS NULL and one fewer bound
        // argument.
        String extras = f.extras == null ? "extras IS NULL" : "extras = ?";
        // The argument count must match the placeholders: null extras gives two arguments,
        // otherwise three; priority is bound as text.
        String[] args = f.extras == null
                ? new String[]{f.backendName, String.valueOf(f.priority)}
                : new String[]{f.backendName, String.valueOf(f.priority), f.extras};
        Cursor c = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? AND priority = ? AND " + extras, args, null, null, null);
        // moveToFirst is false when no row matches, giving null; if several rows match, the first
        // row's id is returned.
        return (Long) tryWithCursor(c, in -> ((Cursor) in).moveToFirst() ? ((Cursor) in).getLong(0) : null);
    }

    public static Object tryWithCursor(Cursor c, results.ResultCallback fn) {
        try {
            // The cursor is closed even if fn throws, so fn must not keep it for later use.
            return fn.apply(c);
        } finally {
            c.close();
        }
    }

    public Object runInTransaction(results.ResultCallback fn) {
        // On first use this can create the database file and run onCreate.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            Object r = fn.apply(db);
            // Reached only if fn returns normally; endTransaction then commits, otherwise it rolls
            // back and the exception propagates.
            db.setTransactionSuccessful();
            return r;
        } finally {
            db.endTransaction();
        }
    }

    public static class Config {
        // Most events per read.
        public int limit;
    }
}
