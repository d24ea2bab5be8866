// Stand-in for the Flutter host's method channel: a named channel on a messenger.
package da;

import m2.a_2;

public class r {
    public final a_2 messenger;
    public final String name;

    public r(a_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the method-call handler; null removes it. */
    public void b(q_2 handler) {
        messenger.setHandler(name, handler);
    }

    /** Invokes a method on the Dart side. */
    public void a(String method, Object arguments) {
        messenger.send(name, method, arguments);
    }
}
