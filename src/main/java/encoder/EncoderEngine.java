/*
 * Wraps a MediaCodec with a state field and input flags.
 */
package encoder;

import android.media.MediaCodec;

public class EncoderEngine {
    public EncoderState state = EncoderState.CONFIGURED;
    public String tag = "Encoder";
    public Object input;
    public boolean inputClosed;
    public boolean stopInsteadOfFlush;
    public MediaCodec mediaCodec;
    public boolean codecKeptConfigured;

    public void setState(EncoderState state) {
        this.state = state;
    }

    public void reset() {
        // MediaCodec.reset returns the codec to its uninitialized state; the flags are cleared to
        // match, but state is left as it was.
        mediaCodec.reset();
        inputClosed = false;
        codecKeptConfigured = false;
    }

    public void release() {
        // The codec is released before state becomes RELEASED; start and pause change only state.
        mediaCodec.release();
        setState(EncoderState.RELEASED);
    }

    public void start() {
        setState(EncoderState.STARTED);
    }

    public void pause() {
        setState(EncoderState.PAUSED);
    }
}
