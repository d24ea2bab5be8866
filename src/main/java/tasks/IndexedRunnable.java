/*
 * A TaskRunnable whose first value is a camera controller and second a completer.
 */
package tasks;

import camera.CameraController;
import concurrent.FutureCompleter;

/** TaskRunnable on a controller; kind 19 tells the completer the controller has shut down. */
public class IndexedRunnable extends TaskRunnable {
    public IndexedRunnable(CameraController controller, int kind, FutureCompleter completer) {
        super(controller, kind, completer);
    }
}
