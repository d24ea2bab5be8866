package video;

import java.util.concurrent.Executor;

public class EncoderInitResolver implements concurrent.Resolver {
    final sessions.EncoderSession session;
    final encoder.EncoderConfig config;

    public EncoderInitResolver(sessions.EncoderSession session, core.SurfaceRequestInfo request, encoder.EncoderConfig config) {
        this.session = session;
        this.config = config;
    }

    @Override
    public Object attachCompleter(concurrent.FutureCompleter completer) {
        ((Executor) session.encoderExecutor).execute(() -> {
            try {
                encoder.EncoderEngine engine = new encoder.EncoderEngine();
                engine.mediaCodec = android.media.MediaCodec.createEncoderByType(config.mimeType);
                completer.set(engine);
            } catch (Exception e) {
                completer.setException(e);
            }
        });
        return "initVideoEncoderFuture " + session;
    }
}
