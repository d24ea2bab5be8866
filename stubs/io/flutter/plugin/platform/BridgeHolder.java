// Stand-in for the Flutter embedding's holder of a controller's accessibility bridge.
package io.flutter.plugin.platform;

public class BridgeHolder {
    public io.flutter.view.k_2 a;
}
