/*
 * Activity that builds several bridges and handlers on a messenger in h, then serves them. It
 * installs update packages and exports files to a download folder, a picked document tree or
 * MediaStore. It also answers file and folder picker results, forwards share intents and switches
 * the launcher icon alias. Share intents that arrive before h runs are parked in
 * pendingShareIntent and replayed once ShareBridge exists. A chosen icon theme waits in
 * pendingIconTheme and is applied when the user leaves the app or the activity finishes, and
 * onDestroy detaches the bridges, cancels transfers and shuts the executors down.
 */
package com.beldador.nuar;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.tasks.MultiTaskRunnable;
import app.tasks.TransferJob;

import bridge.ChannelHandler;
import bridge.DownloadsBridge;
import bridge.TransferHandle;

import ca.p_2;

import da.o_2;
import da.r;

import functions.Producer;

import g7.l0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import s9.l_2;
import s9.m_2;

import share.ShareBridge;

import t9.c_2;

public final class NuarActivity extends m_2 {
    // Icon theme id -> launcher activity-alias name.
    public static final Map ICON_ALIASES = MapsKt.mapOf(new Pair("night", "MainActivity"), new Pair("day", "IconDay"), new Pair("mint", "IconMint"), new Pair("sunset", "IconSunset"), new Pair("graphite", "IconGraphite"), new Pair("violet", "IconViolet"));
    /**
     * One worker thread, so tasks submitted through runAsync run one at a time in submission
     * order; after onDestroy shuts it down, further submissions are rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashMap registry = new HashMap();
    /**
     * Waiting result for a file pick; cleared when a 7301 result arrives so it is answered only
     * once.
     */
    public p_2 pendingPickResult;
    /**
     * Waiting result for a folder pick; cleared when a 7302 result arrives so it is answered only
     * once.
     */
    public p_2 pendingFolderResult;
    public DownloadsBridge downloadsBridge;
    /**
     * Theme id waiting for applyPendingIconTheme; null means nothing is pending.
     */
    public String pendingIconTheme;
    /**
     * Uptime in milliseconds of the last startActivityForResult, compared in onUserLeaveHint.
     */
    public long lastActivityStartTime;
    public ShareBridge shareBridge;
    /**
     * Share intent received before shareBridge existed; replayed and cleared in h.
     */
    public Intent pendingShareIntent;

    /**
     * Dispatches on call.a to install, canInstall or openInstallSettings, and any other method
     * gets notImplemented. Every exception is reported as an "update" error whose message is the
     * exception message, or the exception's simple class name when that message is null.
     */
    public static void handleUpdateCall(NuarActivity activity, o_2 call, p_2 result) {
        try {
            String method = call.a;
            if ("install".equals(method)) {
                Object pathArgument = call.a("path");
                // getClass() dereferences the argument, so a missing path fails with a
                // NullPointerException that is reported as an update error.
                pathArgument.getClass();
                File file = new File((String) pathArgument);
                // The path must name an existing regular file; otherwise an IllegalStateException
                // is thrown and reported.
                if (!file.isFile()) {
                    throw new IllegalStateException("\u041d\u0435\u0442 \u0444\u0430\u0439\u043b\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f");
                }
                // The authority is the package name plus ".updates", which must match a
                // FileProvider declaration whose paths cover the file, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", file);
                // The read grant lets the installer read the content URI.
                activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                result.success(Boolean.TRUE);
                return;
            }
            if ("canInstall".equals(method)) {
                // Before API 26 there is no per-app install permission, so the answer is true;
                // from 26 on it reflects canRequestPackageInstalls.
                result.success(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls());
                return;
            }
            if ("openInstallSettings".equals(method)) {
                // Below API 26 no settings screen is opened, yet success(true) is still sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                result.success(Boolean.TRUE);
                return;
            }
            result.notImplemented();
        } catch (Exception e) {
            String message = e.getMessage();
            result.error("update", message == null ? e.getClass().getSimpleName() : message, null);
        }
    }

    /**
     * Copies the file at "path" to a visible location and returns where it landed: an absolute
     * path on the legacy branch, otherwise a content URI string. With no folder below API 29 it
     * copies into getNuarDirectory. With a folder tree URI it creates a document there. With no
     * folder on API 29 or later it inserts into MediaStore Downloads under Download/Nuar. Failures
     * propagate to the caller after partial entries are removed.
     */
    public static String exportFile(NuarActivity activity, o_2 call) throws IOException {
        Object pathArgument = call.a("path");
        pathArgument.getClass();
        File source = new File((String) pathArgument);
        Object nameArgument = call.a("name");
        nameArgument.getClass();
        String displayName = (String) nameArgument;
        String mimeType = (String) call.a("mime");
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        String folder = (String) call.a("folder");
        if (folder == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File target = new File(activity.getNuarDirectory(), displayName);
            int copyNumber = 1;
            // copyNumber counts up from 1 until no file with the candidate name exists, so an
            // existing download is never overwritten. The candidate is built from displayName.
            while (target.exists()) {
                File directory = activity.getNuarDirectory();
                String baseName = displayName;
                // Example: displayName "a.b.pdf" gives baseName "a.b" and extension "pdf", so the
                // candidates are "a.b (1).pdf", then "a.b (2).pdf", and so on.
                int lastDot = baseName.lastIndexOf(".", baseName.length() - 1);
                if (lastDot != -1) {
                    baseName = baseName.substring(0, lastDot);
                }
                String candidate = baseName + " (" + copyNumber + ")." + StringsKt.substringAfterLast(displayName, '.', "");
                target = new File(directory, candidate);
                copyNumber++;
            }
            // With overwrite false, copyTo throws if the target already exists, so a file created
            // after the loop's check is not replaced.
            FilesKt.copyTo(source, target, false, ConstantsKt.DEFAULT_BUFFER_SIZE);
            return target.getAbsolutePath();
        }
        // Reached with a folder on any API level, or with no folder on API 29 or later;
        // useMediaStore is true only in the second case.
        boolean useMediaStore = folder == null;
        Uri uri;
        if (folder != null) {
            Uri treeUri = Uri.parse(folder);
            // The root document of the picked tree becomes the parent of the new file.
            Uri parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
            // Written under a temporary name and renamed once the copy has finished.
            uri = DocumentsContract.createDocument(activity.getContentResolver(), parentUri, mimeType, displayName.concat(".nuarpart"));
            if (uri == null) {
                throw new IllegalStateException("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0444\u0430\u0439\u043b \u0432 \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u0439 \u043f\u0430\u043f\u043a\u0435");
            }
        } else {
            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("mime_type", mimeType);
            values.put("relative_path", "Download/Nuar");
            // Setting is_pending to 1 keeps the entry pending until it is set to 0 after the copy
            // finishes.
            values.put("is_pending", 1);
            uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IllegalStateException("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0443");
            }
        }
        try {
            // getClass() throws if no stream was returned, and that exception reaches the cleanup
            // below like any copy failure.
            OutputStream output = activity.getContentResolver().openOutputStream(uri, "w");
            output.getClass();
            // Each stream is closed with the original exception attached when the copy throws, and
            // closed normally otherwise, input before output.
            try {
                FileInputStream input = new FileInputStream(source);
                try {
                    ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(input, e);
                    throw e;
                }
                input.close();
            } catch (Throwable e) {
                CloseableKt.closeFinally(output, e);
                throw e;
            }
            output.close();
            // MediaStore entries are published by clearing is_pending, while document entries are
            // finished by renaming.
            if (useMediaStore) {
                ContentResolver contentResolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("is_pending", 0);
                contentResolver.update(uri, values, null, null);
                return uri.toString();
            }
            // The rename drops the ".nuarpart" suffix, and the URI returned by the provider, which
            // may differ from uri, is what the caller receives.
            Uri renamed = DocumentsContract.renameDocument(activity.getContentResolver(), uri, displayName);
            if (renamed == null) {
                throw new IllegalStateException("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435");
            }
            return renamed.toString();
        } catch (Exception e) {
            // Remove the partially written entry before reporting the failure.
            try {
                if (useMediaStore) {
                    activity.getContentResolver().delete(uri, null, null);
                } else {
                    DocumentsContract.deleteDocument(activity.getContentResolver(), uri);
                }
            } catch (Exception ignored) {
            }
            // The original exception is rethrown; any failure during cleanup is swallowed so it
            // cannot replace it.
            throw e;
        }
    }

    @Override
    public final void h(c_2 flutterEngine) {
        // Calls l0_2.a on the engine unless a fragment is found whose h0.g flag is true, then
        // creates ShareBridge and replays any parked share intent. It then creates DownloadsBridge
        // and registers ChannelHandler instances with selectors 0, 1 and 2 on "nuar/files",
        // "nuar/update" and "nuar/system".
        k.j dartExecutor = flutterEngine.b;
        l_2 flutterFragment = I;
        if (flutterFragment == null) {
            flutterFragment = (l_2) o().D("flutter_fragment");
        }
        if (flutterFragment == null || !flutterFragment.h0.g) {
            l0_2.a(flutterEngine);
        }
        m2.a_2 binaryMessenger = (m2.a_2) dartExecutor.q;
        binaryMessenger.getClass();
        ShareBridge shareBridge = new ShareBridge(this, binaryMessenger);
        this.shareBridge = shareBridge;
        Intent initialIntent = this.pendingShareIntent;
        if (initialIntent != null) {
            shareBridge.handleIntent(initialIntent);
        }
        // Cleared so a later call to h does not replay the same share.
        this.pendingShareIntent = null;
        this.downloadsBridge = new DownloadsBridge(this, binaryMessenger);
        new r(binaryMessenger, "nuar/files").b(new ChannelHandler(this, 0));
        new r(binaryMessenger, "nuar/update").b(new ChannelHandler(this, 1));
        new r(binaryMessenger, "nuar/system").b(new ChannelHandler(this, 2));
    }

    public final void handleShareIntent(Intent intent) {
        // Only SEND and SEND_MULTIPLE are handled; every other action is ignored.
        if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND") && !Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            return;
        }
        ShareBridge shareBridge = this.shareBridge;
        if (shareBridge == null) {
            // The engine is not configured yet; delivered once the bridge exists.
            this.pendingShareIntent = intent;
            return;
        }
        shareBridge.handleIntent(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7302 and 7301 must match the request codes used when the folder and file pickers are
        // started.
        if (requestCode == 7302) {
            p_2 result = this.pendingFolderResult;
            // With no waiting result, the activity result is dropped.
            if (result != null) {
                this.pendingFolderResult = null;
                Uri uri = data != null ? data.getData() : null;
                if (resultCode == RESULT_OK && uri != null) {
                    try {
                        // Only the read/write grant bits from the returned intent are
                        // persisted. If the grant is not persistable, the call throws and the
                        // failure is sent as a "files" error.
                        getContentResolver().takePersistableUriPermission(uri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        result.success(uri.toString());
                    } catch (Exception e) {
                        result.error("files", e.getMessage(), null);
                    }
                    return;
                }
                // A cancelled pick or one with no URI answers null.
                result.success(null);
            }
        } else if (requestCode == 7301) {
            p_2 result = this.pendingPickResult;
            if (result != null) {
                this.pendingPickResult = null;
                Uri uri = data != null ? data.getData() : null;
                if (resultCode == RESULT_OK && uri != null) {
                    try {
                        // Persisting read access is best effort: a failure is ignored and the URI
                        // is still processed.
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception ignored) {
                    }
                    // The URI is handled on the single-thread executor by c0.ActivityTask, with
                    // result passed to runAsync.
                    runAsync(result, new c0.ActivityTask(this, 17, uri));
                    return;
                }
                result.success(null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start treats the launch intent as a share; on recreation savedInstanceState
        // is non-null, so the same share is not delivered twice.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            intent.getClass();
            handleShareIntent(intent);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getClass() rejects a null intent before it reaches the superclass and handleShareIntent.
        intent.getClass();
        super.onNewIntent(intent);
        handleShareIntent(intent);
    }

    /**
     * The pending theme is cleared before anything is applied, so it is attempted at most once.
     * Each differing alias gets its new state with DONT_KILL_APP. An exception stops the remaining
     * changes silently, and the theme is not retried.
     */
    public final void applyPendingIconTheme() {
        String themeId = this.pendingIconTheme;
        if (themeId != null) {
            this.pendingIconTheme = null;
            try {
                Iterator it = computeIconStates(themeId).iterator();
                while (it.hasNext()) {
                    Pair change = (Pair) it.next();
                    ComponentName componentName = (ComponentName) change.getFirst();
                    getPackageManager().setComponentEnabledSetting(componentName, ((Number) change.getSecond()).intValue(), PackageManager.DONT_KILL_APP);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Example: a picker started at uptime 10000 ms and a leave hint at 10800 ms give 800, not
        // above 1500, so the theme stays pending.
        long now = SystemClock.uptimeMillis();
        // Ignore leave hints that follow shortly after this activity started another one.
        if (now - this.lastActivityStartTime > 1500L) {
            applyPendingIconTheme();
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent.getClass();
        // Recorded for every start routed through startActivityForResult, so onUserLeaveHint can
        // tell these starts apart from the user leaving.
        this.lastActivityStartTime = SystemClock.uptimeMillis();
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Returns (ComponentName, state) pairs only for aliases whose current setting differs from the
     * wanted one, so aliases already in that state are left alone. An unknown theme id falls back
     * to "night". The selected alias comes first, followed by the others in map order.
     */
    public final ArrayList computeIconStates(String themeId) {
        String aliasName = (String) ICON_ALIASES.get(themeId);
        if (aliasName == null) {
            Object fallback = ICON_ALIASES.get("night");
            if (fallback == null && !ICON_ALIASES.containsKey("night")) {
                throw new NoSuchElementException("Key night is missing in the map.");
            }
            aliasName = (String) fallback;
        }
        List aliasesToEnable = CollectionsKt.listOf(aliasName);
        ArrayList otherAliases = new ArrayList();
        for (Object candidate : ICON_ALIASES.values()) {
            if (!Intrinsics.areEqual(candidate, aliasName)) {
                otherAliases.add(candidate);
            }
        }
        List allAliases = CollectionsKt.plus(aliasesToEnable, otherAliases);
        ArrayList changes = new ArrayList();
        for (Object alias : allAliases) {
            ComponentName component = new ComponentName(this, "com.beldador.nuar." + alias);
            // Picking "day" enables IconDay, disables MainActivity and restores every other alias to
            // its manifest default. Picking "night" restores all aliases, MainActivity included.
            boolean shouldEnable = Intrinsics.areEqual(alias, aliasName);
            // The ternary tests whether "is selected" equals "is MainActivity": unselected
            // MainActivity gives false versus true and becomes DISABLED. Selected MainActivity or
            // an unselected other alias gives equal values and becomes DEFAULT. A selected other
            // alias becomes ENABLED.
            int desiredComponentState = shouldEnable == Intrinsics.areEqual(alias, "MainActivity") ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : shouldEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            Pair element = getPackageManager().getComponentEnabledSetting(component) != desiredComponentState ? new Pair(component, desiredComponentState) : null;
            if (element != null) {
                changes.add(element);
            }
        }
        return changes;
    }

    /**
     * Reads the _size column first, and if the cursor is null or empty or the value is null, falls
     * back to the file descriptor's stat size. It returns -1 when no descriptor is returned, and
     * getStatSize itself returns -1 for a non-regular file.
     */
    public final long getFileSize(Uri uri) throws IOException {
        Cursor cursor = getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
        if (cursor != null) {
            boolean hasSize;
            long size = -1L;
            try {
                hasSize = cursor.moveToFirst() && !cursor.isNull(0);
                if (hasSize) {
                    size = cursor.getLong(0);
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            cursor.close();
            if (hasSize) {
                return size;
            }
        }
        ParcelFileDescriptor openFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
        if (openFileDescriptor != null) {
            long statSize;
            try {
                statSize = openFileDescriptor.getStatSize();
            } catch (Throwable e) {
                CloseableKt.closeFinally(openFileDescriptor, e);
                throw e;
            }
            openFileDescriptor.close();
            return statSize;
        }
        return -1L;
    }

    public final void runAsync(p_2 result, Producer action) {
        // Wraps the producer together with this activity and result, with 28 passed as given, and
        // queues it on the single worker thread.
        MultiTaskRunnable runnable = new MultiTaskRunnable(action, this, result, 28);
        this.executor.execute(runnable);
    }

    public final File getNuarDirectory() {
        File file;
        // From API 30 the public Downloads/Nuar folder is used, and below that the app-specific
        // external Downloads/Nuar; mkdirs runs on each call and creates the folder if it is
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Nuar");
        } else {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Nuar");
        }
        file.mkdirs();
        return file;
    }

    @Override
    public final void onDestroy() {
        // For each bridge, null is passed to its channel's b before its executor is shut down.
        // Download transfers that have a job are cancelled before the map is cleared.
        ShareBridge shareBridge = this.shareBridge;
        if (shareBridge != null) {
            shareBridge.channel.b(null);
            shareBridge.executor.shutdown();
        }
        this.shareBridge = null;
        DownloadsBridge downloadsBridge = this.downloadsBridge;
        if (downloadsBridge != null) {
            downloadsBridge.channel.b(null);
            Iterator it = downloadsBridge.transfers.values().iterator();
            while (it.hasNext()) {
                TransferHandle transferHandle = (TransferHandle) it.next();
                TransferJob job = transferHandle.job;
                if (job != null) {
                    job.cancel();
                }
            }
            downloadsBridge.transfers.clear();
            downloadsBridge.executor.shutdown();
        }
        this.downloadsBridge = null;
        // Shut down after the bridges, so tasks already queued still run but new runAsync
        // submissions are rejected.
        this.executor.shutdown();
        // The icon theme is also applied when the activity is finishing, but not on a destroy
        // where isFinishing is false.
        if (isFinishing()) {
            applyPendingIconTheme();
        }
        super.onDestroy();
    }
}
