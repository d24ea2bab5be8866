/*
 * Holds the ApiHost that this callback answers through. It is fixed at construction.
 */
package bridge;

/** Callback handed to an API delegate; answers through its host. */
public class ApiCallback {
    public final ApiHost host;

    public ApiCallback(ApiHost host) {
        this.host = host;
    }
}
