/*
 * Callback interface that receives a completion value through onCompleted.
 */
package immediate;

public interface Listener {
    void onCompleted(Object value);
}
