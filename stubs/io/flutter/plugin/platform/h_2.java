// Stand-in for the Flutter embedding's platform-views controller contract (bridge wiring and per-view calls).
package io.flutter.plugin.platform;

public interface h_2 {
    void c(io.flutter.view.k_2 bridge);

    boolean d(int viewId);

    void i(int viewId);

    void r();
}
