/*
 * Tests PlatformDispatcher under Robolectric, where the int kind given with a target picks its
 * role, from future callbacks to clipboard, HTTP upload and system UI. The test instance is the
 * result sink, so values and errors land in got in arrival order. Most tests end by comparing got
 * as one list.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.*;
import app.tasks.*;
import camera.*;
import camerainternal.*;
import channels.*;
import com.sun.net.httpserver.HttpServer;
import embedding.*;
import futures.ResolvedFuture;
import io.flutter.plugin.platform.PlatformPlugin;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class PlatformDispatcherTest implements results.ResultSink {
    final List<Object> got = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();
    Thread resetOn;

    static PlatformDispatcher pd(int kind, Object t) {
        return new PlatformDispatcher(kind, t);
    }

    static <T extends Activity> T activity(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Wraps an activity in a PlatformPlugin behind a kind-0 dispatcher, the setup the clipboard,
     * navigation and UI tests need.
     */
    static PlatformDispatcher plugin(Activity a) {
        var p = new PlatformPlugin();
        p.a = a;
        return pd(0, p);
    }

    public void success(Object v) {
        got.add(v);
    }

    public void error(Throwable t) {
        got.add(t);
    }

    @Test
    public void futureCallbacks() {
        var rec = new VideoRecorder();
        var e = new RuntimeException();
        rec.recordingError = 3;
        // Kind 5 sets the recording's error. Success gives 3, the recorder's recordingError;
        // failure gives 8 without an encoder, 6 with one, and 0 for a persistent recording.
        for (int i = 0; i < 4; i++) {
            var r = rec.inProgressRecording = new ActiveRecording();
            r.persistent = i == 3;
            rec.videoEncoder = i == 2 ? "enc" : null;
            if (i == 0) pd(5, rec).onSuccess(null); else pd(5, rec).onFailure(e);
            got.add(r.error);
        }
        var s = new sessions.EncoderSession(null, null, null);
        // Kind 6 releases the encoder session on failure; kinds 15, 16 and 18 only invoke their
        // target.
        pd(6, s).onFailure(e);
        got.add(s.state);
        pd(15, (ResourceHandle) () -> got.add(15)).onFailure(e);
        pd(16, (CloseableSession) () -> got.add(16)).onFailure(e);
        pd(18, (actions.Action) () -> got.add(18)).onSuccess(null);
        var info = new CameraInfo() {};
        // Kind 22 reports success with null whatever the value, kind 23 passes the info through,
        // and kind 7 widens 7 to 7L. Failures reach error, except a CameraException on kind 23,
        // which ends in a null entry.
        pd(22, this).onSuccess("x");
        pd(23, this).onSuccess(info);
        pd(7, this).onSuccess(7);
        pd(24, this).onFailure(e);
        pd(22, this).onFailure(e);
        pd(23, this).onFailure(new CameraException());
        assertEquals(Arrays.asList(3, 8, 6, 0, SessionState.RELEASED, 15, 16, 18, null, info, 7L, e, e, null), got);
    }

    @Test
    public void sessionFailure() throws Exception {
        var s = new provider.CameraSession();
        s.lifecycleCameras = new ArrayList<>() {
            public void clear() { resetOn = Thread.currentThread(); }
        };
        var c = new CameraController();
        c.schedulerHandler = new Handler(Looper.getMainLooper());
        var b = new ListenerEntry("b");
        var d = new ListenerEntry("d");
        c.listeners.entries.addAll(List.of(new ListenerEntry(s), b, new ListenerEntry(s), d));
        s.cameras.add(1);
        s.initializeFuture = ResolvedFuture.EMPTY;
        c.executor = Runnable::run;
        c.pendingOps.add(() -> got.add("op"));
        var released = new concurrent.CompleterFuture(null);
        c.registry.entries.put(1, () -> got.add("released") ? released : null);
        // Each CameraState runs on the same controller. Ordinal 0 leaves EMPTY; 1 throws with the
        // controller still attached; 2 runs the pending op and releases registry entry 1. Ordinals
        // 2 and 3 install a new future, 4 keeps the previous one, and every call that does not
        // throw leaves initState at ordinal 4.
        for (CameraState st : CameraState.values()) {
            Object q = c.shutdownFuture;
            s.controller = c;
            c.initState = st;
            try {
                pd(2, s).onFailure(null);
                got.add((s.shutdownFuture == ResolvedFuture.EMPTY ? "empty" : s.shutdownFuture == q ? "same" : "new") + c.initState.ordinal());
            } catch (IllegalStateException x) {
                got.add(s.controller == c);
            }
        }
        assertEquals(List.of("empty4", true, "op", "released", "new4", "new4", "same4"), got);
        // The controller's shutdown future waits on the released registry future.
        assertFalse(((concurrent.CompleterFuture) c.shutdownFuture).isDone());
        released.complete(null);
        assertTrue(((concurrent.CompleterFuture) c.shutdownFuture).isDone());
        // Failure also drops the listener entries owning s, empties cameras, nulls the init future
        // and the controller, and ran clear on this thread.
        assertEquals(Arrays.asList(List.of(b, d), List.of(), null, null, c.shutdownFuture, Thread.currentThread()),
                Arrays.asList(c.listeners.entries, s.cameras, s.initializeFuture, s.controller, s.shutdownFuture, resetOn));
        // When onFailure is called from a worker thread, clear still runs on the test thread,
        // which owns the main looper. Idling the looper lets posted work run, and join(10) keeps
        // polling until the worker exits.
        var worker = new Thread(() -> pd(2, s).onFailure(null));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        assertSame(Thread.currentThread(), resetOn);
    }

    @Test
    public void performRequest() throws Exception {
        var lo = InetAddress.getLoopbackAddress();
        // Port 0 takes a free loopback port. The handler logs five headers and the gunzipped body,
        // then answers with the status named by the path, a Location header and a JSON body.
        var srv = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        srv.createContext("/", x -> {
            for (String h : List.of("User-Agent", "Content-Encoding", "Content-Type", "Accept-Encoding", "X-Goog-Api-Key"))
                got.add(x.getRequestHeaders().getFirst(h));
            got.add(new String(new GZIPInputStream(x.getRequestBody()).readAllBytes()));
            byte[] out = "{\"nextRequestWaitMillis\":\"1000\"}".getBytes();
            x.getResponseHeaders().add("Location", "http://m/b");
            x.sendResponseHeaders(Integer.parseInt(x.getRequestURI().getPath().substring(1)), out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        srv.start();
        var base = "http://" + lo.getHostAddress() + ":" + srv.getAddress().getPort() + "/";
        var be = new UploadBackend();
        be.encoder = new capture.CaptureSession();
        var cfg = new json.JsonEncoderConfig();
        cfg.fallbackEncoder = (json.JsonEncoder) (v, c) -> c.add("source", "s");
        be.encoder.encoderConfig = cfg;
        var res = new ArrayList<>();
        // A 200 parses nextRequestWaitMillis from the string 1000, a 302 returns the Location as
        // redirect, and other statuses give a wait of 0. With no fallback encoder the result is
        // 400, and with the server stopped it is 500.
        for (String code : "200 302 404 200 200".split(" ")) {
            if (res.size() == 3) cfg.fallbackEncoder = null;
            if (res.size() == 4) srv.stop(0);
            // Only the first request carries an API key, since got is empty only then. With six
            // entries per request, got.get(10) is the second request's key header, so it is null.
            var r = pd(0, be).performRequest(new UploadRequest(new URL(base + code), new payload.Payload(), got.isEmpty() ? "key" : null, 0));
            res.add(r.code + " " + r.redirect + " " + r.nextRequestWaitMillis);
        }
        assertEquals(List.of("200 null 1000", "302 http://m/b 0", "404 null 0", "400 null 0", "500 null 0"), res);
        assertEquals("[datatransport/2.3.3 android/, gzip, application/json, gzip, key, {\"source\":\"s\"}]", got.subList(0, 6).toString());
        assertNull(got.get(10));
    }

    /**
     * Provider whose getType always throws SecurityException, mounted under the denied authority.
     */
    public static class Denied extends media.DownloadsProvider {
        public String getType(Uri uri) {
            throw new SecurityException();
        }
    }

    @Test
    public void clipboardAndAvailableBytes() throws Exception {
        var a = activity(Activity.class);
        var p = plugin(a);
        Robolectric.setupContentProvider(media.DownloadsProvider.class, "media");
        Robolectric.setupContentProvider(Denied.class, "denied");
        var row = new ContentValues();
        row.put("_display_name", "c.txt");
        row.put("mime_type", "text/plain");
        Uri u = a.getContentResolver().insert(Uri.parse("content://media/d"), row);
        try (var os = a.getContentResolver().openOutputStream(u)) { os.write("txt".getBytes()); }
        // Plain text comes back as is, and the media provider's URI is read as its text. An http
        // URI, an unknown authority, the denied provider and null text each yield null.
        for (String c : new String[] {"hi", u.toString(), "http://x", "content://none/1", "content://denied/1", null}) {
            var item = c != null && c.contains(":") ? new ClipData.Item(Uri.parse(c)) : new ClipData.Item(c);
            a.getSystemService(ClipboardManager.class).setPrimaryClip(new ClipData("l", new String[0], item));
            got.add(String.valueOf(p.getClipboardData(ClipboardContentFormat.PLAIN_TEXT)));
        }
        // Registers 100 blocks, 20 free and 10 available for the files directory. With the
        // shadow's 4096-byte blocks that gives 40960 bytes, while a relative path yields
        // Long.MAX_VALUE.
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getFilesDir(), 100, 20, 10);
        var o = new recording.OutputOptions();
        o.spec = new recording.OutputSpec();
        for (File f : new File[] {new File(app.getFilesDir(), "v.mp4"), new File("v.mp4")}) {
            o.spec.file = f;
            got.add(new PlatformDispatcher(o).getAvailableBytes());
        }
        assertEquals(List.of("hi", "txt", "null", "null", "null", "null", 40960L, Long.MAX_VALUE), got);
    }

    @Test
    public void smallJobs() {
        var h = new localization.LocalizationHelper();
        // Reporting the package as android makes cancel resolve to the platform's Cancel string;
        // an unknown key in fr gives null.
        h.context = new ContextWrapper(app) {
            public String getPackageName() { return "android"; }
        };
        assertEquals("Cancel", pd(0, h).getResourceString("cancel", null));
        assertNull(pd(0, h).getResourceString("zz", "fr"));
        var ch = new holder.ContextHolder();
        ch.context = app;
        // Each get builds a new UploadRequest of kind 13, with the context in its url field.
        var a = (UploadRequest) pd(0, ch).get();
        assertNotSame(a, pd(0, ch).get());
        assertEquals(List.of(13, app), List.of(a.kind, a.url));
        var reg = new ListenerRegistry();
        var gone = new listeners.ListenerToken();
        var kept = new listeners.ListenerToken();
        kept.retained = true;
        reg.listeners.addAll(List.of(gone, kept));
        for (var t : List.of(gone, kept)) pd(0, reg).removeUnretained(t);
        assertEquals(List.of(kept), reg.listeners);
        var p = new PlatformDispatcher(14);
        // The repeated facing 1 is stored once; -1 throws IllegalStateException.
        for (int facing : new int[] {1, 1, 0}) p.requireLensFacing(facing);
        assertEquals(List.of(new LensFacingFilter(1), new LensFacingFilter(0)), List.copyOf((Set) p.target));
        assertThrows(IllegalStateException.class, () -> p.requireLensFacing(-1));
        for (char c : "09#*+a/".toCharArray()) assertEquals("09#*".indexOf(c) >= 0, PlatformDispatcher.isDialableChar(c));
        var ic = new ImageCapture();
        // Flushing pending 2 leaves cameraFlashMode at 0, while pending null or 0 leaves it null.
        for (Integer pending : Arrays.asList(2, null, 0)) {
            ic.pendingFlashMode.set(pending);
            pd(0, ic).flushPendingValue();
            got.add(ic.cameraFlashMode);
            ic.cameraFlashMode = null;
        }
        cursor.CursorController.systemCursors = null;
        var cc = new cursor.CursorController();
        var v = new HostView(app);
        cc.view = v;
        // Pointer icon types come out as 1013 for move, 0 for none and 1000 for an unknown name.
        for (String name : new String[] {"move", "none", "zzz"}) {
            pd(0, cc).activateSystemCursor(name);
            got.add(v.getPointerIcon().getType());
        }
        assertEquals(Arrays.asList(0, null, null, 1013, 0, 1000), got);
        Uri c = Uri.parse("content://a/1"), link = Uri.parse("https://x");
        var info = ((clip.UriDescriptor) new PlatformDispatcher(c, new ClipDescription("l", new String[0]), link).target).info;
        assertEquals(List.of(c, link), List.of(info.getContentUri(), info.getLinkUri()));
    }

    @Test
    public void backNavigation() {
        var host = activity(activity.HostActivity.class);
        var cb = new BackPressedCallback(true, () -> got.add("handled"));
        host.getOnBackPressedDispatcher().addCallback(cb);
        var p = plugin(host);
        var f = ((PlatformPlugin) p.target).c = new FlutterFragment();
        f.j0 = cb;
        f.activity = host;
        f.q_3.putBoolean("should_automatically_handle_on_back_pressed", true);
        // With the fragment on the host and automatic back handling on, popping finishes the host
        // without calling the enabled callback.
        p.popSystemNavigator();
        assertTrue(host.isFinishing() && cb.enabled && got.isEmpty());
        f.activity = null;
        // Once the fragment has no activity, popping reaches the registered back callback instead.
        p.popSystemNavigator();
        assertEquals(List.of("handled"), got);
        var plain = activity(Activity.class);
        plugin(plain).popSystemNavigator();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void systemUiAndHaptics() {
        var a = activity(Activity.class);
        var p = plugin(a);
        var pl = (PlatformPlugin) p.target;
        // No overlays, top only, and top plus bottom give visibility 5894, 1794 and 1280. The four
        // SystemUiMode values then give 1798, 3846, 5894 and 0.
        for (int i = 0; i < 7; i++) {
            if (i < 3) p.showSystemOverlays(new ArrayList<>(List.of(SystemUiOverlay.TOP_OVERLAYS, SystemUiOverlay.BOTTOM_OVERLAYS).subList(0, i)));
            else p.showSystemUiMode(SystemUiMode.values()[i - 3]);
            got.add(a.getWindow().getDecorView().getSystemUiVisibility());
        }
        assertTrue(pl.f && !a.getWindow().decorFitsSystemWindows());
        // An empty overlay list afterwards makes the window fit system windows again.
        p.showSystemOverlays(new ArrayList<>());
        assertTrue(!pl.f && a.getWindow().decorFitsSystemWindows());
        // Each HapticType is checked by the last feedback constant the decor view recorded.
        for (HapticType t : HapticType.values()) {
            p.vibrateHapticFeedback(t);
            got.add(shadowOf(a.getWindow().getDecorView()).lastHapticFeedbackPerformed());
        }
        assertEquals(List.of(5894, 1794, 1280, 1798, 3846, 5894, 0, 0, 1, 3, 6, 4, 16, 3, 17), got);
    }
}
