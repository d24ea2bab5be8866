/*
 * Tests MultiTaskRunnable, which picks its work from an integer case id passed after up to three
 * arguments, and also has constructors without an id. Each test builds small collaborators with
 * public fields or overridden hooks and runs the task on the test thread. It then asserts on the
 * calls recorded or the fields changed. Work handed to an executor or posted to the main looper
 * shows up only after that executor runs or the looper is idled. Robolectric provides the Android
 * classes and the main looper. Quirks put into the static QuirkRegistry are cleared after every
 * test.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.media.*;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import cameracore.*;
import cameracore.ListenerRegistry;
import collect.ListBuilder;
import com.beldador.nuar.NuarActivity;
import concurrent.CompleterFuture;
import concurrent.FutureCompleter;
import encoder.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import mediasource.PeriodKey;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.webrtc.*;
import sessions.EncoderSession;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    /**
     * Builds the task and runs it at once on the calling thread, so changes made directly by the
     * case are visible as soon as this returns.
     */
    private static void run(Object a, Object b, Object c, int id) {
        new MultiTaskRunnable(a, b, c, id).run();
    }

    /** Records every call it gets, in order. */
    static class Rec implements ca.p_2, EncoderListener, common.EmojiLoadCallback, ResultRelay.Callback {
        final List<Object> got = new ArrayList<>();
        public void success(Object r) { got.add(r); }
        public void error(String code, String message, Object details) { got.add(code + ":" + message); }
        public void notImplemented() { }
        public void onEncodeStop() { got.add("stop"); }
        public void onEncodeError(EncodeFailure f) { got.add(f); }
        public void onLoaded() { }
        public void onFailed(Throwable t) { got.add(t); }
        public void onError(Throwable e) { got.add(e); }
        public void onResult(List r) { got.add(r); }
    }

    @After
    public void clearQuirks() {
        // The registry is static, so without this the quirk added in case 2 would stay active for
        // every later test in the same JVM.
        quirks.QuirkRegistry.active.clear();
    }

    @Test
    public void case0_givesBitmapAndMetadataToHandler() {
        // A 1x1 bitmap is the smallest valid one; only its identity is checked.
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        media.FrameMetadata meta = new media.FrameMetadata();
        List<Object> got = new ArrayList<>();
        BitmapTarget target = new BitmapTarget();
        target.handler = (BitmapHandler) (b, m) -> Collections.addAll(got, b, m);
        // Case 0 must pass the bitmap and then the metadata to the target's handler, in that order
        // and unchanged.
        run(target, bmp, meta, 0);
        assertEquals(List.of(bmp, meta), got);
    }

    /**
     * Wraps the controller in a ControllerRef owner and gives the request the api to be copied.
     * The UploadRequest constructor gets nulls and zero; only api is set afterwards.
     */
    private static FinishTask finish(SessionController c, String api) {
        FinishTask task = new FinishTask();
        task.owner = new bridge.ControllerRef();
        task.owner.controller = c;
        task.request = new UploadRequest(null, null, null, 0);
        task.request.api = api;
        return task;
    }

    @Test
    public void case1_restartsOnCode7003WithoutFinishing() {
        List<Long> offsets = new ArrayList<>();
        SessionController c = new SessionController() {
            // Overriding start records each restart offset without starting a real session.
            @Override public void start(SessionOutput o, RestartParams p, Object opts, long offset) { offsets.add(offset); }
        };
        c.stage = 5;
        c.output = new SessionOutput();
        c.source = "camera";
        // Any listener event fails the test, so the restart path must emit none.
        c.listeners.listeners.add(e -> fail("no event on restart"));
        // Error code 7003 with an empty ListBuilder is the input the test expects to restart
        // rather than finish.
        run(finish(c, null), new ListBuilder(), new SessionError(7003), 1);
        // Exactly one restart, at offset 0, and the record's status is left at 6.
        assertEquals(List.of(0L), offsets);
        assertEquals(6, c.record.status);
    }

    @Test
    public void case1_finishesMergesAndReports() {
        SessionController c = new SessionController();
        // With reporting on, the reporter must get the controller's status, 42, and not the
        // error's code, 1.
        c.reporting = true;
        c.status = 42;
        c.stage = 3;
        List<Object> events = new ArrayList<>();
        c.listeners.listeners.add(events::add);
        int[] reported = {0};
        c.reporter = (code, e, snap, retry) -> reported[0] = code;
        // Error code 1 takes the finishing path, so the one item and the api must end up in the
        // record.
        run(finish(c, "api"), new ListBuilder().add("item"), new SessionError(1), 1);
        assertEquals(42, reported[0]);
        assertEquals(1, events.size());
        // Finishing puts the stage back from 3 to 0, and exactly one event reaches the listeners.
        assertEquals(0, c.stage);
        assertEquals("api", c.record.api);
        assertEquals(List.of("item"), ((ListBuilder) c.record.items).build());
    }

    /**
     * Builds a surface request whose serviceState future is already completed with null when
     * serviced is true and left pending otherwise.
     */
    private static core.SurfaceRequestInfo request(boolean serviced) {
        core.SurfaceRequestInfo q = new core.SurfaceRequestInfo();
        q.serviceState = completer();
        if (serviced) {
            q.serviceState.set(null);
        }
        // 640x480 at a fixed 30 fps, enough for the encoder configuration checked at the end of
        // case 2.
        q.resolution = new Size(640, 480);
        q.frameRate = new Range<>(30, 30);
        return q;
    }

    @Test
    public void case2_givesOnlyUnservicedRequestANewSession() {
        VideoRecorder r = new VideoRecorder();
        // Encoder work is dropped at first, so the session checks below don't depend on a codec
        // being built.
        r.encoderExecutor = task -> { };
        // A SequentialRunner over a direct executor runs every task inline.
        r.sequentialExecutor = new executors.SequentialRunner(Runnable::run);
        MediaSettings settings = new MediaSettings();
        settings.videoSettings = new VideoSettings();
        r.mediaSettingsSource = (functional.Provider) () -> settings;
        EncoderSession current = r.encoderSession = new EncoderSession(null, null, null);
        RecorderSurfaceHandler h = new RecorderSurfaceHandler();
        h.recorder = r;
        // A request that is already serviced must leave the current session untouched.
        run(h, request(true), Timebase.UPTIME, 2);
        assertSame(current, r.encoderSession);

        // With the data-space quirk active and needsDataSpaceFix set, the new encoder config must
        // use SDR_DEFAULT.
        quirks.QuirkRegistry.active.put(MediaCodecDefaultDataSpaceQuirk.class, new MediaCodecDefaultDataSpaceQuirk());
        r.needsDataSpaceFix = true;
        core.SurfaceRequestInfo q = request(false);
        run(h, q, Timebase.UPTIME, 2);
        EncoderSession s = r.encoderSession;
        assertEquals(SessionState.INITIALIZING, s.state);
        assertSame(q, s.surfaceRequest);
        assertEquals(DataSpace.SDR_DEFAULT, r.videoEncoderConfig.dataSpace);
        // The same unserviced request again replaces the session while persistentRecording is off.
        run(h, q, Timebase.UPTIME, 2);
        assertNotSame(s, s = r.encoderSession);
        // With persistentRecording on, the session is kept.
        r.persistentRecording = true;
        run(h, q, Timebase.UPTIME, 2);
        assertSame(s, r.encoderSession);
        // Once encoder work runs inline, a codec is configured. Its input format must carry the
        // config's bitrate and the BT709 color standard.
        r.encoderExecutor = Runnable::run;
        run(h, request(false), Timebase.UPTIME, 2);
        MediaFormat format = ((EncoderEngine) r.videoEncoder).mediaCodec.getInputFormat();
        assertEquals(r.videoEncoderConfig.bitrate, format.getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(MediaFormat.COLOR_STANDARD_BT709, format.getInteger(MediaFormat.KEY_COLOR_STANDARD));
    }

    @Test
    public void case3_cancelsSubscriptionOnMainThreadOnly() throws Exception {
        SurfaceListener l = new SurfaceListener() { };
        SurfaceUpdater u = new SurfaceUpdater();
        u.owner = new SurfaceUpdater.Owner();
        ((ArrayList) u.owner.updateListeners).add(l);
        u.callbacks.add(l);
        AtomicBoolean cancelled = new AtomicBoolean();
        // Case 3 gets the flag, the updater and the listener. It must set the flag and remove the
        // listener from both the owner's list and the updater's callbacks.
        run(cancelled, u, l, 3);
        assertTrue(cancelled.get());
        assertTrue(((ArrayList) u.owner.updateListeners).isEmpty() && u.callbacks.isEmpty());

        // On a worker thread the case must throw. Future.get wraps the exception in
        // ExecutionException, and its cause carries the message.
        Future<?> other = Executors.newSingleThreadExecutor().submit(() -> run(new AtomicBoolean(), u, l, 3));
        ExecutionException e = assertThrows(ExecutionException.class, other::get);
        assertEquals("Surface update cancellation should only occur on main thread.", e.getCause().getMessage());
    }

    @Test
    public void case4_setsAudioCallbackOnlyBeforeStart() {
        audio.AudioInput input = new audio.AudioInput();
        Executor ex = Runnable::run;
        callbacks.FutureCallbackTask cb = new callbacks.FutureCallbackTask(null, null, 0, false);
        // Before start, case 4 stores both the executor and the callback on the input.
        run(input, ex, cb, 4);
        assertSame(ex, input.callbackExecutor);
        assertSame(cb, input.callback);
        // Once the state is STARTED, the same call must throw IllegalStateException.
        input.state = audio.AudioInput.State.STARTED;
        assertThrows(IllegalStateException.class, () -> run(input, ex, cb, 4));
    }

    @Test
    public void case5_setsStreamCallbackAndRegistersRecordingCallback() {
        List<Object> registered = new ArrayList<>();
        audio.RecordStream stream = new audio.RecordStream();
        // The anonymous AudioRecord overrides registration so the registered callback can be
        // captured without audio hardware.
        stream.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096) {
            @Override public void registerAudioRecordingCallback(Executor e, AudioManager.AudioRecordingCallback cb) { registered.add(cb); }
        };
        audio.StreamHolder holder = new audio.StreamHolder();
        holder.stream = stream;
        AudioStreamCallback cb = silenced -> { };
        executors.SequentialRunner ex = new executors.SequentialRunner(Runnable::run);
        run(holder, cb, ex, 5);
        assertSame(cb, stream.callback);
        assertSame(ex, stream.callbackExecutor);
        // Exactly one registration, and it is the stream's own recordingCallback, not the callback
        // passed in.
        assertEquals(List.of(stream.recordingCallback), registered);

        // Setting started makes the next call throw, with the message pinned exactly.
        stream.started.set(true);
        Exception e = assertThrows(IllegalStateException.class, () -> run(holder, cb, ex, 5));
        assertEquals("AudioStream can not be started when setCallback.", e.getMessage());
    }

    @Test
    public void case6_updatesPeriodQueue() {
        PeriodKey a = new PeriodKey(), b = new PeriodKey(), reading = new PeriodKey();
        playback.PlayerImpl player = new playback.PlayerImpl();
        player.periodIndex = 1;
        player.timeline = "timeline";
        diagnostics.EventCollector collector = new diagnostics.EventCollector();
        collector.player = player;
        collector.periodTracker = new sessions.PeriodTracker();
        playback.QueueUpdateTask task = new playback.QueueUpdateTask();
        task.collector = collector;
        // Queue [a, b] with a separate reading period. The tracker must treat the first entry as
        // playing and the last as current, store reading as given, and copy the player's timeline.
        run(task, new ListBuilder().add(a).add(b), reading, 6);
        sessions.PeriodTracker t = collector.periodTracker;
        assertEquals(List.of(a, b), t.queue);
        assertSame(a, t.playingPeriod);
        assertSame(reading, t.readingPeriod);
        assertSame(b, t.currentPeriod);
        assertEquals("timeline", t.timeline);

        // An empty queue with a fresh reading key must leave both the playing and the reading
        // period as they were.
        run(task, new ListBuilder(), new PeriodKey(), 6);
        assertSame(a, t.playingPeriod);
        assertSame(reading, t.readingPeriod);
    }

    @Test
    public void case7_forwardsLoadEvent() {
        List<Object> got = new ArrayList<>();
        playback.LoadEventRelay relay = new playback.LoadEventRelay();
        relay.owner = new playback.LoadEventRelay.Owner();
        relay.owner.listener = (i, key, info) -> Collections.addAll(got, i, key, info);
        PeriodKey key = new PeriodKey();
        mediasource.LoadInfo info = new mediasource.LoadInfo();
        // The pair's first value, 3, and its key are passed on with the load info, in that order.
        run(relay, Pair.create(3, key), info, 7);
        assertEquals(List.of(3, key, info), got);
    }

    @Test
    public void case8_reportsEncodeFailure() {
        Rec l = new Rec();
        Throwable cause = new RuntimeException();
        // The four-argument constructor has no id. It must send the listener an EncodeFailure
        // built from the message and cause.
        new MultiTaskRunnable(l, 0, "boom", cause).run();
        EncodeFailure f = (EncodeFailure) l.got.get(0);
        assertEquals("boom", f.getMessage());
        assertSame(cause, f.getCause());
    }

    @Test
    public void case9_stopsCodecThenRestartsPaused() throws Exception {
        List<Object> steps = new ArrayList<>();
        EncoderEngine engine = new EncoderEngine() {
            // Both overrides log a step and then call super, so the real reset and state changes
            // still happen.
            @Override public void reset() { steps.add("reset"); super.reset(); }
            @Override public void setState(EncoderState s) { steps.add(s); super.setState(s); }
        };
        engine.mediaCodec = MediaCodec.createByCodecName("test.encoder");
        // The engine starts from PENDING_START_PAUSED, which the test expects to end paused after
        // a restart.
        engine.state = EncoderState.PENDING_START_PAUSED;
        run(engine, new ArrayList<>(), (Runnable) () -> steps.add("callback"), 9);
        // Order matters: the callback runs first, then reset, then CONFIGURED, STARTED and PAUSED.
        assertEquals(List.of("callback", "reset", EncoderState.CONFIGURED, EncoderState.STARTED, EncoderState.PAUSED), steps);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(engine.tag);
        // The codec stop must be the last line logged under the engine's tag.
        assertEquals("mMediaCodec.stop()", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void case10_addsObserverAndSendsCurrentValue() {
        ObservableState observable = new ObservableState();
        observable.currentValue = new state.StateValue();
        List<Object> got = new ArrayList<>();
        StateObserver observer = got::add;
        Executor ex = Runnable::run;
        run(observable, observer, ex, 10);
        // The observer is stored as a key mapped to its executor.
        assertSame(ex, observable.observers.get(observer));
        // The current value is sent straight away; the inline executor makes this visible without
        // waiting.
        assertEquals(List.of(observable.currentValue), got);
    }

    @Test
    public void case11_postsStopUnlessErrorAndSurvivesRejection() {
        EncoderCallbackHolder holder = new EncoderCallbackHolder();
        holder.engine = new EncoderEngine();
        Rec l = new Rec();
        List<Runnable> posted = new ArrayList<>();
        // The executor only collects runnables, so the stop is seen only after the posted one is
        // run by hand.
        run(holder, (Executor) posted::add, l, 11);
        posted.get(0).run();
        assertEquals(List.of("stop"), l.got);
        // A rejecting executor must not make the case throw; the test goes on past this call.
        run(holder, (Executor) r -> { throw new RejectedExecutionException(); }, l, 11);
        holder.engine.state = EncoderState.ERROR;
        // In ERROR state nothing is posted, so the list still holds only the first runnable.
        run(holder, (Executor) posted::add, l, 11);
        assertEquals(1, posted.size());
    }

    @Test
    public void case12_closesOnlyTheActiveAttempt() {
        streams.ConnectionManager manager = new streams.ConnectionManager();
        streams.ActiveAttempt active = new streams.ActiveAttempt();
        active.attempt = new results.Attempt();
        manager.active = active;
        jobs.ConnectionTask task = new jobs.ConnectionTask();
        task.manager = manager;
        results.Failure failure = new results.Failure();
        failure.cause = new RuntimeException();
        // A failure for a different attempt must leave the active attempt in place.
        run(task, new results.Attempt(), failure, 12);
        assertSame(active, manager.active);
        // A failure for the active attempt closes it, clears it and stores the failure's cause on
        // the manager.
        run(task, active.attempt, failure, 12);
        assertNull(manager.active);
        assertTrue(active.closed);
        assertSame(failure.cause, manager.failure);
    }

    @Test
    public void case13_relaysErrorOrResult() {
        ResultRelay relay = new ResultRelay();
        Rec rec = new Rec();
        relay.callback = rec;
        Exception e = new Exception();
        // A null first argument sends the list as a result; a non-null one sends only the
        // exception.
        run(null, relay, List.of("x"), 13);
        run(e, relay, List.of("y"), 13);
        assertEquals(List.of(List.of("x"), e), rec.got);
    }

    /**
     * Builds a camera stub that returns a fixed id and state data.
     */
    private static CameraDetails camera(String id, c0_2 data) {
        return new CameraDetails() {
            public String cameraId() { return id; }
            public c0_2 getStateData() { return data; }
        };
    }

    @Test
    public void case14_observesStateOfMatchingCamera() {
        c0_2 first = new c0_2(), second = new c0_2();
        d0_2 observer = new d0_2() { };
        // Only the camera whose id matches "1" gets the observer; the other's observer list stays
        // empty.
        run(new ArrayList<>(List.of(camera("0", first), camera("1", second))), observer, "1", 14);
        assertTrue(first.observers.isEmpty());
        assertEquals(List.of(observer), second.observers);
    }

    @Test
    public void case15to17_runRendererBodies() {
        EglRenderer renderer = new EglRenderer();
        // The latch starts at 2, and each of cases 15 and 16 must count it down once.
        CountDownLatch latch = new CountDownLatch(2);
        EglRenderer.FrameListener frames = new EglRenderer.FrameListener() { };
        EglRenderer.RenderListener renders = new EglRenderer.RenderListener() { };
        run(renderer, latch, frames, 15);
        run(renderer, latch, renders, 16);
        assertEquals(0, latch.getCount());
        assertEquals(List.of(frames, renders), renderer.handled);

        VideoFileRenderer file = new VideoFileRenderer();
        VideoFrame.I420Buffer buffer = new VideoFrame.I420Buffer() { };
        VideoFrame frame = new VideoFrame();
        // Case 17 must write the buffer and then the frame, in that order.
        run(file, buffer, frame, 17);
        assertEquals(List.of(buffer, frame), file.written);
    }

    @Test
    public void case18_failsWithoutEmojiFontProvider() {
        loading.FontLoadTask task = new loading.FontLoadTask();
        task.context = RuntimeEnvironment.getApplication();
        Rec cb = new Rec();
        ThreadPoolExecutor ex = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // The Robolectric application has no emoji font provider, so the callback must get a
        // failure with this exact message.
        run(task, cb, ex, 18);
        assertEquals("EmojiCompat font provider not available on this device.", ((Throwable) cb.got.get(0)).getMessage());
        // The executor must be shut down even though loading failed.
        assertTrue(ex.isShutdown());
    }

    @Test
    public void case19_endsTransitionThenCompletesEffect() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(container.getContext());
        container.addView(child);
        // A view transition is started first so that case 19 has one to end before it completes
        // the effect.
        container.startViewTransition(child);
        List<Object> completed = new ArrayList<>();
        transitions.AnimationEntry entry = new transitions.AnimationEntry();
        entry.info = new transitions.AnimationEntry.Info();
        entry.info.owner = (transitions.EffectController) completed::add;
        run(container, child, entry, 19);
        // The effect controller must be completed with the entry itself.
        assertEquals(List.of(entry), completed);
    }

    @Test
    public void case20and21_registerListenersWithHandlerExecutor() {
        ListenerRegistry registry = new ListenerRegistry();
        callbacks.HandlerSource source = new callbacks.HandlerSource();
        source.handler = new Handler(Looper.getMainLooper());
        camera.CaptureListener capture = new camera.CaptureListener() { };
        listeners.StateListener state = new listeners.StateListener() { };
        // This constructor takes four arguments and an id, with null as the second argument.
        new MultiTaskRunnable(registry, null, source, capture, 20).run();
        new MultiTaskRunnable(registry, null, source, state, 21).run();
        AtomicBoolean ran = new AtomicBoolean();
        // The stored capture executor posts to the source's handler, so the task runs only after
        // the main looper is idled.
        registry.captureListeners.get(capture).execute(() -> ran.set(true));
        ShadowLooper.idleMainLooper();
        assertTrue(ran.get());
        // The state listener is stored as an ExecutorAdapter that holds the same handler.
        assertSame(source.handler, ((adapters.ExecutorAdapter) registry.stateListeners.get(state)).handler);
    }

    /**
     * The future gets a back reference to its completer, which lets set complete it in request and
     * in cases 22 and 25.
     */
    private static FutureCompleter completer() {
        FutureCompleter c = new FutureCompleter();
        c.future = new CompleterFuture(c);
        return c;
    }

    @Test
    public void case22and25_initRendererAndComplete() {
        RuntimeException boom = new RuntimeException("gl");
        processing.SurfaceProcessor single = new processing.SurfaceProcessor();
        single.renderer = range -> { };
        FutureCompleter ok = completer();
        // The three-argument constructor has no id. A renderer that returns normally must complete
        // the future with null, so getNow does not return the fallback.
        new MultiTaskRunnable(single, new core.RangeSpec(), ok).run();
        assertNull(ok.future.getNow("pending"));

        dualprocessing.DualSurfaceProcessor dual = new dualprocessing.DualSurfaceProcessor();
        // A renderer that throws must complete the future exceptionally, with that same exception
        // as the cause.
        dual.renderer = range -> { throw boom; };
        FutureCompleter failed = completer();
        new MultiTaskRunnable(dual, new core.RangeSpec(), failed).run();
        ExecutionException e = assertThrows(ExecutionException.class, () -> failed.future.get());
        assertSame(boom, e.getCause());
    }

    @Test
    public void case23and26_runExactlyOneBranch() {
        int[] count = new int[2];
        Runnable released = () -> count[0]++, otherwise = () -> count[1]++;
        processing.SurfaceProcessor single = new processing.SurfaceProcessor();
        single.released = true;
        run(single, released, otherwise, 23);
        run(new dualprocessing.DualSurfaceProcessor(), released, otherwise, 26);
        // Each runnable ran exactly once across the two calls, so each call took exactly one
        // branch and the two calls took different ones.
        assertArrayEquals(new int[] {1, 1}, count);
    }

    @Test
    public void case24_bindsSurfaceForEntry() {
        List<Object> got = new ArrayList<>();
        processing.OutputSurface surface = new processing.OutputSurface();
        Map.Entry<String, String> entry = Map.entry("k", "v");
        // The binder must receive the surface and the entry, in that order.
        run((effects.SurfaceBinder) (s, e) -> Collections.addAll(got, s, e), surface, entry, 24);
        assertEquals(List.of(surface, entry), got);
    }

    @Test
    public void case27_deletesTreeThenReplies() throws Exception {
        NuarActivity activity = Robolectric.buildActivity(NuarActivity.class).setup().get();
        File base = Files.createTempDirectory("nuar").toFile();
        assertTrue(new File(base, "doc/sub").mkdirs());
        assertTrue(new File(base, "doc/sub/a.txt").createNewFile() && new File(base, "doc/b.txt").createNewFile());
        Rec sink = new Rec();
        // The base is a temp directory holding a nested tree under "doc", so the delete has to
        // recurse.
        run(new storage.StorageHelper(base, activity), "doc", new replies.Reply(sink), 27);
        // The reply is posted to the main looper, so the tree is checked and the reply read only
        // after idling.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(base, "doc").exists());
        // Success is reported with a null result.
        assertEquals(Collections.singletonList(null), sink.got);
    }

    @Test
    public void default_postsProducedValueOrError() {
        NuarActivity activity = Robolectric.buildActivity(NuarActivity.class).setup().get();
        Rec sink = new Rec();
        // Id 28 reaches the default branch. One producer returns a value and the other throws an
        // IOException.
        run((functions.Producer) () -> "x", activity, sink, 28);
        run((functions.Producer) () -> { throw new java.io.IOException("disk full"); }, activity, sink, 28);
        // Both outcomes are posted, so nothing arrives before the main looper is idled.
        assertTrue(sink.got.isEmpty());
        ShadowLooper.idleMainLooper();
        // The IOException becomes an error with code "files" and its own message.
        assertEquals(List.of("x", "files:disk full"), sink.got);
    }
}
