/*
 * Freezes a SessionRecord's fields at construction. items must hold a collect.ListBuilder, or the
 * cast throws.
 */
package app.tasks;

public class SessionSnapshot {
    public final int status;
    public final java.util.List items;
    public final String api, uploader;
    public final SessionError error;

    public SessionSnapshot(SessionRecord r) {
        status = r.status;
        items = ((collect.ListBuilder) r.items).build();
        api = r.api;
        uploader = r.uploader;
        error = r.error;
    }
}
