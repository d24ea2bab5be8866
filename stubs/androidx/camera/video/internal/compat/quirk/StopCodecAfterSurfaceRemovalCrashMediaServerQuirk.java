// Stand-in for the CameraX video quirk of this name: devices where keeping a codec after its surface goes crashes the media server.
package androidx.camera.video.internal.compat.quirk;

public class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk {
}
