/*
 * Creates and configures a video encoder on the session's encoder executor and completes the given
 * future with the engine or the failure. attachCompleter returns at once with a description
 * string, while codec creation, format setup and configure run later on that executor, so the
 * future settles only after the executor has run the task.
 */
package video;

import android.media.MediaCodec;
import android.media.MediaFormat;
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
                engine.mediaCodec = MediaCodec.createEncoderByType(config.mimeType);
                // Width and height come from config.resolution; if it is null the task throws and
                // the catch below hands the exception to the future.
                MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, config.resolution.getWidth(), config.resolution.getHeight());
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, config.colorFormat);
                format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, config.encodeFrameRate);
                format.setInteger(MediaFormat.KEY_CAPTURE_RATE, config.captureFrameRate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);
                // SDR_DEFAULT is BT.709 with the SDR transfer and limited range; UNSPECIFIED leaves the codec's default.
                if (config.dataSpace == encoder.DataSpace.SDR_DEFAULT) {
                    format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
                    format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
                    format.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_LIMITED);
                }
                // No surface and no crypto; the encode flag configures the codec as an encoder for
                // this format.
                engine.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                completer.set(engine);
            } catch (Exception e) {
                completer.setException(e);
            }
        });
        // The returned string only labels the future and includes the session's toString.
        return "initVideoEncoderFuture " + session;
    }
}
