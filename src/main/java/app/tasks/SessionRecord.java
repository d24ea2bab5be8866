/*
 * A mutable builder for a SessionSnapshot. reset restores every field to its starting value.
 */
package app.tasks;

public class SessionRecord {
    public int status;
    public Object items = new collect.ListBuilder();
    public String api, uploader;
    public SessionError error;

    public void reset() {
        status = 0;
        // Starts a fresh builder, so items added after reset never reach the old builder.
        items = new collect.ListBuilder();
        api = null;
        uploader = null;
        error = null;
    }

    public SessionSnapshot build() {
        return new SessionSnapshot(this);
    }
}
