/*
 * Builds its Api around the given delegate at construction, so api.delegate is always the delegate
 * that was passed in, fixed for the host's whole life.
 */
package bridge;

/** Host of a proxy API: api.delegate does the work for calls naming an instance id. */
public class ApiHost {
    public final Api api;

    public ApiHost(Delegate delegate) {
        this.api = new Api(delegate);
    }

    public static class Api {
        public final Delegate delegate;

        public Api(Delegate delegate) {
            this.delegate = delegate;
        }
    }

    /** Acts on the instance registered under the id; may throw. */
    public interface Delegate {
        void invoke(long instanceId, Object arg);
    }
}
