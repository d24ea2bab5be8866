// Stand-in for WebRTC's VideoFrame and its I420Buffer type.
package org.webrtc;

public class VideoFrame {
    public interface I420Buffer {
    }
}
