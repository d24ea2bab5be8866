/*
 * Exposes a camera's id and its state as live data.
 */
package cameracore;

public interface CameraDetails {
    String cameraId();

    /** The camera's state as live data, or null. */
    androidx.lifecycle.c0_2 getStateData();
}
