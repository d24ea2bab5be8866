/*
 * Delivers one state value, captured at construction, to an observer when run. Only kind 20 calls
 * onNewData; other kinds do nothing.
 */
package actions;

public class ObserverTask implements Runnable {
    public final cameracore.StateObserver observer;
    public final int kind;
    public final state.StateValue value;

    public ObserverTask(cameracore.StateObserver observer, int kind, state.StateValue value) {
        this.observer = observer;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 20) {
            observer.onNewData(value);
        }
    }
}
