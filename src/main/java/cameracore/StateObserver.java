/*
 * Observer given each new value of the data it watches.
 */
package cameracore;

public interface StateObserver {
    void onNewData(Object value);
}
