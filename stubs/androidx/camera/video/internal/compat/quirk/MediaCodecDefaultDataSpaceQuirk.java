// Stand-in for the CameraX video quirk of this name: devices whose codecs need an explicit default data space.
package androidx.camera.video.internal.compat.quirk;

public class MediaCodecDefaultDataSpaceQuirk {
}
