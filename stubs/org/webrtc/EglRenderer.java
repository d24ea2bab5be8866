// Stand-in for WebRTC's EglRenderer; f and b are shrunk names of render-thread bodies that act on a listener, then count the latch down.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {
    }

    public interface RenderListener {
    }

    /** The listeners the render thread has acted on, in order. */
    public final List<Object> handled = new ArrayList<>();

    public static void f(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.handled.add(listener);
        latch.countDown();
    }

    public static void b(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        renderer.handled.add(listener);
        latch.countDown();
    }
}
