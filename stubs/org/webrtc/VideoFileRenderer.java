// Stand-in for WebRTC's VideoFileRenderer; d is the shrunk name of the body that writes one frame and releases it.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoFileRenderer {
    /** Each call's buffer and frame, in order. */
    public final List<Object> written = new ArrayList<>();

    /**
     * Only records both; nothing is written or released.
     */
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.written.add(buffer);
        renderer.written.add(frame);
    }
}
