// Stand-in for the Flutter embedding's second platform-views controller (hybrid composition).
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public class j implements h_2 {
    public FlutterJNI o;
    public BridgeHolder q = new BridgeHolder();
    public ViewChannelHandler y = new ViewChannelHandler(this);
    public registry.ViewRegistry l = new registry.ViewRegistry();
    // Every view a per-view call was about, in order.
    public final java.util.List<Integer> views = new java.util.ArrayList<>();

    @Override
    public void c(io.flutter.view.k_2 bridge) {
        q.a = bridge;
    }

    @Override
    public boolean d(int viewId) {
        return false;
    }

    // The pre-step of every per-view call.
    @Override
    public void i(int viewId) {
        views.add(viewId);
    }

    @Override
    public void r() {
        q.a = null;
    }
}
