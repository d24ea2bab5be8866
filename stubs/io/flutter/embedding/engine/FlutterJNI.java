// Stand-in for the Flutter engine's JNI bridge: only the surface-control query.
package io.flutter.embedding.engine;

public class FlutterJNI {
    // Whether the engine draws through SurfaceControl.
    public boolean surfaceControlEnabled;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }
}
