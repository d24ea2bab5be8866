// Stand-in for a shrunk-named AndroidX Lifecycle task; kind 15 releases a camera session's lifecycle-bound cameras on the main thread.
package androidx.lifecycle;

public class f0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public f0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((provider.CameraSession) target).lifecycleCameras.clear();
        }
    }
}
