/*
 * Declares the handler that platform-views channel calls are routed to; each method takes nothing,
 * a flag, a view id, coordinates or one of the request types in this package.
 */
package channels;

/** The platform-views channel verbs. */
public interface ViewHandler {
    boolean A();

    void e(boolean b);

    void g(int id, double x, double y);

    void h(int id, int dir);

    long j(ViewCreationRequest r);

    void l(ViewCreationRequest r);

    void p(int id);

    void u(TouchEvent t);

    void v(ViewCreationRequest r);

    void w(ResizeRequest r, support.ResizeCallback cb);

    void y(int id);
}
