/*
 * Tracks one encoder session's state, starting at NOT_INITIALIZED, together with its sink,
 * executors and the completers that signal release.
 */
package sessions;

import concurrent.CompleterFuture;
import concurrent.FutureCompleter;
import video.SessionState;

public class EncoderSession {
    public Object state = SessionState.NOT_INITIALIZED;
    public Object surfaceRequest;
    public FutureCompleter releasedCompleter, readyToReleaseCompleter;
    public CompleterFuture releasedFuture, readyToReleaseFuture;
    public final Object outputSink, sequentialExecutor, encoderExecutor;

    public EncoderSession(com.it_nomads.fluttersecurestorage.ciphers.c_2 sink, executors.SequentialRunner seq, java.util.concurrent.Executor encoderExecutor) {
        this.outputSink = sink;
        this.sequentialExecutor = seq;
        this.encoderExecutor = encoderExecutor;
    }

    /**
     * Sets RELEASED and completes the released future when a completer is attached; the
     * ready-to-release completer is left as it is.
     */
    public void terminate() {
        state = SessionState.RELEASED;
        // With no completer set, only the state changes.
        if (releasedCompleter != null) {
            releasedCompleter.set(null);
        }
    }
}
