/*
 * Records capture and state listeners with the executor each should be called on.
 */
package cameracore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ListenerRegistry {
    /**
     * Keyed by listener in insertion order; adding a listener again replaces its executor but
     * keeps its first position.
     */
    public final Map<Object, Executor> captureListeners = new LinkedHashMap<>();
    public final Map<Object, Executor> stateListeners = new LinkedHashMap<>();

    public void addCaptureListener(Executor executor, camera.CaptureListener listener) {
        captureListeners.put(listener, executor);
    }

    public void addStateListener(Executor executor, listeners.StateListener listener) {
        stateListeners.put(listener, executor);
    }
}
