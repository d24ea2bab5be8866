/*
 * Gathers one camera session's state: a controller and context that attach sets together, futures
 * for initialization and shutdown, camera lists, and a shared lock object.
 */
package provider;

import android.content.Context;
import camera.CameraController;
import java.util.ArrayList;
import java.util.List;

public class CameraSession {
    public CameraController controller;
    public Context context;
    public final Object lock = new Object();
    public base.ListenableFuture initializeFuture, shutdownFuture;
    public List<Object> cameras = new ArrayList<>(), cameraInfos = new ArrayList<>();
    /** Cameras bound to lifecycles; released on the main thread. */
    public List<Object> lifecycleCameras = new ArrayList<>();

    /**
     * Sets controller and context in one call, replacing any earlier pair; neither is checked for
     * null.
     */
    public void attach(CameraController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }
}
