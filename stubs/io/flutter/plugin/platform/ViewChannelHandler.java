// Stand-in for the Flutter embedding's platform-views channel handler of a controller; it records each call (method and view).
package io.flutter.plugin.platform;

import channels.ResizeRequest;
import channels.TouchEvent;
import channels.ViewCreationRequest;
import java.util.ArrayList;
import java.util.List;
import support.ResizeCallback;

public class ViewChannelHandler {
    // The controller that owns this handler.
    public Object m_3;
    public final List<String> calls = new ArrayList<>();

    public ViewChannelHandler(Object owner) {
        m_3 = owner;
    }

    public void g(int viewId, double x, double y) {
        calls.add("g " + viewId);
    }

    public void h(int viewId, int direction) {
        calls.add("h " + viewId);
    }

    public long j(ViewCreationRequest r) {
        calls.add("j " + r.viewType);
        return 0;
    }

    public void p(int viewId) {
        calls.add("p " + viewId);
    }

    public void u(TouchEvent t) {
        calls.add("u " + t.viewId);
    }

    public void v(ViewCreationRequest r) {
        calls.add("v " + r.viewType);
    }

    public void w(ResizeRequest r, ResizeCallback cb) {
        calls.add("w " + r.viewId);
    }

    public void y(int viewId) {
        calls.add("y " + viewId);
    }
}
