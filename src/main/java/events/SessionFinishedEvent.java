/*
 * Immutable record of a finished session: the controller that ran it, a snapshot and an error,
 * each set once in the constructor and exposed as public final fields.
 */
package events;

import app.tasks.SessionController;
import app.tasks.SessionError;
import app.tasks.SessionSnapshot;

public class SessionFinishedEvent {
    public final SessionController controller;
    public final SessionSnapshot snapshot;
    public final SessionError error;

    public SessionFinishedEvent(SessionController controller, SessionSnapshot snapshot, SessionError error) {
        this.controller = controller;
        this.snapshot = snapshot;
        this.error = error;
    }
}
