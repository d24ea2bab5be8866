/*
 * Tests TaggedDispatcher under Robolectric, where the constructor arguments, usually two targets
 * and an int kind, choose its role. The roles range from EGL helpers and image reading to audio,
 * storage, encoder errors, event queries, sharing and action mode. A custom EGL14 shadow logs
 * teardown calls in a static list, and fake turns lambdas into interface proxies that log what the
 * dispatcher calls.
 */
package app.dispatch2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.opengl.*;
import android.util.*;
import android.view.*;
import audio.*;
import camera.*;
import capture.*;
import encoder.*;
import io.flutter.plugin.platform.*;
import io.flutter.plugins.localauth.g_2;
import java.lang.reflect.*;
import java.nio.ByteBuffer;
import java.util.*;
import methods.MethodCall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowEGL14;
import widgets.ActivityWindow;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = TaggedDispatcherTest.Egl.class)
public class TaggedDispatcherTest {
    static List<String> egl = new ArrayList<>();

    // Unshadowed EGL teardown.
    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        /**
         * Each stub returns the true from List.add, so teardown sees success while the call is
         * logged.
         */
        @Implementation protected static boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return egl.add("destroy"); }
        @Implementation protected static boolean eglReleaseThread() { return egl.add("release"); }
        @Implementation protected static boolean eglTerminate(EGLDisplay d) { return egl.add("terminate"); }
    }

    <T> T fake(Class<T> c, InvocationHandler h) {
        // Every interface call reaches h, hashCode, equals and toString included, with args null
        // for methods without parameters; the fakes use that null to tell such calls apart.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, h));
    }

    void eq(List<?> expected, Object... actual) {
        assertEquals(expected, Arrays.asList(actual));
    }

    TaggedDispatcher td(Object a, int kind, Object b) {
        return new TaggedDispatcher(a, kind, b);
    }

    InputBuffer fill(TaggedDispatcher t, int size) {
        // The buffer opens with the short -16384, so size must be at least 2 bytes.
        InputBuffer b = new InputBuffer(ByteBuffer.allocate(size).putShort(0, (short) -16384)); t.handleEvent(b);
        return b;
    }

    Context app = RuntimeEnvironment.getApplication();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eglHelpers() throws Exception {
        EGLDisplay d = EGL14.eglGetDisplay(0); TaggedDispatcher k11 = new TaggedDispatcher(11), k12 = new TaggedDispatcher(12);
        // The framebuffer id comes out as 1, and a second createEglContext returns the same
        // context despite different arguments.
        assertEquals(1, k12.createFramebuffer(5, 64, 48).framebufferId);
        EGLContext c = k12.createEglContext(d, 2, gl.EglUtil.SDR_CONFIG);
        assertSame(c, k12.createEglContext(d, 3, null));
        // Kind 11 accepts surface types 3, 10, 6 and 7 and rejects 5 with
        // IllegalArgumentException; kind 12 throws EglException for 6 and 7 with the flag false.
        for (int t : new int[]{3, 10, 6, 7}) k11.createEglSurface(d, 0, t, t < 10);
        for (int t : new int[]{6, 7}) assertThrows(gl.EglException.class, () -> k12.createEglSurface(d, 0, t, false));
        assertThrows(IllegalArgumentException.class, () -> k11.createEglSurface(d, 0, 5, false));
        assertNotNull(k12.createPlaceholderSurface(c, d));
        k11.createEglContext(d, 2, null); k11.releaseDisplay(d); k12.releaseDisplay(d);
        assertEquals(List.of("destroy", "release", "terminate", "destroy"), egl);
    }

    @Test
    public void imageReaderProxy() {
        var log = new ArrayList<Object>();
        var img = new images.ImageBundle(null, new Size(8, 6), new wrappers.BundleInfo(new metadata.ImageInfo(null, TagMap.EMPTY, 9)));
        // The fake source logs its argument or method name. It returns img from acquire methods
        // and the name's length from int methods, so getWidth gives 8, getHeight 9, getImageFormat
        // 14 and getMaxImages 12.
        var t = new TaggedDispatcher(fake(sources.ImageSource.class, (p, m, a) -> log.add(a == null ? m.getName() : a[0])
                && m.getName().startsWith("acq") ? img : m.getReturnType() == int.class ? m.getName().length() : null));
        CaptureEntry e = new CaptureEntry(); e.tagKey = "k"; e.tagValues = List.of(3); t.second = e;
        var tag = t.acquireNextImage().getMetadata().tags.get("k"); var none = t.acquireLatestImage().getMetadata().tags; t.flush(); t.close();
        // log.get(4) is the listener handed to the source; firing it passes t, not the source, to
        // the caller's listener.
        t.addOnImageAvailableListener(log::add, null); ((ImageListener) log.get(4)).onImageAvailable(null);
        eq(List.of(3, TagMap.EMPTY, 8, 9, 14, 12, "[flush, close]", t), tag, none, t.getWidth(), t.getHeight(),
                t.getImageFormat(), t.getMaxImages(), log.subList(2, 4).toString(), log.get(5));
    }

    @Test
    public void audioFill() {
        var reqs = new ArrayList<Object>(); var reps = new ArrayList<Object>(); long[] ts = {0, 150, 210, 1500000, 9000000, 0}; int[] n = {0};
        AudioSource s = new AudioSource(); s.owner = reqs::add;
        s.stream = fake(AudioStream.class, (p, m, a) -> a == null ? null : new ReadResult(4, ts[n[0]++])); s.streamHolder = new StreamHolder();
        s.callbackExecutor = r -> { reps.add(s.lastReportTs); r.run(); }; s.listener = new holders.PointerHolder(); s.bitDepth = 2;
        // This buffer arrives before active is set and is cancelled without a read, so the five
        // later fills read ts[0] to ts[4] through n[0].
        TaggedDispatcher t = td(s.owner, 6, s); InputBuffer b = fill(t, 4); s.active = true;
        for (int i = 0; i < 4; i++) fill(t, 4);
        s.bitDepth = 1; InputBuffer last = fill(t, 4);
        // The read at 9000000 gives presentationTimeUs 9000. The executor runs saw lastReportTs
        // values of 0, 210 and 1500000, and five requests reached the owner.
        eq(List.of(true, List.of(0L, 210L, 1500000L), 5, 9000L, 5L), b.cancelled, reps, reqs.size(),
                last.presentationTimeUs, Math.round(s.listener.level * 10));
        assertTrue(fill(td((BufferOwner) reqs::add, 6, s), 4).cancelled);
        s.retrying = true; s.retryStartNanos = System.nanoTime(); s.retryIntervalNanos = 1L << 50;
        // Inside a retry window of 2^50 ns the buffer is only queued, and the stream is not read.
        assertTrue(fill(t, 2).queued && s.retrying && n[0] == 5);
        s.retryIntervalNanos = 0; fill(t, 4);
        assertTrue(!s.retrying && n[0] == 6);
        // After both errors the executor has run four times in all, and the listener holds the
        // plain Exception.
        Exception x = new Exception(); t.onError(new IllegalStateException()); t.onError(x);
        eq(List.of(4, x), reps.size(), s.listener.error);
    }

    @Test
    public void secureStorage() throws Exception {
        SharedPreferences p = app.getSharedPreferences("s", 0);
        var cipher = new com.it_nomads.fluttersecurestorage.ciphers.j(new storage.KeyProvider().open());
        var got = new ArrayList<Object>();
        var rep = fake(securestorage.ResultReporter.class, (q, m, a) -> got.add(a[0] instanceof Exception ? a[0].getClass() : a[0]));
        // Each pass reads the prefixed store, then plants an undecodable pre_b value. The first
        // read gives an empty map, the second fails with IllegalArgumentException, and the third,
        // with the handler's flag set, gives an empty map again.
        for (int i = 0; i < 3; i++) {
            td(rep, 18, new securestorage.StorageHandler(p, "pre", i == 2)).handleEvent(cipher);
            p.edit().putString("pre_b", "garbage").commit();
        }
        td(rep, 18, null).reportError(new IllegalStateException()); String f = "FlutterSecureStorageConfiguration";
        app.getSharedPreferences(f + ":o", 0).edit().putString("k", "own").commit();
        app.getSharedPreferences(f, 0).edit().putString("k", "all").putString("f", "fb").commit(); var t = new TaggedDispatcher(app, "o");
        // A key in the name-suffixed file wins over the shared file, and the shared file fills
        // keys missing there. An absent key gives null, and open from an activity keeps the
        // application context.
        Collections.addAll(got, t.getString("k"), t.getString("f"), t.getString("z"), ((storage.ContextStorage) new TaggedDispatcher(act).open()).context);
        assertEquals(Arrays.asList(Map.of(), IllegalArgumentException.class, Map.of(), IllegalStateException.class, "own", "fb", null, app), got);
    }

    @Test
    public void encoderAndCapture() throws Exception {
        FrameHolder h = new FrameHolder(); Frame f = h.frame = new Frame(); var pb = new PendingBuffer(); Collections.addAll(f.streams, pb, pb, pb);
        var t = td(pb, 22, h); t.handleEvent(null);
        var k = android.media.MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class); k.setAccessible(true);
        t.onError(k.newInstance(1, 1, "codec")); int code = f.errorCode; t.onError(new RuntimeException()); var node = new builders.NodeBuilder();
        var proxy = new TaggedDispatcher(27, false); var cur = new CaptureEntry(); node.owner = proxy; node.pending = proxy.second = cur;
        // An error for an entry other than the pending one changes nothing; an error for the
        // pending entry clears it from both the node and the proxy.
        td(new CaptureEntry(), 26, node).onError(null); var kept = proxy.second; td(cur, 26, node).onError(null);
        eq(Arrays.asList(1, 0, 0, cur, null, null), code, f.errorCode, f.streams.size(), kept, node.pending, proxy.second);
        var info = new CaptureInfo(); info.options.values.put("CAPTURE_CONFIG_ID_KEY", 7); var session = new CaptureSession();
        var cb = new CaptureCallbacks(); var got = new ArrayList<Object>(); cb.errorConsumer = got::add;
        (session.tracker = new tasks.SpecBuilder()).payload = cb; var boom = new RuntimeException();
        // The failure carries config id 7 from the capture options, error code 2, and the thrown
        // exception as its cause.
        td(td(new ArrayList<>(List.of(info)), 0, new CaptureSink()), 3, session).onError(boom); var w = (CaptureFailure) got.get(0);
        eq(List.of(7, 2, boom), w.configId, w.exception.code, w.exception.getCause());
    }

    @Test
    public void eventStore() {
        var store = new eventstore.EventStore(app, "ev.db", 2); var db = store.helper.getWritableDatabase();
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'b', 0, NULL)");
        for (int i = 1; i < 4; i++) db.execSQL("INSERT INTO events VALUES (?, 1, 't', 0, 0, 'e', x'01', NULL, 1)", new Object[]{i});
        // Three events share context 1, and only event 1 has metadata. The query for b returns two
        // records, the first with both pairs, and an unknown name gives an empty list.
        db.execSQL("INSERT INTO event_metadata VALUES (1, 'k', 'v'), (1, 'j', 'u')"); var w = new ActivityWindow(); w.store = store;
        List<eventstore.EventRecord> r = (List) td(w, 0, new transport.Filter("b", 0, null)).queryEvents();
        eq(List.of(2, Map.of("k", "v", "j", "u"), Map.of(), List.of()), r.size(), r.get(0).source.metadata,
                r.get(1).source.metadata, td(w, 0, new transport.Filter("x", 0, null)).queryEvents());
    }

    @Test
    public void share() {
        List<Runnable> jobs = new ArrayList<>(); var w = new ActivityWindow(); w.scope = (scopes.Scope) jobs::add; w.activity = act;
        var t = new TaggedDispatcher(w, new share.ShareState()); var got = new ArrayList<Object>();
        var r = fake(channels.ReplyChannel.class, (p, m, a) -> got.add(a == null ? "NI" : a[0]));
        // The reply fake logs the first argument, or NI for calls without arguments. The expected
        // sequence is the unavailable code, NI, the code again, then an empty result once the
        // queued jobs run and start a chooser.
        t.onMethodCall(new MethodCall("share", Map.of("text", "hi")), r); t.onMethodCall(new MethodCall("other", Map.of()), r);
        t.onMethodCall(new MethodCall("share", Map.of("text", "yo")), r); jobs.forEach(Runnable::run);
        String gone = "dev.fluttercommunity.plus/share/unavailable";
        eq(List.of(List.of(gone, "NI", gone, ""), Intent.ACTION_CHOOSER), got, shadowOf(act).getNextStartedActivity().getAction());
        assertThrows(IllegalArgumentException.class, () -> t.onMethodCall(new MethodCall("share", "x"), r));
    }

    @Test
    public void platformViews() {
        k_2 a = new k_2(); j b = new j(); var t = td(a, 0, b); var bridge = new io.flutter.view.k_2(); t.c(bridge);
        eq(List.of(bridge, bridge), a.s.a, b.q.a); var te = new channels.TouchEvent(); te.viewId = 5; a.virtualDisplays.add(9); t.g(1, 0, 0);
        t.h(2, 0); t.p(3); t.u(te); t.w(new channels.ResizeRequest(), null); t.y(7); t.i(8); t.e(t.d(9)); t.r();
        eq(Arrays.asList("[g 1, h 2, p 3, u 5, w 0, y 7]", List.of(1, 2, 3, 5, 0, 7, 8, 9), List.of(8),
                true, null, null), a.F.calls.toString(), b.views, a.views, a.B, a.s.a, b.q.a);
        assertThrows(IllegalStateException.class, () -> t.l(new channels.ViewCreationRequest()));
    }

    @Test
    public void actionMode() {
        var seen = new ArrayList<Object>(); var cb = fake(ActionMode.Callback.class, (p, m, a) -> Collections.addAll(seen, a));
        var bar = new actionbar.ActionModeBar(); bar.window = act.getWindow(); act.setContentView(bar.actionView = bar.contentView = new View(act));
        bar.callback = cb; var t = td(new support.CallbackAdapter(act, cb), 0, bar); var m = new actionmode.ActionModeWrapper();
        // The menu fake answers calls without arguments with 1 and calls with one by identity
        // comparison, which covers hashCode and equals.
        Menu menu = fake(menus.MenuSource.class, (p, x, a) -> a == null ? 1 : p == a[0]);
        assertTrue(t.onPrepareActionMode(m, menu) && t.onPrepareActionMode(m, menu));
        act.getWindow().getDecorView().postDelayed(bar.pendingShow = () -> seen.add("show"), 500);
        // Destroy passes the first mode object again, leaves the action view GONE at alpha 0, and
        // clears callback and animator. It also drops the delayed show so that it never runs.
        t.onDestroyActionMode(m); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        eq(Arrays.asList(menu, seen.subList(0, 2), seen.get(0), 0f, View.GONE, null, null), ((menus.MenuWrapper) seen.get(1)).source,
                seen.subList(2, 4), seen.get(4), bar.actionView.getAlpha(), bar.actionView.getVisibility(), bar.callback, bar.animator);
        assertFalse(seen.contains("show"));
    }

    @Test
    public void smallRoles() {
        var fs = new media.FlagSet(); fs.flags.put(9, true); fs.flags.put(3, false); var map = new SparseArray<>(); var slot = new slots.Slot();
        // Index 0 of the sparse array now holds null while key 9 still maps to slot, so building f
        // added a null entry with a lower key.
        map.put(9, slot); var f = new TaggedDispatcher(fs, map); var d = new TaggedDispatcher(0); d.getSnapshot(); ((Map) d.first).put("b", 2);
        var l = td(List.of("x"), 0, null); var ph = new holders.PointerHolder(); g_2 p1 = new g_2(), p2 = new g_2();
        td(new ArrayList<>(List.of(p1)), 0, ph).addFirstPlugin(p2);
        // The fake clock answers each call with its method name's length, so 28 and 26 hinge on
        // which clock methods run and on the doubling mapper.
        var c = td((functions.LongMapper) v -> (Long) v * 2, 0, fake(clocks.Clock.class, (p, m, a) -> (long) m.getName().length()));
        var h = new injection.ContextHolder(); h.value = app; var u = new app.tasks.UploadRequest(null, null, null, 0);
        var cc = (ContextComponent) td(h, 0, (providers.InstanceProvider) () -> u).get();
        // Also checked: getSnapshot stays empty after b is put into d.first, asList returns the
        // same list each time, and p2 lands before p1. The 22050 equals 44100 times the 1/2 ratio
        // passed in.
        eq(Arrays.asList(true, null, slot, Map.of(), List.of("x"), true, List.of(p2, p1), 28L, 26L, app, u,
                new tasks.SpecBuilder.AudioSpec(5, 2, 44100, 22050, 1)), f.getBooleanAt(9), ((SparseArray) f.second).valueAt(0),
                ((SparseArray) f.second).get(9), d.getSnapshot(), l.asList(), l.asList() == l.asList(), ph.items, c.getTimestampNanos(),
                c.getLastTimestamp(), cc.context, cc.request, new TaggedDispatcher(new sources.AudioResolver(), new Rational(1, 2)).get());
    }
}
