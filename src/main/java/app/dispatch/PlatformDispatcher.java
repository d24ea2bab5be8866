/*
 * Turns an integer kind, fixed at construction, into one of many unrelated jobs on a single target
 * object. The constructors set kind and target. The future callbacks onSuccess and onFailure
 * switch on kind to finish video recordings, shut down a camera session, close handles or forward
 * results to a ResultSink. Every other method casts target to the one type it needs and drives
 * Android APIs: system UI flags, pointer icons, clipboard, haptics, back navigation, string
 * resources and a gzip JSON POST over HttpURLConnection. The only instance state is kind and
 * target, so callers must pair a kind with a matching target type and call only the methods
 * written for it.
 */
package app.dispatch;

import errors.WrappedInterruptedException;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.PointerIcon;
import android.view.View;

import androidx.lifecycle.f0_2;

import cursor.CursorController;

import app.tasks.ListenerRegistry;
import app.tasks.UploadRequest;

import listeners.ListenerToken;

import channels.ClipboardContentFormat;
import channels.HapticType;
import channels.SystemUiMode;
import channels.SystemUiOverlay;

import activity.BackDispatcherOwner;
import activity.HostActivity;

import sessions.EncoderSession;

import provider.CameraSession;

import payload.Payload;
import payload.ServerResponse;

import localization.LocalizationHelper;

import video.VideoRecorder;
import recording.OutputOptions;

import pointer.CursorMap;
import pointer.CursorView;

import holder.ContextHolder;

import util.Logger;
import util.Checks;
import common.Futures;
import util.WindowFlags;
import util.AppLog;
import util.Threads;

import camera.ImageCapture;
import camera.ResourceHandle;
import camera.CameraInfo;
import camera.CameraException;
import camera.CloseableSession;
import camera.CameraState;
import camera.CameraController;

import clip.UriDescriptor;

import results.ResultDispatcher;
import results.ResultSink;

import io.flutter.plugin.platform.PlatformPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import chrome.SystemChromeStyle;

import clock.ClockSource;

import tasks.TaskRunnable;

import camerainternal.ListenerEntry;
import camerainternal.LensFacingFilter;

import embedding.BackPressedCallback;
import embedding.FlutterFragment;
import embedding.HostView;

import app.camera.bridge.PigeonMessageHandler;
import helpers.StringHelper;

import futures.ResolvedFuture;

import base.Supplier;
import base.ListenableFuture;

import capture.CaptureSession;

import encoding.EncodingException;

import store.ObjectStore;

import json.JsonEncoderConfig;
import json.JsonEncoderContext;

import actions.Action;

/**
 * One class that acts as a future callback, a Supplier and a platform handler. Each role reads
 * target through a cast, so calling a method meant for another kind fails with ClassCastException
 * instead of doing nothing.
 */
public final class PlatformDispatcher implements futures.ResultCallback, callbacks.FutureCallback, Supplier, io.flutter.plugin.editing.a_2 {
    /** Both bars hidden, with the layout as if they were. */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
    /**
     * Chosen at construction and never changed. onSuccess and onFailure select their branch from
     * it.
     */
    public final int kind;
    /**
     * Its runtime type depends on the constructor: a LinkedHashSet for kind 14, an ObjectStore for
     * other kinds built by the int-only constructor, or whatever object the caller passes.
     */
    public Object target;

    /**
     * Kind 14 gets the set that requireLensFacing adds filters to. Any other kind gets a fresh
     * ObjectStore.
     */
    public PlatformDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                target = new LinkedHashSet<>();
                return;
            default:
                target = new ObjectStore();
                return;
        }
    }

    // Digits, '#' and '*'.
    public static boolean isDialableChar(int ch) {
        return 48 <= ch && ch <= 57 || ch == 35 || ch == 42;
    }

    /**
     * Drops the throwable on purpose. It does nothing.
     */
    private void ignoreFailure(Throwable error) {}

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 2:
            case 6:
            case 15:
            case 16:
                break;
            case 5:
                {
                    AppLog.debug("Recorder", "Encodings end successfully.");
                    VideoRecorder recorder = (VideoRecorder) target;
                    // Passes the error code and cause already stored on the recorder, not a fixed
                    // value, so finalization sees whatever the recorder holds.
                    recorder.finalizeRecording(recorder.recordingError, recorder.recordingErrorCause);
                    break;
                }
            case 18:
                ((Action) target).run();
                break;
            case 20:
            case 21:
            case 22:
            case 24:
                ResultDispatcher.sendSuccess(null, (ResultSink) target);
                break;
            case 23:
                ResultDispatcher.sendSuccess((CameraInfo) result, (ResultSink) target);
                break;
            default:
                ResultDispatcher.sendSuccess(((Integer) result).longValue(), (ResultSink) target);
                break;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (this.kind) {
            case 2:
                {
                    CameraSession session = (CameraSession) target;
                    f0_2 resetTask = new f0_2(15, session);
                    // The task built from the session must finish on the main thread before the
                    // controller is touched. It runs inline when the caller is already on that
                    // thread.
                    if (Threads.isMainThread()) {
                        resetTask.run();
                    } else {
                        // Off the main thread, the task is posted together with this latch and the
                        // caller blocks for at most 30000 ms. A timeout throws
                        // IllegalStateException, and an interrupt is rethrown wrapped as
                        // WrappedInterruptedException.
                        CountDownLatch latch = new CountDownLatch(1);
                        // The boolean result of Handler.post goes to Checks.checkState with the
                        // message shown.
                        Checks.checkState("Unable to post to main thread",
                                new Handler(Looper.getMainLooper()).post(new TaskRunnable(resetTask, 20, latch)));
                        try {
                            if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                                throw new IllegalStateException("Timeout to wait main thread execution");
                            }
                        } catch (InterruptedException e) {
                            throw new WrappedInterruptedException(e);
                        }
                    }
                    CameraController controller = session.controller;
                    ListenableFuture shutdownFuture;
                    if (controller != null) {
                        CopyOnWriteArrayList entries = controller.listeners.entries;
                        // Drop the listener entries owned by this session, keeping the order of the rest.
                        int kept = 0;
                        // In-place compaction: entries not owned by the session slide forward to
                        // index kept, then the tail is trimmed. Example: [A(s), B, C(s), D]
                        // becomes [B, D, C(s), D] with kept = 2, and trimming indices 3 and 2
                        // leaves [B, D].
                        for (int index = 0; index < entries.size(); index++) {
                            Object entry = entries.get(index);
                            if (!((ListenerEntry) entry).owner.equals(session)) {
                                if (kept != index) {
                                    entries.set(kept, entry);
                                }
                                kept++;
                            }
                        }
                        // Removing from the end down to kept leaves the indices that still need
                        // removal unchanged after each call.
                        for (int index = entries.size() - 1; index >= kept; index--) {
                            entries.remove(index);
                        }
                        // stateLock guards initState, shutdownFuture and the scheduler callbacks,
                        // so the state check and the transition happen as one step.
                        synchronized (controller.stateLock) {
                            // Drops every message still queued on the scheduler handler under the
                            // "retry_token" token before the state changes.
                            controller.schedulerHandler.removeCallbacksAndMessages("retry_token");
                            // Shutdown depends on the state ordinal. 0 moves straight to SHUTDOWN
                            // with an already resolved future. 1 throws. 2 and 3 switch to
                            // SHUTDOWN and start a new shutdown future. Any higher ordinal reuses
                            // the future already held in controller.shutdownFuture.
                            int ordinal = controller.initState.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                                }
                                if (ordinal == 2 || ordinal == 3) {
                                    controller.initState = CameraState.SHUTDOWN;
                                    CameraController.releaseSchedulerThread(controller.schedulerThread);
                                    controller.shutdownFuture = Futures.fromResolver(new PigeonMessageHandler(12, controller));
                                }
                                shutdownFuture = controller.shutdownFuture;
                            } else {
                                controller.initState = CameraState.SHUTDOWN;
                                shutdownFuture = ResolvedFuture.EMPTY;
                            }
                        }
                    } else {
                        shutdownFuture = ResolvedFuture.EMPTY;
                    }
                    // Under session.lock, the session forgets its initialize future, keeps the
                    // shutdown future and empties both camera collections. That future is
                    // ResolvedFuture.EMPTY when there is no controller or the state ordinal was 0.
                    synchronized (session.lock) {
                        session.initializeFuture = null;
                        session.shutdownFuture = shutdownFuture;
                        session.cameras.clear();
                        session.cameraInfos.clear();
                    }
                    session.attach(null, null);
                    return;
                }
            case 5:
                {
                    VideoRecorder recorder = (VideoRecorder) target;
                    // A failure callback for kind 5 requires a recording in progress. Otherwise
                    // the check fails with this message.
                    Checks.checkState("In-progress recording shouldn't be null", recorder.inProgressRecording != null);
                    // Persistent recordings are left as they are on an encoder failure. Others are
                    // finalized with code 8 when videoEncoder is null and 6 otherwise, carrying t
                    // as the cause.
                    if (!recorder.inProgressRecording.persistent) {
                        AppLog.debug("Recorder", "Encodings end with error: " + t);
                        recorder.finalizeRecording(recorder.videoEncoder == null ? 8 : 6, t);
                    }
                    return;
                }
            case 6:
                AppLog.warn("VideoEncoderSession", "VideoEncoder configuration failed.", t);
                ((EncoderSession) target).terminate();
                return;
            case 15:
                ((ResourceHandle) target).close();
                return;
            case 16:
                ((CloseableSession) target).close();
                return;
            case 18:
                return;
            case 20:
            case 21:
            case 24:
                ResultDispatcher.sendError(t, (ResultSink) target);
                return;
            case 22:
            case 23:
            default:
                {
                    // A cancelled camera operation is reported as success.
                    ResultSink sink = (ResultSink) target;
                    // For kind 23 this success carries null, not the CameraInfo that onSuccess
                    // would send.
                    if (t instanceof CameraException) {
                        ResultDispatcher.sendSuccess(null, sink);
                    } else {
                        ResultDispatcher.sendError(t, sink);
                    }
                    return;
                }
        }
    }

    /**
     * The name table is built on the first call and kept in the static
     * CursorController.systemCursors for every later call. Several names share one icon; for
     * example, move and allScroll both map to PointerIcon.TYPE_ALL_SCROLL. An unknown name falls
     * back to basic, PointerIcon.TYPE_ARROW.
     */
    public void activateSystemCursor(String cursorKind) {
        CursorView view = ((CursorController) target).view;
        Integer basic = PointerIcon.TYPE_ARROW;
        // The table is built once and stored in a static field. Later calls, even on other
        // instances, reuse it.
        if (CursorController.systemCursors == null) {
            CursorMap cursors = new CursorMap(0);
            cursors.put("alias", PointerIcon.TYPE_ALIAS);
            Integer allScroll = PointerIcon.TYPE_ALL_SCROLL;
            cursors.put("allScroll", allScroll);
            cursors.put("basic", basic);
            cursors.put("cell", PointerIcon.TYPE_CELL);
            cursors.put("click", PointerIcon.TYPE_HAND);
            cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
            cursors.put("copy", PointerIcon.TYPE_COPY);
            Integer forbidden = PointerIcon.TYPE_NO_DROP;
            cursors.put("forbidden", forbidden);
            cursors.put("grab", PointerIcon.TYPE_GRAB);
            cursors.put("grabbing", PointerIcon.TYPE_GRABBING);
            cursors.put("help", PointerIcon.TYPE_HELP);
            cursors.put("move", allScroll);
            cursors.put("none", PointerIcon.TYPE_NULL);
            cursors.put("noDrop", forbidden);
            cursors.put("precise", PointerIcon.TYPE_CROSSHAIR);
            cursors.put("text", PointerIcon.TYPE_TEXT);
            Integer horizontalArrow = PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW;
            cursors.put("resizeColumn", horizontalArrow);
            Integer verticalArrow = PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            cursors.put("resizeDown", verticalArrow);
            Integer upRightDiagonal = PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW;
            cursors.put("resizeDownLeft", upRightDiagonal);
            Integer upLeftDiagonal = PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW;
            cursors.put("resizeDownRight", upLeftDiagonal);
            cursors.put("resizeLeft", horizontalArrow);
            cursors.put("resizeLeftRight", horizontalArrow);
            cursors.put("resizeRight", horizontalArrow);
            cursors.put("resizeRow", verticalArrow);
            cursors.put("resizeUp", verticalArrow);
            cursors.put("resizeUpDown", verticalArrow);
            cursors.put("resizeUpLeft", upLeftDiagonal);
            cursors.put("resizeUpRight", upRightDiagonal);
            cursors.put("resizeUpLeftDownRight", upLeftDiagonal);
            cursors.put("resizeUpRightDownLeft", upRightDiagonal);
            cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
            cursors.put("wait", PointerIcon.TYPE_WAIT);
            cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
            cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
            CursorController.systemCursors = cursors;
        }
        // Looks up the name and falls back to basic. Example: "resizeUpDown" gives
        // TYPE_VERTICAL_DOUBLE_ARROW, and an unlisted name such as "spinner" gives TYPE_ARROW.
        int iconType = CursorController.systemCursors.getOrDefault(cursorKind, basic);
        // getSystemIcon needs a Context, which comes from the view cast to HostView.
        view.setPointerIcon(PointerIcon.getSystemIcon(((HostView) view).getContext(), iconType));
    }

    /**
     * Sends request.body as gzip-compressed JSON in a POST to request.url and maps the outcome to
     * an HttpResponse. A 301, 302 or 307 returns the Location URL for the caller to retry. Any
     * other non-200 code returns just that code. A 200 returns the nextRequestWaitMillis parsed
     * from the body. Errors while writing the body become a 500 or 400 response. IOExceptions from
     * reading the status or the response body propagate to the caller.
     */
    public HttpResponse performRequest(UploadRequest request) throws IOException {
        UploadBackend backend = (UploadBackend) target;
        URL url = (URL) request.url;
        Logger.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 s. The read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the status check
        // below and the caller sees the Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            CaptureSession encoder = backend.encoder;
            Payload body = (Payload) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            JsonEncoderConfig config = (JsonEncoderConfig) encoder.encoderConfig;
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            // add serializes the body, close finishes the JSON document, and flush pushes the
            // buffered text into the gzip stream before try-with-resources closes it and writes
            // the gzip trailer.
            context.add(body);
            context.close();
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
        }
        // Reading the status only after the body streams have been closed sends the complete
        // request first.
        int responseCode = connection.getResponseCode();
        Log.i("TransportRuntime.".concat("CctTransportBackend"), StringHelper.concat(responseCode, "Status Code: "));
        Log.i("TransportRuntime.".concat("CctTransportBackend"),
                "Content-Type: " + connection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime.".concat("CctTransportBackend"),
                "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new HttpResponse(responseCode, new URL(location), 0L);
        }
        // Any status other than 200, including other 2xx codes, returns with zero wait and no body
        // parsing.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return new HttpResponse(responseCode, null, 0L);
        }
        // The response is gunzipped only when the server labels it gzip. Otherwise the raw stream
        // is parsed.
        try (InputStream inputStream = connection.getInputStream();
                InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                        ? new GZIPInputStream(inputStream)
                        : inputStream) {
            long nextRequestWaitMillis =
                    ServerResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
            return new HttpResponse(responseCode, null, nextRequestWaitMillis);
        }
    }

    /**
     * Reports the free space on the volume that holds the output file's parent directory. Any
     * RuntimeException, such as a file with no parent directory, is logged and turns into
     * Long.MAX_VALUE, so the caller sees effectively unlimited space. A null target fails the
     * instanceof test and throws AssertionError, an Error that escapes the catch.
     */
    public long getAvailableBytes() {
        OutputOptions options = (OutputOptions) target;
        try {
            if (!(options instanceof OutputOptions)) {
                throw new AssertionError("Unknown OutputOptions: " + options);
            }
            File parentFile = options.spec.file.getParentFile();
            String path = parentFile.getPath();
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            AppLog.warn("OutputStorageImpl", "Fail to access the available bytes.", e);
            return Long.MAX_VALUE;
        }
    }

    /**
     * Returns clipboard text only for a null or PLAIN_TEXT format, and reads only the first clip
     * item. Literal text wins. Otherwise only a content URI is read, through coerceToText.
     * Permission errors and a provider that cannot serve text yield null.
     */
    public CharSequence getClipboardData(ClipboardContentFormat format) {
        Activity activity = ((PlatformPlugin) target).a;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean hasPrimaryClip = clipboard.hasPrimaryClip();
        CharSequence text = null;
        try {
            if (!hasPrimaryClip) {
                return null;
            }
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip == null || format != null && format != ClipboardContentFormat.PLAIN_TEXT) {
                return null;
            }
            ClipData.Item item = primaryClip.getItemAt(0);
            text = item.getText();
            if (text != null) {
                return text;
            }
            Uri uri = item.getUri();
            if (uri == null) {
                Log.w("PlatformPlugin", "Clipboard item contained no textual content nor a URI to retrieve it from.");
                return null;
            }
            String scheme = uri.getScheme();
            if (!scheme.equals("content")) {
                Log.w("PlatformPlugin", "Clipboard item contains a Uri with scheme '" + scheme + "'that is unhandled.");
                return null;
            }
            AssetFileDescriptor descriptor = activity.getContentResolver().openTypedAssetFileDescriptor(uri, "text/*", null);
            text = item.coerceToText(activity);
            if (descriptor != null) {
                descriptor.close();
            }
            return text;
        } catch (SecurityException e) {
            Log.w("PlatformPlugin",
                    "Attempted to get clipboard data that requires additional permission(s).\nSee the exception details for which permission(s) are required, and consider adding them to your Android Manifest as described in:\nhttps://developer.android.com/guide/topics/permissions/overview",
                    e);
            return null;
        } catch (FileNotFoundException e) {
            Log.w("PlatformPlugin", "Clipboard text was unable to be received from content URI.");
            return null;
        } catch (IOException e) {
            Log.w("PlatformPlugin", "Failed to close AssetFileDescriptor while trying to read text from URI.", e);
            return text;
        }
    }

    /**
     * With a locale tag, resources come from a context built on a copy of the current
     * configuration with that locale set. With a null tag, the base context is used. The resource
     * is looked up by name as a string in the app's own package. getIdentifier returns 0 when
     * there is no such resource, and then the method returns null.
     */
    public String getResourceString(String key, String localeTag) {
        Context context = ((LocalizationHelper) target).context;
        Context localizedContext;
        if (localeTag != null) {
            Locale locale = LocalizationHelper.localeFromString(localeTag);
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            localizedContext = context.createConfigurationContext(configuration);
        } else {
            localizedContext = context;
        }
        String packageName = context.getPackageName();
        int identifier = localizedContext.getResources().getIdentifier(key, "string", packageName);
        if (identifier != 0) {
            return localizedContext.getResources().getString(identifier);
        }
        return null;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) target).context;
        return new UploadRequest(context, new ClockSource(10), new ClockSource(9), 13);
    }

    public void removeUnretained(ListenerToken token) {
        // Retained tokens are never removed. Others are removed while holding the listeners lock,
        // so removal does not interleave with other code that locks the same collection.
        if (!token.retained) {
            ListenerRegistry registry = (ListenerRegistry) target;
            synchronized (registry.listeners) {
                registry.listeners.remove(token);
            }
        }
    }

    /**
     * Back navigation is tried in order. First, if the fragment's q_3 bundle sets
     * "should_automatically_handle_on_back_pressed" (default false) and fragment.f() returns a
     * HostActivity, that activity's dispatcher is used. Otherwise the activity's own dispatcher is
     * used when it is a BackDispatcherOwner. If neither applies, the activity is finished.
     */
    public void popSystemNavigator() {
        PlatformPlugin plugin = (PlatformPlugin) target;
        FlutterFragment fragment = plugin.c;
        if (fragment != null) {
            BackPressedCallback callback = fragment.j0;
            if (fragment.q_3.getBoolean("should_automatically_handle_on_back_pressed", false)) {
                HostActivity hostActivity = fragment.f();
                if (hostActivity != null) {
                    // Disable the fragment's own callback so the press reaches the activity.
                    boolean enabled = callback.enabled;
                    if (enabled) {
                        callback.setEnabled(false);
                    }
                    hostActivity.getOnBackPressedDispatcher().onBackPressed();
                    // Re-enables the callback only if it was enabled before, so a callback that
                    // was already disabled stays disabled.
                    if (enabled) {
                        callback.setEnabled(true);
                    }
                    return;
                }
            }
        }
        Activity activity = plugin.a;
        if (activity instanceof BackDispatcherOwner) {
            ((BackDispatcherOwner) activity).getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        activity.finish();
    }

    /**
     * -1 is rejected before the filter is added. The set comes from the kind-14 constructor and
     * keeps insertion order.
     */
    public void requireLensFacing(int lensFacing) {
        Checks.checkState("The specified lens facing is invalid.", lensFacing != -1);
        ((LinkedHashSet) target).add(new LensFacingFilter(lensFacing));
    }

    public void showSystemOverlays(ArrayList overlays) {
        PlatformPlugin plugin = (PlatformPlugin) target;
        // Leaves the mode the code enters when plugin.f is true: clears the flag and makes the
        // decor fit system windows again.
        if (plugin.f) {
            plugin.f = false;
            WindowFlags.setDecorFitsSystemWindows(plugin.a.getWindow(), true);
        }
        // System UI visibility flags: everything hidden, then re-enable the requested overlays.
        int visibility;
        if (overlays.isEmpty()) {
            visibility = HIDDEN_BARS | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            visibility = HIDDEN_BARS;
        }
        // Worked example: TOP_OVERLAYS and BOTTOM_OVERLAYS together start from HIDDEN_BARS;
        // clearing FULLSCREEN, then HIDE_NAVIGATION and LAYOUT_HIDE_NAVIGATION, leaves
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN. An empty list uses HIDDEN_BARS plus IMMERSIVE_STICKY.
        for (int index = 0; index < overlays.size(); index++) {
            SystemUiOverlay overlay = (SystemUiOverlay) overlays.get(index);
            // Overlay values other than TOP_OVERLAYS and BOTTOM_OVERLAYS leave the flags
            // unchanged. Repeated entries clear the same bits again, so they have no further
            // effect.
            switch (overlay) {
                case TOP_OVERLAYS:
                    visibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case BOTTOM_OVERLAYS:
                    visibility &=
                            ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    break;
                default:
                    break;
            }
        }
        // The computed flags are stored in plugin.e, then plugin.b() is called. Both steps are
        // needed, in this order, for the new value to be used.
        plugin.e = visibility;
        plugin.b();
    }

    public void showSystemUiMode(SystemUiMode mode) {
        PlatformPlugin plugin = (PlatformPlugin) target;
        Activity activity = plugin.a;
        // Any mode except EDGE_TO_EDGE first undoes the state that edge-to-edge sets.
        if (mode != SystemUiMode.EDGE_TO_EDGE && plugin.f) {
            plugin.f = false;
            WindowFlags.setDecorFitsSystemWindows(activity.getWindow(), true);
        }
        int visibility;
        // LEAN_BACK uses HIDDEN_BARS alone. IMMERSIVE and IMMERSIVE_STICKY add their immersive
        // bit. Example: IMMERSIVE_STICKY gives LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION,
        // LAYOUT_FULLSCREEN, HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE_STICKY.
        if (mode == SystemUiMode.LEAN_BACK) {
            visibility = HIDDEN_BARS;
        } else if (mode == SystemUiMode.IMMERSIVE) {
            visibility = HIDDEN_BARS | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else if (mode == SystemUiMode.IMMERSIVE_STICKY) {
            visibility = HIDDEN_BARS | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            // Edge-to-edge acts only on API 29 (Q) and above. It sets plugin.f, makes the UI
            // visible, stops the decor from fitting system windows and passes plugin.d to plugin.a
            // when it is set. Below API 29, and for any other mode, the method returns without
            // touching plugin.e.
            if (mode == SystemUiMode.EDGE_TO_EDGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                plugin.f = true;
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                WindowFlags.setDecorFitsSystemWindows(activity.getWindow(), false);
                SystemChromeStyle style = plugin.d;
                if (style != null) {
                    plugin.a(style);
                }
            }
            return;
        }
        plugin.e = visibility;
        plugin.b();
    }

    public void flushPendingValue() {
        ImageCapture capture = (ImageCapture) target;
        // Synchronizing on the pendingFlashMode object itself makes the take, compare and push
        // steps one unit for all code that locks the same object.
        synchronized (capture.pendingFlashMode) {
            // getAndSet(null) consumes the pending value, so a second flush with no new value does
            // nothing. capture.pushFlashMode() runs only when the pending value differs from capture.getFlashMode().
            Integer pending = capture.pendingFlashMode.getAndSet(null);
            if (pending != null) {
                if (pending.intValue() != capture.getFlashMode()) {
                    capture.pushFlashMode();
                }
            }
        }
    }

    public void vibrateHapticFeedback(HapticType type) {
        // Feedback goes through the window's decor view.
        View decorView = ((PlatformPlugin) target).a.getWindow().getDecorView();
        switch (type) {
            case STANDARD:
                decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return;
            case LIGHT_IMPACT:
                decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            case MEDIUM_IMPACT:
                decorView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                return;
            case HEAVY_IMPACT:
                decorView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                return;
            case SELECTION_CLICK:
                decorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                return;
            case SUCCESS_NOTIFICATION:
                // The three notification types use constants added in API 30 (R). On older
                // versions they reach break, and no feedback is performed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    decorView.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                }
                break;
            case WARNING_NOTIFICATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    decorView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    return;
                }
                break;
            case ERROR_NOTIFICATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    decorView.performHapticFeedback(HapticFeedbackConstants.REJECT);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The boolean is not stored. target is left null.
     */
    public PlatformDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 11 pairs with getAvailableBytes, which casts target to OutputOptions. A null argument
     * throws NullPointerException here, before any field other than kind is set.
     */
    public PlatformDispatcher(OutputOptions options) {
        this.kind = 11;
        Objects.requireNonNull(options);
        this.target = options;
    }

    public PlatformDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19 stores the three clip values. On API 25 (N_MR1) and above they are wrapped in a
     * UriDescriptor. Below that, they go into an UploadRequest built with the constant 19.
     */
    public PlatformDispatcher(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 19;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new UriDescriptor(contentUri, description, linkUri);
        } else {
            this.target = new UploadRequest(contentUri, description, linkUri, 19);
        }
    }
}
