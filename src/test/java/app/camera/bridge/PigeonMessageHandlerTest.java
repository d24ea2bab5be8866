/*
 * Tests PigeonMessageHandler under Robolectric, one role per test, where the int kind given with a
 * target chooses the behaviour. The test instance also acts as the reply channel and gathers
 * delivered values in got. Tests reuse got as a call log, so each test compares the recorded order
 * as a whole.
 */
package app.camera.bridge;

import static org.junit.Assert.*;

import adapters.CallbackAdapter;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.util.Range;
import android.view.ContentInfo;
import android.view.OrientationEventListener;
import android.view.inputmethod.InputContentInfo;
import app.dispatch.PlatformDispatcher;
import bridge.*;
import camera.*;
import clip.UriDescriptor;
import common.Futures;
import concurrent.CompleterFuture;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import jobs.WorkHandle;
import keyevents.KeyEventHandler;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import outcome.*;
import recorder.*;
import tasks.*;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class PigeonMessageHandlerTest implements ReplyChannel, AsyncReplyChannel {
    final List<Object> got = new ArrayList<>();

    public void deliver(Outcome o) {
        got.add(o.value);
    }

    static PigeonMessageHandler h(int kind, Object target) {
        return new PigeonMessageHandler(kind, target);
    }

    public static class Boom {
        public Boom() {
            throw new IllegalStateException();
        }
    }

    /**
     * Expects createInstance to throw a RuntimeException and returns it so the caller can check
     * its message and cause.
     */
    static Throwable fails(PigeonMessageHandler h) {
        return assertThrows(RuntimeException.class, h::createInstance);
    }

    @Test
    public void createInstance() throws Exception {
        // Kind 5 invokes a Constructor and kind 0 instantiates a Class. Failures surface as a
        // RuntimeException: a throwing constructor keeps Boom's IllegalStateException as the
        // cause, while an abstract class, a private constructor and an interface each fail with
        // their own message or cause.
        assertEquals("", h(5, StringBuilder.class.getConstructor()).createInstance().toString());
        assertTrue(h(0, ArrayList.class).createInstance() instanceof ArrayList);
        Throwable t = fails(h(5, Boom.class.getConstructor()));
        assertTrue(t.getMessage().contains("Test$Boom()'") && t.getCause() instanceof IllegalStateException);
        assertTrue(fails(h(5, Number.class.getConstructor())).getMessage().contains("'java.lang.Number()'"));
        assertTrue(fails(h(5, Collections.class.getDeclaredConstructor())).getCause() instanceof IllegalAccessException);
        assertTrue(fails(h(0, Runnable.class)).getMessage().contains("of interface java.lang.Runnable."));
    }

    @Test
    public void smallJobs() throws Exception {
        TaskQueue q = new TaskQueue();
        TaskResult r = new TaskResult();
        h(0, q).accept(r);
        assertSame(r, q.queue.peek());
        CompleterFuture f = Futures.fromResolver(c -> null);
        assertSame(f, h(0, new CallbackAdapter(10, f.completer)).apply("v"));
        assertEquals("v", f.get());
        VideoRecorder rec = new VideoRecorder();
        StateObserver o = new StateObserver() { };
        h(0, rec).setStateListener(new StateObserver() { });
        h(0, rec).setStateListener(o);
        assertSame(o, rec.observer);
        ReferenceHolder holder = new ReferenceHolder();
        int[] seen = {0};
        // refCount reads 1 while the runnable runs, so the reference is held for the length of the
        // call.
        h(0, holder).retainAndRun(() -> seen[0] = holder.refCount);
        assertEquals(1, seen[0]);
        assertNull(h(0, (functions.ResultMapper) x -> null).transform(1));
        // Returning the Integer input fails the cast applied to the mapper's result, while a null
        // result passes.
        assertThrows(ClassCastException.class, () -> h(0, (functions.ResultMapper) x -> x).transform(1));
    }

    @Test
    public void handleMessage() {
        ApiHost host = new ApiHost((id, arg) -> {
            if (id == 9) throw new ChannelError("c", "m", null);
            got.add(id);
            got.add(arg);
        });
        // Kind 17 passes the host an ApiCallback. Kind 3 narrows both numbers to int, so
        // 4294967297L (2^32 + 1) becomes 1 and gives Range(1, 5). The pair (5, 1) has its lower
        // bound above its upper, and the resulting IllegalArgumentException comes back as an error
        // list.
        h(17, host).handleMessage(List.of(7L), got::add);
        h(3, host).handleMessage(List.of(7L, 4294967297L, 5L), got::add);
        h(3, host).handleMessage(List.of(7L, 5L, 1L), got::add);
        // A ChannelError thrown by the host is replied as the list [code, message, details].
        h(17, host).handleMessage(List.of(9L), got::add);
        assertTrue(got.remove(1) instanceof ApiCallback);
        List<?> ok = Collections.singletonList(null), err = (List<?>) got.get(5);
        assertEquals(List.of(7L, ok, 7L, new Range<>(1, 5), ok), got.subList(0, 5));
        assertEquals("IllegalArgumentException", err.get(0));
        assertTrue(err.get(2).toString().startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"));
        assertEquals(Arrays.asList("c", "m", null), got.get(6));
    }

    @Test
    public void commitContent() {
        Uri u = Uri.parse("content://a/b"), link = Uri.parse("https://l");
        ClipDescription d = new ClipDescription("img", new String[] {"image/png"});
        PigeonMessageHandler h = h(0, (views.ContentReceiver) p -> got.add(p) ? null : p);
        Bundle b = new Bundle();
        b.putString("k", "v");
        // A receiver returning null makes commitContent return true. The receiver gets a
        // ContentInfo carrying the clip URI, the link URI, the bundle's extras and an
        // InputContentInfo extra.
        assertTrue(h.commitContent(new PlatformDispatcher(u, d, link), 1, b));
        ContentInfo c = (ContentInfo) got.get(0);
        assertEquals(u, c.getClip().getItemAt(0).getUri());
        assertEquals(link, c.getLinkUri());
        assertEquals("v", c.getExtras().getString("k"));
        assertTrue(c.getExtras().get("androidx.core.view.extra.INPUT_CONTENT_INFO") instanceof InputContentInfo);
        assertEquals(1, b.size());
        // A receiver that hands the payload back makes the call return false.
        assertFalse(h(0, (views.ContentReceiver) p -> p).commitContent(new PlatformDispatcher(u, d, link), 0, null));
        PlatformDispatcher denied = new PlatformDispatcher(19, new UriDescriptor(u, d, link) {
            public void requestPermission() {
                throw new SecurityException();
            }
        });
        // A SecurityException from requestPermission gives false; got still holding one entry
        // shows the receiver was never reached.
        assertFalse(h.commitContent(denied, 1, null));
        assertEquals(1, got.size());
    }

    @Test
    public void replyWithResult() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        for (Object r : new Object[] {new JSONObject("{\"handled\":true}"), null, new JSONObject()}) {
            // Kind 7 reports true only for a JSON reply with handled set to true; null or an
            // object without it gives false.
            h(7, new KeyEventHandler((responders.KeyResponder) handled::add)).replyWithResult(r);
        }
        assertEquals(List.of(true, false, false), handled);
        InstanceManager m = new InstanceManager();
        for (Object r : new Object[] {List.of(), "x", List.of("c", "m", "d")}) {
            h(16, m).replyWithResult(r);
        }
        // Exactly two of the three replies produce a log line under that tag.
        assertEquals(2, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size());
        String[] names = ("AspectRatioStrategy Camera Camera2CameraControl Camera2CameraInfo CameraCharacteristics"
                + " CameraCharacteristicsKey CameraControl CameraInfo CameraIntegerRange CameraSelector"
                + " CameraPermissionsError CameraSelector").split(" ");
        // Kinds 18 to 29 map in order onto names, so 18 names AspectRatioStrategy and 29 names
        // CameraSelector. An empty list delivers NoValue, a three-item list delivers a
        // ChannelError built from it, and null delivers a channel-error naming that entry.
        for (int k = 18; k < 30; k++) {
            got.clear();
            for (Object r : new Object[] {List.of(), List.of("c", "m", "d"), null}) {
                h(k, this).replyWithResult(r);
            }
            assertSame(NoValue.INSTANCE, got.get(0));
            ChannelError e = (ChannelError) ((FailureValue) got.get(1)).error;
            assertEquals("c m d", e.code + " " + e.message + " " + e.details);
            e = (ChannelError) ((FailureValue) got.get(2)).error;
            assertTrue(e.code.equals("channel-error") && e.message.endsWith("x." + names[k - 18] + ".pigeon_newInstance'."));
        }
    }

    @Test
    public void attachCompleter() throws Exception {
        CompletableFuture<Object> job = new CompletableFuture<>();
        // A WorkHandle resolver completes the future with its job's result.
        CompleterFuture f = Futures.fromResolver(h(0, new WorkHandle(job)));
        job.complete("r");
        assertEquals("r", f.get());

        VideoRecorder rec = new VideoRecorder();
        Session s = new Session(rec);
        f = Futures.fromResolver(new PigeonMessageHandler(new RecorderConfig(), s));
        // Resolving registers one callback in both the session and the recorder, and stores the
        // completer's hash code in the recorder params. Cancelling removes the callback from both,
        // and a reported update completes the future and drops the callback too.
        assertEquals(f.completer.hashCode(), ((ParamStore) rec.params).map.get("androidx.camera.video.VideoCapture.streamUpdate"));
        assertEquals(List.of(s.callbacks.iterator().next()), rec.updateListeners);
        f.cancel(true);
        assertTrue(s.callbacks.isEmpty() && ((List) rec.updateListeners).isEmpty());
        f = Futures.fromResolver(new PigeonMessageHandler(new RecorderConfig(), s));
        rec.reportUpdate();
        assertTrue(f.isDone() && s.callbacks.isEmpty());
    }

    @Test
    public void shutdown() throws Exception {
        CameraController c = new CameraController();
        c.executor = Runnable::run;
        c.pendingOps.add(() -> got.add("op"));
        ControllerState st = (ControllerState) c.state.getValue();
        st.handle = new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            public void onOrientationChanged(int o) { }

            public void disable() {
                got.add("off");
            }
        };
        st.pending.add(1);
        CompleterFuture r1 = new CompleterFuture(null), r2 = new CompleterFuture(null);
        c.registry.entries.put(1, () -> got.add(r1) ? r1 : null);
        c.registry.entries.put(2, () -> got.add(r2) ? r2 : null);
        // Kind 9 shuts the controller down. The first call runs the pending op, disables the
        // orientation listener and calls registry entries 1 and 2; the second call only disables
        // the listener again.
        CompleterFuture f1 = Futures.fromResolver(h(9, c)), f2 = Futures.fromResolver(h(9, c));
        assertEquals(List.of("op", "off", r1, r2, "off"), got);
        assertTrue(st.state == -1 && st.pending.isEmpty());
        // Both futures wait on every registry future, so neither is done until r2 has completed as
        // well.
        r1.complete(null);
        assertFalse(f1.isDone() || f2.isDone());
        r2.complete(null);
        assertTrue(f1.isDone() && f2.isDone());
        // Once shutdown has finished, a further call returns an already completed future.
        assertTrue(Futures.fromResolver(h(9, c)).isDone());
    }
}
