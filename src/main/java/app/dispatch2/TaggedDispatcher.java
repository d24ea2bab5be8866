/*
 * Packs many small, unrelated behaviours into one class: each instance stores an integer kind plus
 * two untyped slots, first and second, and each method casts those slots to the types its
 * behaviour needs. The constructors fix the kind and fill the slots, so a method only works on an
 * instance built for it; for example, an EGL method called on a share-handler instance fails its
 * cast. Kind 11 holds EGL state itself, while kind 12 nests a kind-11 instance in first, delegates
 * to it and caches one context in second. Other groups forward calls to an image source, a
 * platform-view pair, an audio source, an event store or two preference files.
 */
package app.dispatch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.Surface;
import android.view.View;

import actionbar.ActionModeBar;
import actionbar.ViewListener;

import actionmode.ActionModeWrapper;
import actionmode.PlatformActionMode;

import audio.AudioReader;
import audio.AudioSource;
import audio.AudioStream;
import audio.ReadResult;
import audio.StartException;
import audio.StreamHolder;

import blocks.ShareBlock;

import builders.NodeBuilder;
import builders.ObjectPool;

import callbacks.Handler;

import camera.CaptureInfo;
import camera.ImageListener;
import camera.Releasable;
import camera.TagMap;

import capture.CaptureCallbacks;
import capture.CaptureEntry;
import capture.CaptureFailure;
import capture.CaptureSession;
import capture.CaptureSink;

import channels.ReplyChannel;
import channels.ResizeRequest;
import channels.TouchEvent;
import channels.ViewCreationRequest;
import channels.ViewHandler;

import checks.Strings;

import clocks.Clock;

import collections.ItemList;

import coroutines.Launcher;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import encoder.BufferOwner;
import encoder.ChannelListener;
import encoder.Frame;
import encoder.FrameHolder;
import encoder.InputBuffer;
import encoder.PendingBuffer;

import eventstore.EventMetadata;
import eventstore.EventRecord;
import eventstore.EventSource;
import eventstore.EventStore;

import functions.Cache;
import functions.LongMapper;

import futures.CompletionCallback;

import gl.EglException;
import gl.EglUtil;

import holders.PointerHolder;

import images.CaptureException;
import images.ImageBundle;
import images.ResourceHandle;

import injection.ContextHolder;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.h_2;
import io.flutter.plugin.platform.j;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

import listeners.ListenerAdapter;

import maps.MenuMap;

import media.FlagSet;
import media.Framebuffer;

import menus.MenuSource;
import menus.MenuWrapper;

import metadata.ImageInfo;

import methods.CallHandler;
import methods.MethodCall;
import methods.MethodResult;

import providers.InstanceProvider;

import rates.SampleRates;

import registry.ViewRegistry;

import replies.ReplyAdapter;

import results.ResultCallback;

import scheduling.Publisher;

import scopes.Scope;

import securestorage.ErrorReporter;
import securestorage.ResultReporter;
import securestorage.StorageHandler;

import share.ShareState;

import slots.Guard;
import slots.Slot;

import sources.AudioResolver;
import sources.ImageSource;

import storage.ContextStorage;
import storage.KeyProvider;
import storage.StorageFactory;
import storage.StorageHandle;

import strings.TextJoiner;

import support.CallbackAdapter;
import support.ResizeCallback;

import tasks.SpecBuilder;
import tasks.TaskRunnable;
import app.tasks.UploadRequest;

import transport.Event;
import transport.Filter;

import util.AppLog;
import util.AudioSpecs;
import util.Checks;
import util.Initializer;
import util.Preconditions;
import util.Threads;

import views.ViewAnimator;
import views.ViewSupport;

import warmup.Prewarmer;

import wrappers.BundleInfo;

public final class TaggedDispatcher implements CompletionCallback, StorageFactory, ResultCallback, h_2, ViewHandler, Publisher, Handler, EventSource, ErrorReporter, ChannelListener, CallHandler, Releasable {
    // Selects which of the shared behaviours the methods below run.
    public final int kind;
    /**
     * Primary slot whose type depends on kind, for example EGL_NO_CONTEXT for kind 11, a nested
     * kind-11 dispatcher for kind 12, a ReentrantLock for kind 29, or an empty HashMap for the
     * other kinds made by the int constructor.
     */
    public Object first;
    /**
     * Secondary slot, also typed by kind; several methods use it as a lazily filled cache (an EGL
     * context, a snapshot map, an item list) or as a one-shot pending capture entry that wrapImage
     * clears after use.
     */
    public Object second;

    /**
     * Fills the slots only for the kinds that need fresh state: kind 11 starts from EGL_NO_CONTEXT
     * with an empty list, kind 12 nests a new kind-11 instance, kind 29 gets a lock and an
     * insertion-ordered map, and every other kind gets an empty HashMap in first with second left
     * null.
     */
    public TaggedDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                // This value is later passed to EglUtil.createContext as the first argument in
                // createEglContext.
                this.first = EGL14.EGL_NO_CONTEXT;
                // Each context made by createEglContext is appended here so that releaseDisplay
                // can destroy all of them.
                this.second = new ArrayList<>();
                return;
            case 12:
                this.first = new TaggedDispatcher(11);
                return;
            case 29:
                this.first = new ReentrantLock();
                this.second = new LinkedHashMap<>();
                return;
            default:
                this.first = new HashMap<>();
                return;
        }
    }

    /**
     * Goes through the NodeBuilder constructor, so the result is kind 1 with an ObjectPool(2) in
     * second, and Initializer.initialize has already run.
     */
    public static TaggedDispatcher create() {
        return new TaggedDispatcher(new NodeBuilder());
    }

    /**
     * Reads the o field of the j object in second; when that field is null the answer is false
     * without making the call.
     */
    @Override
    public boolean A() {
        FlutterJNI jni = ((j) this.second).o;
        if (jni == null) {
            return false;
        }
        return jni.IsSurfaceControlEnabled();
    }

    /**
     * Assumes first holds a FlagSet; SparseBooleanArray.get returns false for a position that was
     * never set.
     */
    public boolean getBooleanAt(int position) {
        return ((FlagSet) this.first).flags.get(position);
    }

    /**
     * Kind 11 builds the framebuffer on the current GL context; every other kind passes the call
     * to the dispatcher in first, which for kind 12 is its nested kind-11 instance.
     */
    public Framebuffer createFramebuffer(int textureId, int width, int height) throws EglException {
        switch (this.kind) {
            case 11:
                {
                    // glGenFramebuffers writes the one new framebuffer name into this
                    // single-element array.
                    int[] ids = new int[1];
                    GLES20.glGenFramebuffers(1, ids, 0);
                    // Each GL step is followed by its own error check, so a failure surfaces at
                    // the step that caused it instead of at a later call.
                    EglUtil.checkGlError();
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
                    EglUtil.checkGlError();
                    // Attaches mip level 0 of the given 2D texture as colour attachment 0, so
                    // drawing into this framebuffer renders into that texture.
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
                    EglUtil.checkGlError();
                    int framebufferId = ids[0];
                    // The width and height are taken from the caller as given and are not checked
                    // against the texture's real size.
                    return new Framebuffer(textureId, framebufferId, width, height);
                }
            default:
                return ((TaggedDispatcher) this.first).createFramebuffer(textureId, width, height);
        }
    }

    /**
     * Kind 11 makes a new context on every call and records it; other kinds create one through
     * first on the first call and then keep returning that same context, ignoring later display,
     * version and attribute arguments.
     */
    public EGLContext createEglContext(EGLDisplay display, int version, int[] attributes) throws EglException {
        switch (this.kind) {
            case 11:
                {
                    // first is the context given by the constructor, EGL_NO_CONTEXT for kind 11.
                    EGLContext context = EglUtil.createContext((EGLContext) this.first, display, version, attributes);
                    ((ArrayList) this.second).add(context);
                    return context;
                }
            default:
                // For kind 12 second starts null, so only the first call creates a context; every
                // later call returns the cached one.
                if ((EGLContext) this.second == null) {
                    this.second = ((TaggedDispatcher) this.first).createEglContext(display, version, attributes);
                }
                return (EGLContext) this.second;
        }
    }

    /**
     * Picks config and surface attributes from the colour transfer: SDR video transfer and the
     * value 10 use the SDR config with default surface attributes, while HLG and ST2084 use the
     * HDR config and, unless skipColorSpace is set, a BT.2020 colour-space attribute set.
     */
    public EGLSurface createEglSurface(EGLDisplay display, Object surface, int colorTransfer, boolean skipColorSpace) throws EglException {
        switch (this.kind) {
            case 11:
                {
                    int[] surfaceAttributes = EglUtil.DEFAULT_SURFACE_ATTRIBUTES;
                    int[] configAttributes;
                    if (colorTransfer != MediaFormat.COLOR_TRANSFER_SDR_VIDEO && colorTransfer != 10) {
                        // Any transfer outside these four values goes to the unsupported-value
                        // branch.
                        if (colorTransfer != MediaFormat.COLOR_TRANSFER_HLG && colorTransfer != MediaFormat.COLOR_TRANSFER_ST2084) {
                            com.it_nomads.fluttersecurestorage.ciphers.c_2.f(TextJoiner.join(colorTransfer, "Unsupported color transfer: "));
                            return null;
                        }
                        configAttributes = EglUtil.HDR_CONFIG;
                        // With skipColorSpace true the HDR config is still chosen, but the default
                        // surface attributes are kept and no extension check runs.
                        if (!skipColorSpace) {
                            // Example: ST2084 with skipColorSpace false needs API level 33
                            // (TIRAMISU) or higher and the PQ extension; HLG needs only the HLG
                            // extension. A missing requirement throws EglException instead of
                            // falling back to SDR.
                            if (colorTransfer == MediaFormat.COLOR_TRANSFER_ST2084) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !EglUtil.isExtensionSupported("EGL_EXT_gl_colorspace_bt2020_pq")) {
                                    throw new EglException("BT.2020 PQ OpenGL output isn't supported.");
                                }
                                surfaceAttributes = EglUtil.PQ_SURFACE_ATTRIBUTES;
                            } else {
                                if (!EglUtil.isExtensionSupported("EGL_EXT_gl_colorspace_bt2020_hlg")) {
                                    throw new EglException("BT.2020 HLG OpenGL output isn't supported.");
                                }
                                surfaceAttributes = EglUtil.HLG_SURFACE_ATTRIBUTES;
                            }
                        }
                    } else {
                        configAttributes = EglUtil.SDR_CONFIG;
                    }
                    // The config is chosen on the display for the selected attributes before the
                    // window surface is made; surface must be a type eglCreateWindowSurface
                    // accepts, such as a Surface.
                    EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, EglUtil.chooseConfig(display, configAttributes), surface, surfaceAttributes, 0);
                    // Checks the EGL error state right after creation, so a failed surface is
                    // reported with this message.
                    EglUtil.checkError("Error creating a new EGL surface");
                    return eglSurface;
                }
            default:
                return ((TaggedDispatcher) this.first).createEglSurface(display, surface, colorTransfer, skipColorSpace);
        }
    }

    /**
     * Every kind hands the caller's context and display straight to EglUtil; no state in the slots
     * is used.
     */
    public EGLSurface createPlaceholderSurface(EGLContext context, EGLDisplay display) throws EglException {
        switch (this.kind) {
            case 11:
                return EglUtil.createPlaceholderSurface(context, display);
            default:
                return EglUtil.createPlaceholderSurface(context, display);
        }
    }

    /**
     * Wraps an image into an ImageBundle with its own size and timestamp, tagged with the pending
     * capture entry in second when there is one. A null image returns null and leaves second
     * untouched, so the pending tag waits for the next non-null image.
     */
    public ImageBundle wrapImage(ResourceHandle image) {
        if (image == null) {
            return null;
        }
        TagMap tag;
        if ((CaptureEntry) this.second == null) {
            tag = TagMap.EMPTY;
        } else {
            CaptureEntry entry = (CaptureEntry) this.second;
            // Only the first of the entry's tag values is used, stored under the entry's tag key
            // in a one-entry map.
            Pair pair = new Pair<>(entry.tagKey, entry.tagValues.get(0));
            ArrayMap map = new ArrayMap<>();
            map.put((String) pair.first, pair.second);
            tag = new TagMap(map);
        }
        // Clears the pending entry so that each capture tag is attached to at most one image.
        this.second = null;
        // The timestamp is read from the image's metadata rather than from the capture entry.
        return new ImageBundle(image, new Size(image.getWidth(), image.getHeight()), new BundleInfo(new ImageInfo(null, tag, image.getMetadata().getTimestamp())));
    }

    /**
     * Creates the ItemList view over this instance once and returns that same object on later
     * calls; unlike getSnapshot, this is not synchronized.
     */
    public List asList() {
        if ((ItemList) this.second == null) {
            this.second = new ItemList(this);
        }
        return (ItemList) this.second;
    }

    /**
     * On the first call copies the HashMap in first and wraps the copy as unmodifiable; the result
     * is cached in second, so later changes to first do not show up. synchronized keeps two
     * threads from each building a snapshot.
     */
    public synchronized Map getSnapshot() {
        if ((Map) this.second == null) {
            this.second = Collections.unmodifiableMap(new HashMap<>((HashMap) this.first));
        }
        return (Map) this.second;
    }

    /**
     * Looks the key up in the options-specific preference file first and falls back to the shared
     * base file; null comes back only when both lack the key. Example: a key stored only in
     * FlutterSecureStorageConfiguration is still found.
     */
    public String getString(String key) {
        String value = ((SharedPreferences) this.first).getString(key, null);
        if (value != null) {
            return value;
        }
        return ((SharedPreferences) this.second).getString(key, null);
    }

    /**
     * Notifies the wrapped callback first, then tears the bar down: drops any posted show, fades
     * the action view to alpha 0 with a new animator and ViewListener, clears the callback, and
     * re-requests insets before updateLayout.
     */
    public void onDestroyActionMode(ActionModeWrapper mode) {
        CallbackAdapter adapter = (CallbackAdapter) this.first;
        ((ActionMode.Callback) adapter.callback).onDestroyActionMode(adapter.wrap(mode));
        ActionModeBar bar = (ActionModeBar) this.second;
        // Removing the posted runnable stops a show that has not run yet from happening after the
        // mode is destroyed.
        if (bar.pendingShow != null) {
            bar.window.getDecorView().removeCallbacks(bar.pendingShow);
        }
        if (bar.actionView != null) {
            ViewAnimator animator = bar.animator;
            if (animator != null) {
                // Any running animator is cancelled before the fade-out starts, so only the new
                // animator drives the view and is stored in bar.animator.
                animator.cancel();
            }
            ViewAnimator animator2 = ViewSupport.animate(bar.actionView);
            animator2.setAlpha(0.0F);
            bar.animator = animator2;
            animator2.setListener(new ViewListener(2, this));
        }
        bar.callback = null;
        View view = bar.contentView;
        view.requestApplyInsets();
        bar.updateLayout();
    }

    /**
     * Requests new insets, then passes the platform menu to the callback wrapped in a MenuWrapper;
     * wrappers are cached per menu in adapter.menus, so repeated prepare calls for one menu reuse
     * a single wrapper instead of creating a new one each time.
     */
    public boolean onPrepareActionMode(ActionModeWrapper mode, Menu menu) {
        View view = ((ActionModeBar) this.second).contentView;
        view.requestApplyInsets();
        CallbackAdapter adapter = (CallbackAdapter) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) adapter.callback;
        PlatformActionMode wrapped = adapter.wrap(mode);
        MenuMap menus = (MenuMap) adapter.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) adapter.context, (MenuSource) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrapped, wrappedMenu);
    }

    /**
     * Kind 11 destroys each context recorded by createEglContext, releases the thread's EGL state
     * and terminates the display, checking errors after each step; other kinds destroy only the
     * cached context in second, if one was made, and leave the display alive.
     */
    public void releaseDisplay(EGLDisplay display) throws EglException {
        switch (this.kind) {
            case 11:
                {
                    ArrayList list = (ArrayList) this.second;
                    for (int i = 0; i < list.size(); i++) {
                        EglUtil.destroyContext((EGLContext) list.get(i), display);
                    }
                    EGL14.eglReleaseThread();
                    EglUtil.checkError("Error releasing thread");
                    EGL14.eglTerminate(display);
                    EglUtil.checkError("Error terminating display");
                    return;
                }
            default:
                {
                    EGLContext context = (EGLContext) this.second;
                    if (context != null) {
                        EglUtil.destroyContext(context, display);
                    }
                    return;
                }
        }
    }

    /**
     * Inserts the plugin at index 0 of the list in first, ahead of earlier entries, then hands the
     * whole list to the PointerHolder in second.
     */
    public void addFirstPlugin(io.flutter.plugins.localauth.g_2 plugin) {
        ArrayList items = (ArrayList) this.first;
        items.add(0, plugin);
        ((PointerHolder) this.second).update(items);
    }

    /**
     * The event's type depends on kind: kind 6 fills an encoder input buffer from audio, kind 18
     * runs a secure-storage read and reports it, kind 22 drops a pending buffer from its frame,
     * kind 26 ignores it, and every other kind flushes the capture session's pending work.
     */
    @Override
    public void handleEvent(Object event) {
        switch (this.kind) {
            case 6:
                {
                    InputBuffer buffer = (InputBuffer) event;
                    AudioSource source = (AudioSource) this.second;
                    boolean isActive = source.active;
                    StreamHolder streamHolder = source.streamHolder;
                    AudioReader reader = streamHolder;
                    AudioStream stream = source.stream;
                    // The buffer is filled only while the source is active and still owned by the
                    // owner this callback was made for; otherwise it is cancelled.
                    if (isActive && source.owner == (BufferOwner) this.first) {
                        // While retrying, a restart of the stream is tried once retryIntervalNanos
                        // have passed since the last attempt. Example: with a 1,000,000,000 ns
                        // interval and retryStartNanos at T, a call at T plus 0.4 s skips the
                        // restart and one at T plus 1.2 s calls stream.start(). Failure restarts
                        // the timer from now.
                        if (source.retrying) {
                            Checks.check(null, source.retryStartNanos > 0L);
                            if (System.nanoTime() - source.retryStartNanos >= source.retryIntervalNanos) {
                                Checks.check(null, source.retrying);
                                try {
                                    stream.start();
                                    AppLog.info("AudioSource", "Retry start AudioStream succeed");
                                    // On success the holder is reset and retrying ends, which
                                    // makes this same call read from the real stream below.
                                    streamHolder.reset();
                                    streamHolder.ready.set(false);
                                    source.retrying = false;
                                } catch (StartException error) {
                                    AppLog.error("AudioSource", "Retry start AudioStream failed", error);
                                    source.retryStartNanos = System.nanoTime();
                                }
                            }
                        }
                        // reader stays the holder only while still retrying; otherwise data comes
                        // straight from the stream.
                        if (!source.retrying) {
                            reader = stream;
                        }
                        // A buffer already submitted or cancelled is left alone and only a warning
                        // is logged.
                        if (!buffer.done.get()) {
                            ByteBuffer data = buffer.data;
                            ReadResult reading = reader.read(data);
                            int count = reading.count;
                            long timestampMicros = reading.timestampMicros;
                            if (count > 0) {
                                // When needsCopy is set, count bytes from copyBuffer are written
                                // into the buffer; the array is replaced by a new one when it is
                                // missing or shorter than count.
                                if (source.needsCopy) {
                                    byte[] bytes = source.copyBuffer;
                                    if (bytes == null || bytes.length < count) {
                                        source.copyBuffer = new byte[count];
                                    }
                                    int position = data.position();
                                    data.put(source.copyBuffer, 0, count);
                                    ((Buffer) data).limit(data.position()).position(position);
                                }
                                Executor executor = source.callbackExecutor;
                                // Level reports are throttled by the read's timestamp. Example:
                                // with lastReportTs 1000, a read stamped 1150 sends nothing, while
                                // one stamped 1200 sends a report and moves lastReportTs to 1200.
                                if (executor != null && timestampMicros - source.lastReportTs >= 200L) {
                                    source.lastReportTs = timestampMicros;
                                    PointerHolder listener = source.listener;
                                    // The level is computed only for bitDepth 2, reading samples
                                    // as shorts; asShortBuffer is a view, so the scan leaves
                                    // data's position unchanged. A peak of 16384 gives a level of
                                    // about 0.5.
                                    if (source.bitDepth == 2) {
                                        ShortBuffer shorts = data.asShortBuffer();
                                        double peak = 0.0;
                                        while (shorts.hasRemaining()) {
                                            peak = Math.max(peak, Math.abs(shorts.get()));
                                        }
                                        source.level = peak / 32767.0;
                                        if (listener != null) {
                                            executor.execute(new TaskRunnable(source, 25, listener));
                                        }
                                    }
                                }
                                ((Buffer) data).limit(data.position() + count);
                                // The microsecond timestamp is divided by 1000 with truncation,
                                // e.g. 1,234,567 becomes 1234.
                                buffer.setPresentationTime(timestampMicros / 1000L);
                                buffer.queue();
                            } else {
                                AppLog.warn("AudioSource", "Unable to read data from AudioStream.");
                                buffer.cancel();
                            }
                            // Runs after every fill attempt on a live buffer, whether it was
                            // queued or cancelled.
                            source.flush();
                        } else {
                            Guard.warn("The buffer is submitted or canceled.");
                        }
                    } else {
                        buffer.cancel();
                    }
                    return;
                }
            case 18:
                {
                    // If the read throws and handleException returns true, the read is tried once
                    // more and a second failure is reported as it is; if it returns false the
                    // first exception is reported.
                    com.it_nomads.fluttersecurestorage.ciphers.j cipher = (com.it_nomads.fluttersecurestorage.ciphers.j) event;
                    StorageHandler handler = (StorageHandler) this.second;
                    ResultReporter reporter = (ResultReporter) this.first;
                    try {
                        reporter.success(StorageHandler.read(handler, cipher));
                    } catch (Exception ex) {
                        if (StorageHandler.handleException(handler, "readAll", null, ex)) {
                            try {
                                reporter.success(StorageHandler.read(handler, cipher));
                            } catch (Exception ex2) {
                                reporter.error(ex2);
                            }
                        } else {
                            reporter.error(ex);
                        }
                    }
                    return;
                }
            case 22:
                {
                    Void ignored = (Void) event;
                    ((FrameHolder) this.second).frame.streams.remove((PendingBuffer) this.first);
                    return;
                }
            case 26:
                {
                    Void ignored = (Void) event;
                    return;
                }
            default:
                {
                    // The value is ignored; only the session processor's pending work is flushed.
                    Void ignored = (Void) event;
                    ((CaptureSession) this.second).processor.flushPending();
                    return;
                }
        }
    }

    @Override
    public ResourceHandle acquireLatestImage() {
        return wrapImage(((ImageSource) this.first).acquireLatestImage());
    }

    /**
     * Transaction body for the kind-17 instance built by queryEvents, with the database as param:
     * it loads up to store.config.limit events for the filter's context, loads their metadata with
     * one IN query, and rebuilds each event that has metadata. A filter with no context id leaves
     * the event list empty.
     */
    @Override
    public Object apply(Object param) {
        EventStore store = (EventStore) this.first;
        Filter filter = (Filter) this.second;
        SQLiteDatabase database = (SQLiteDatabase) param;
        ArrayList list = new ArrayList<>();
        Long contextId = EventStore.getContextId(database, filter);
        if (contextId != null) {
            EventStore.tryWithCursor(database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.limit)), new UploadRequest(store, list, filter, 29));
        }
        HashMap map = new HashMap<>();
        // Builds the IN list from numeric ids, e.g. ids 4, 7 and 9 give event_id IN (4,7,9); the
        // comma is skipped after the last id.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            long eventId = ((EventRecord) list.get(i)).id;
            builder.append(eventId);
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        // map is filled from this cursor; below, each value is read as a Set of EventMetadata
        // keyed by event id.
        EventStore.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null), new ViewRegistry(map));
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            long id = record.id;
            if (map.containsKey(id)) {
                NodeBuilder eventBuilder = record.source.createBuilder();
                for (EventMetadata metadata : (Set<EventMetadata>) map.get(id)) {
                    eventBuilder.put(metadata.name, metadata.value);
                }
                // Replaced in place through the iterator so list order is kept; events without
                // metadata stay exactly as loaded.
                iterator.set(new EventRecord(id, record.filter, (Event) eventBuilder.build()));
            }
        }
        return list;
    }

    /**
     * Kind 6 logs and may forward the error to the audio listener, kind 22 fails the frame, kind
     * 26 drops an aborted capture, and every other kind reports a capture failure unless the sink
     * is closed.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 6:
                {
                    AudioSource source = (AudioSource) this.second;
                    // Nothing happens unless the buffer owner still matches the one this callback
                    // was made for.
                    if (source.owner == (BufferOwner) this.first) {
                        AppLog.info("AudioSource", "Unable to get input buffer, the BufferProvider could be transitioning to INACTIVE state.");
                        // IllegalStateException is only logged and not passed to the listener;
                        // other errors go to it on its executor when both are set.
                        if (!(error instanceof IllegalStateException)) {
                            Executor executor = source.callbackExecutor;
                            PointerHolder listener = source.listener;
                            if (executor != null && listener != null) {
                                executor.execute(new TaskRunnable(listener, 26, error));
                            }
                        }
                    }
                    return;
                }
            case 22:
                {
                    Frame frame = ((FrameHolder) this.second).frame;
                    frame.streams.remove((PendingBuffer) this.first);
                    // The frame's error code is 1 for a MediaCodec.CodecException and 0 for
                    // anything else; the pending buffer is removed first in both cases.
                    if (error instanceof MediaCodec.CodecException) {
                        frame.error(error.getMessage(), 1, error);
                    } else {
                        frame.error(error.getMessage(), 0, error);
                    }
                    return;
                }
            case 26:
                {
                    // Must run on the main thread; pending is cleared only while it is still this
                    // entry, so a late error for an older request does not cancel a newer one.
                    Threads.checkMain();
                    CaptureEntry entry = (CaptureEntry) this.first;
                    NodeBuilder node = (NodeBuilder) this.second;
                    if (entry == (CaptureEntry) node.pending) {
                        AppLog.warn("CaptureNode", "request aborted, id=" + entry.id);
                        TaggedDispatcher dispatcher = (TaggedDispatcher) node.owner;
                        if (dispatcher != null) {
                            // Also clears the owner dispatcher's second slot, which wrapImage
                            // reads as the pending capture entry.
                            dispatcher.second = null;
                        }
                        node.pending = null;
                    }
                    return;
                }
            default:
                {
                    CaptureSession session = (CaptureSession) this.second;
                    TaggedDispatcher sink = (TaggedDispatcher) this.first;
                    if (!((CaptureSink) sink.second).closed) {
                        // The config id comes from the first capture's options under
                        // CAPTURE_CONFIG_ID_KEY; a missing key gives -1.
                        Object value = ((CaptureInfo) ((ArrayList) sink.first).get(0)).options.values.get("CAPTURE_CONFIG_ID_KEY");
                        int configId;
                        if (value == null) {
                            configId = -1;
                        } else {
                            configId = (Integer) value;
                        }
                        // A CaptureException is reported as it is; any other error is wrapped in a
                        // CaptureException with code 2 and a fixed message.
                        boolean isCaptureError = error instanceof CaptureException;
                        SpecBuilder tracker = session.tracker;
                        if (isCaptureError) {
                            CaptureException exception = (CaptureException) error;
                            CaptureFailure failure = new CaptureFailure(configId, exception);
                            Threads.checkMain();
                            ((CaptureCallbacks) tracker.payload).errorConsumer.accept(failure);
                        } else {
                            CaptureException exception = new CaptureException("Failed to submit capture request", 2, error);
                            CaptureFailure failure = new CaptureFailure(configId, exception);
                            Threads.checkMain();
                            ((CaptureCallbacks) tracker.payload).errorConsumer.accept(failure);
                        }
                        // Pending work is flushed after the failure is reported, and only while
                        // the sink is still open.
                        session.processor.flushPending();
                    }
                    return;
                }
        }
    }

    /**
     * Sets the same bridge object on both objects held by this instance, first and then second.
     */
    @Override
    public void c(io.flutter.view.k_2 bridge) {
        ((io.flutter.plugin.platform.k_2) this.first).s.a = bridge;
        ((j) this.second).q.a = bridge;
    }

    @Override
    public void close() {
        ((ImageSource) this.first).close();
    }

    /**
     * Calls i on second with the view id before forwarding to first and returning its answer; most
     * view-id methods below make the same call to second first.
     */
    @Override
    public boolean d(int viewId) {
        ((j) this.second).i(viewId);
        return ((io.flutter.plugin.platform.k_2) this.first).d(viewId);
    }

    @Override
    public void e(boolean enabled) {
        ((io.flutter.plugin.platform.k_2) ((io.flutter.plugin.platform.k_2) this.first).F.m_3).B = enabled;
    }

    /**
     * Size, format, surface, max-image, flush and close calls all go straight to the ImageSource
     * in first.
     */
    @Override
    public int getImageFormat() {
        return ((ImageSource) this.first).getImageFormat();
    }

    @Override
    public void g(int viewId, double x, double y) {
        ((j) this.second).i(viewId);
        ((io.flutter.plugin.platform.k_2) this.first).F.g(viewId, x, y);
    }

    /**
     * Kind 0 builds a ContextComponent from the held context and a freshly provided UploadRequest;
     * every other kind returns a default audio spec of camcorder source, 16-bit PCM and one
     * channel, with rates resolved from 44100 Hz.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                {
                    Context context = (Context) ((ContextHolder) this.first).value;
                    return new ContextComponent(context, (UploadRequest) ((InstanceProvider) this.second).get());
                }
            default:
                {
                    AppLog.info("AudioConfigUtil", "Using default AUDIO source: 5");
                    AppLog.info("AudioConfigUtil", "Using default AUDIO source format: 2");
                    AppLog.info("DefAudioResolver", "Using fallback AUDIO channel count: 1");
                    // resolve is given the 44100 Hz default, one channel and the Rational in
                    // second, and returns separate capture and encode rates.
                    SampleRates rates = AudioSpecs.resolve(44100, 1, (Rational) this.second);
                    int captureRate = rates.captureRate;
                    int encodeRate = rates.encodeRate;
                    AppLog.info("DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: " + captureRate + "Hz. Encode sample rate: " + encodeRate + "Hz.");
                    SpecBuilder builder = new SpecBuilder();
                    // Each builder field is set to -1 first and then overwritten with the chosen
                    // value below.
                    Integer unset = -1;
                    builder.source = unset;
                    builder.captureSampleRate = unset;
                    builder.encodeSampleRate = unset;
                    builder.channelCount = unset;
                    builder.payload = unset;
                    builder.source = MediaRecorder.AudioSource.CAMCORDER;
                    builder.payload = AudioFormat.ENCODING_PCM_16BIT;
                    builder.channelCount = 1;
                    builder.captureSampleRate = captureRate;
                    builder.encodeSampleRate = encodeRate;
                    return builder.build();
                }
        }
    }

    @Override
    public int getHeight() {
        return ((ImageSource) this.first).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((ImageSource) this.first).getSurface();
    }

    @Override
    public int getWidth() {
        return ((ImageSource) this.first).getWidth();
    }

    @Override
    public void h(int viewId, int direction) {
        ((j) this.second).i(viewId);
        ((io.flutter.plugin.platform.k_2) this.first).F.h(viewId, direction);
    }

    @Override
    public void i(int viewId) {
        ((j) this.second).i(viewId);
        ((io.flutter.plugin.platform.k_2) this.first).i(viewId);
    }

    @Override
    public long j(ViewCreationRequest request) {
        ((io.flutter.plugin.platform.k_2) this.first).F.j(request);
        throw null;
    }

    @Override
    public void flush() {
        ((ImageSource) this.first).flush();
    }

    /**
     * Looks the view type up among registered factories reached through second and throws
     * IllegalStateException naming the type when none is registered.
     */
    @Override
    public void l(ViewCreationRequest request) {
        ViewRegistry registry = ((j) ((j) this.second).y.m_3).l;
        String viewType = request.viewType;
        if (registry.factories.get(viewType) == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        throw new ClassCastException();
    }

    /**
     * Reads the clock in second and maps the value through the LongMapper in first; the mapped
     * result is cast back to Long.
     */
    @Override
    public long getTimestampNanos() {
        return (Long) ((LongMapper) this.first).map(((Clock) this.second).timestampNanos());
    }

    @Override
    public void reportError(Exception error) {
        ((ResultReporter) this.first).error(error);
    }

    /**
     * Runs a kind-17 dispatcher holding the store and filter inside the store's transaction, so
     * apply does both queries in one transaction, and returns its result as an Iterable.
     */
    @Override
    public Object queryEvents() {
        widgets.ActivityWindow window = (widgets.ActivityWindow) this.first;
        Filter filter = (Filter) this.second;
        EventStore store = (EventStore) window.store;
        return (Iterable) store.runInTransaction(new TaggedDispatcher(store, 17, filter));
    }

    /**
     * Only Map arguments are accepted. Each call stores its result in state.result; when the flag
     * was already cleared, an earlier result still held there is answered with the unavailable
     * marker first, so the older call gets a reply. Only the share method runs, launched on the
     * window's scope with a ReplyAdapter; other methods get notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        Object arguments = call.arguments;
        if (arguments instanceof Map) {
            ShareState state = (ShareState) this.second;
            AtomicBoolean available = state.available;
            if (available.compareAndSet(true, false)) {
                SharePlusPendingIntent.a = "";
                available.set(false);
                state.result = (ReplyChannel) result;
            } else {
                ReplyChannel reply = state.result;
                if (reply != null) {
                    reply.success("dev.fluttercommunity.plus/share/unavailable");
                }
                SharePlusPendingIntent.a = "";
                available.set(false);
                state.result = (ReplyChannel) result;
            }
            if (Strings.matches(call.method, "share")) {
                widgets.ActivityWindow window = (widgets.ActivityWindow) this.first;
                Map values = (Map) arguments;
                ReplyAdapter adapter = new ReplyAdapter(this, 1, (ReplyChannel) result);
                Launcher.launch((Scope) window.scope, null, new ShareBlock(window, adapter, values, null, 6), 3);
                return;
            }
            ((ReplyChannel) result).notImplemented();
            return;
        }
        com.it_nomads.fluttersecurestorage.ciphers.c_2.f("Map arguments expected");
    }

    @Override
    public void p(int viewId) {
        ((j) this.second).i(viewId);
        ((io.flutter.plugin.platform.k_2) this.first).F.p(viewId);
    }

    /**
     * Same mapping as getTimestampNanos, applied to the clock's last timestamp instead.
     */
    @Override
    public long getLastTimestamp() {
        return (Long) ((LongMapper) this.first).map(((Clock) this.second).lastTimestamp());
    }

    @Override
    public void r() {
        ((io.flutter.plugin.platform.k_2) this.first).r();
        ((j) this.second).r();
    }

    /**
     * Opens a new key handle from the provider on each call and pairs it with the application
     * context stored by the Context constructor.
     */
    @Override
    public StorageHandle open() {
        return new ContextStorage((Context) this.first, ((KeyProvider) this.second).open());
    }

    /**
     * The listener is wrapped in a ListenerAdapter built with this instance and kind 11 before it
     * is registered with the executor.
     */
    @Override
    public void addOnImageAvailableListener(ImageListener listener, Executor executor) {
        ((ImageSource) this.first).addOnImageAvailableListener(new ListenerAdapter(this, 11, listener), executor);
    }

    @Override
    public void u(TouchEvent event) {
        ((j) this.second).i(event.viewId);
        ((io.flutter.plugin.platform.k_2) this.first).F.u(event);
    }

    @Override
    public void v(ViewCreationRequest request) {
        ((io.flutter.plugin.platform.k_2) this.first).F.v(request);
        throw null;
    }

    @Override
    public void w(ResizeRequest request, ResizeCallback callback) {
        ((j) this.second).i(request.viewId);
        ((io.flutter.plugin.platform.k_2) this.first).F.w(request, callback);
    }

    @Override
    public int getMaxImages() {
        return ((ImageSource) this.first).getMaxImages();
    }

    @Override
    public void y(int viewId) {
        ((j) this.second).i(viewId);
        ((io.flutter.plugin.platform.k_2) this.first).F.y(viewId);
    }

    /**
     * Like acquireLatestImage, this routes the image through wrapImage so any pending capture tag
     * is attached and cleared.
     */
    @Override
    public ResourceHandle acquireNextImage() {
        return wrapImage(((ImageSource) this.first).acquireNextImage());
    }

    /**
     * Stores both slots as given, so the caller must pass objects of the types the chosen kind's
     * methods cast to.
     */
    public TaggedDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Same as the three-argument form with the slot order swapped; the boolean only selects this
     * overload.
     */
    public TaggedDispatcher(Object second, Object first, int kind, boolean ignored) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 4 holds the upload request in first and an ObjectPool(3) in second; Prewarmer.warmUp
     * runs during construction.
     */
    public TaggedDispatcher(UploadRequest upload) {
        this.kind = 4;
        this.second = new ObjectPool(3);
        this.first = upload;
        Prewarmer.warmUp();
    }

    /**
     * Kind 1, built by create; Initializer.initialize runs during construction.
     */
    public TaggedDispatcher(NodeBuilder builder) {
        this.kind = 1;
        this.second = new ObjectPool(2);
        this.first = builder;
        Initializer.initialize();
    }

    /**
     * Kind 24 answers method calls, holding the window whose scope runs share and the state that
     * keeps the pending result.
     */
    public TaggedDispatcher(widgets.ActivityWindow window, ShareState state) {
        this.kind = 24;
        this.first = window;
        this.second = state;
    }

    /**
     * Kind 19 opens two private preference files: one whose name ends with the options string,
     * which getString checks first, and the shared base file it falls back to.
     */
    public TaggedDispatcher(Context context, String options) {
        this.kind = 19;
        this.first = context.getSharedPreferences("FlutterSecureStorageConfiguration:" + options, Context.MODE_PRIVATE);
        this.second = context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE);
    }

    /**
     * Kind 14 keeps the Rational in second, which get passes to AudioSpecs.resolve.
     */
    public TaggedDispatcher(AudioResolver resolver, Rational rational) {
        this.kind = 14;
        this.first = resolver;
        this.second = rational;
    }

    /**
     * Kind 27 wraps an ImageSource; second starts null and later holds the pending capture entry
     * read by wrapImage.
     */
    public TaggedDispatcher(ImageSource source) {
        this.kind = 27;
        this.first = source;
    }

    /**
     * Leaves both slots null; the boolean only selects this overload over the int constructor,
     * which would fill them.
     */
    public TaggedDispatcher(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Kind 2 keeps the application context instead of the given one, so an Activity passed in is
     * not held.
     */
    public TaggedDispatcher(Context context) {
        this.kind = 2;
        KeyProvider provider = new KeyProvider();
        this.first = context.getApplicationContext();
        this.second = provider;
    }

    /**
     * Kind 15 builds a SparseArray keyed by each flag key and holding the matching Slot from
     * mappings; a key missing from mappings gets a null slot. keyAt yields keys in ascending
     * order, so append keeps the array sorted.
     */
    public TaggedDispatcher(FlagSet flagSet, SparseArray mappings) {
        this.kind = 15;
        this.first = flagSet;
        SparseBooleanArray flags = flagSet.flags;
        SparseArray array = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            Preconditions.checkIndex(i, flags.size());
            int flag = flags.keyAt(i);
            Slot slot = (Slot) mappings.get(flag);
            array.append(flag, slot);
        }
        this.second = array;
    }

    /**
     * Kind 7 pairs the CryptoInfo with a new Pattern(0, 0), that is zero blocks to encrypt and
     * zero to skip.
     */
    public TaggedDispatcher(MediaCodec.CryptoInfo info) {
        this.kind = 7;
        this.first = info;
        this.second = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Kind 20 keeps only the matcher; the string only selects this overload.
     */
    public TaggedDispatcher(Matcher matcher, String ignored) {
        this.kind = 20;
        this.first = matcher;
    }

    /**
     * Kind 8 pairs the cache with a new empty HashMap in second.
     */
    public TaggedDispatcher(Cache cache) {
        this.kind = 8;
        this.first = cache;
        this.second = new HashMap<>();
    }
}
