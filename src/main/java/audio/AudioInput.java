/*
 * Holds the lifecycle state of an audio input, which starts as CONFIGURED, with its callback and
 * the executor for that callback.
 */
package audio;

import java.util.concurrent.Executor;

public class AudioInput {
    public State state = State.CONFIGURED;
    public Executor callbackExecutor;
    public callbacks.FutureCallbackTask callback;

    public enum State {
        CONFIGURED,
        STARTED,
        RELEASED
    }
}
