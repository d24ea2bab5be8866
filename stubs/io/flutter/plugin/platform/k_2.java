// Stand-in for the Flutter embedding's first platform-views controller (virtual displays).
package io.flutter.plugin.platform;

import java.util.HashSet;
import java.util.Set;

public class k_2 implements h_2 {
    public BridgeHolder s = new BridgeHolder();
    public ViewChannelHandler F = new ViewChannelHandler(this);
    // Synchronize to the native view hierarchy.
    public boolean B;
    public final Set<Integer> virtualDisplays = new HashSet<>();
    // Every view a per-view call was about, in order.
    public final java.util.List<Integer> views = new java.util.ArrayList<>();

    @Override
    public void c(io.flutter.view.k_2 bridge) {
        s.a = bridge;
    }

    @Override
    public boolean d(int viewId) {
        return virtualDisplays.contains(viewId);
    }

    @Override
    public void i(int viewId) {
        views.add(viewId);
    }

    @Override
    public void r() {
        s.a = null;
    }
}
