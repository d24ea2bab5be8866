/*
 * Tests the activity's platform channels through its messenger: update install, file picking,
 * exporting and deleting, icon themes and incoming shares. setUp registers test providers for the
 * Downloads media authority and the external storage documents authority, so queries and writes
 * resolve without a device. launch builds a fresh activity for each intent. call packs alternating
 * keys and values into an argument map, delivers them, and settles background and main-thread work
 * before answers are read.
 */
package com.beldador.nuar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import ca.p_2;
import documents.TreeDocumentsProvider;
import m2.Messenger;
import media.DownloadsProvider;

@RunWith(RobolectricTestRunner.class)
public class NuarActivityTest {
    /**
     * Authority under which the tree documents test provider is registered and under which tree
     * URIs are built.
     */
    public static final String DOCUMENTS = "com.android.externalstorage.documents";
    ActivityController<NuarActivity> controller;
    NuarActivity activity;
    Messenger messenger;

    /** Records every answer as "ok VALUE", "error CODE" or "notImplemented". */
    public static final class Answers extends ArrayList<Object> implements p_2 {
        public void success(Object result) { add(result instanceof Map ? result : "ok " + result); }
        public void error(String code, String message, Object details) { add("error " + code); }
        public void notImplemented() { add("notImplemented"); }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DownloadsProvider.class, "media");
        Robolectric.setupContentProvider(TreeDocumentsProvider.class, DOCUMENTS);
    }

    void launch(Intent intent) {
        controller = Robolectric.buildActivity(NuarActivity.class, intent).setup();
        activity = controller.get();
        messenger = (Messenger) activity.engine.b.q;
    }

    Answers call(String channel, String method, Object... keysAndValues) throws Exception {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come in key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Answers answers = new Answers();
        messenger.deliver(channel, method, arguments, answers);
        settle();
        return answers;
    }

    /**
     * Blocks until a no-op submitted to the activity's executor has run, then idles the main
     * looper so replies posted back from background work reach the Answers.
     */
    void settle() throws Exception {
        activity.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next activity started for a result off Robolectric's queue, so each call sees a
     * new one.
     */
    IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void startConfiguresTheEngineWithEveryChannel() {
        launch(new Intent(Intent.ACTION_MAIN));
        // Exactly these five channels must be registered, no more.
        assertEquals(Set.of("nuar/files", "nuar/update", "nuar/system", "nuar/share", "nuar/downloads"), messenger.handlers.keySet());
    }

    @Test
    public void updateChannel() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // With installs allowed, canInstall answers true.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(List.of("ok true"), call("nuar/update", "canInstall"));
        File apk = new File(activity.getCacheDir(), "nuar.apk");
        Files.write(apk.toPath(), new byte[]{1});
        assertEquals(List.of("ok true"), call("nuar/update", "install", "path", apk.getPath()));
        Intent view = started().intent;
        assertEquals("content://com.beldador.nuar.updates/cache/nuar.apk", view.getData().toString());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The install intent must grant read access to the content URI it carries.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A missing APK answers error code "update" instead of starting an install.
        assertEquals(List.of("error update"), call("nuar/update", "install", "path", apk.getPath() + ".gone"));
        assertEquals(List.of("ok true"), call("nuar/update", "openInstallSettings"));
        Intent settings = started().intent;
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:com.beldador.nuar", settings.getData().toString());
        // An unknown method answers notImplemented.
        assertEquals(List.of("notImplemented"), call("nuar/update", "reboot"));
    }

    @Test
    public void pickFileAnswersACopyOrNullWhenCancelled() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        File picked = new File(activity.getFilesDir(), "notes.txt");
        Files.write(picked.toPath(), "hello".getBytes());
        Answers answers = call("nuar/files", "pickFile");
        IntentForResult request = started();
        // The pick request code is pinned, so the result below is routed back to this call.
        assertEquals(7301, request.requestCode);
        // Result code -1 is Activity.RESULT_OK, with a file URI as the picked data.
        shadowOf(activity).receiveResult(request.intent, -1, new Intent().setData(Uri.fromFile(picked)));
        // The picked file is copied in the background, so work is settled again before reading the
        // answer.
        settle();
        Map answer = (Map) answers.get(0);
        assertEquals("notes.txt", answer.get("name"));
        // Size is a long: the five bytes of "hello".
        assertEquals(5L, answer.get("size"));
        // The returned path must hold a copy with the same content.
        assertEquals("hello", new String(Files.readAllBytes(new File((String) answer.get("path")).toPath())));
        Answers cancelled = call("nuar/files", "pickFile");
        // Result code 0, Activity.RESULT_CANCELED, with no data answers null.
        shadowOf(activity).receiveResult(started().intent, 0, null);
        assertEquals(List.of("ok null"), cancelled);
    }

    @Test
    public void pickFolderAnswersTheTree() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        Answers answers = call("nuar/files", "pickFolder");
        IntentForResult request = started();
        assertEquals(7302, request.requestCode);
        Uri tree = DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "Exports");
        // The flags are passed through as given. The answer is the tree URI's string form and
        // arrives with no further settling.
        shadowOf(activity).receiveResult(request.intent, -1, new Intent().setData(tree).addFlags(3));
        assertEquals(List.of("ok " + tree), answers);
    }

    @Test
    public void exportFileToDownloadsAndToAFolder() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        File source = new File(activity.getFilesDir(), "report.pdf");
        Files.write(source.toPath(), new byte[]{7, 8, 9});
        // substring(3) strips the "ok " prefix that Answers adds, leaving the new entry's URI.
        Uri entry = Uri.parse(((String) call("nuar/files", "exportFile", "path", source.getPath(), "name", "r.pdf").get(0)).substring(3));
        try (Cursor row = activity.getContentResolver().query(entry, new String[]{"relative_path", "is_pending"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Download/Nuar/", row.getString(0));
            // is_pending 0 means the entry was finished and published, not left pending.
            assertEquals(0, row.getInt(1));
        }
        assertArrayEquals(new byte[]{7, 8, 9}, activity.getContentResolver().openInputStream(entry).readAllBytes());
        // The export is also found in the activity's directory under the same name, which is what
        // delete removes by name.
        File exported = new File(activity.getNuarDirectory(), "r.pdf");
        assertTrue(exported.exists());
        assertEquals(List.of("ok null"), call("nuar/files", "delete", "name", "r.pdf"));
        assertFalse(exported.exists());
        String tree = DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "Exports").toString();
        // A folder argument sends the export into that tree, giving document id "Exports/r.pdf".
        Uri document = Uri.parse(((String) call("nuar/files", "exportFile", "path", source.getPath(), "name", "r.pdf", "folder", tree).get(0)).substring(3));
        assertEquals("Exports/r.pdf", DocumentsContract.getDocumentId(document));
        assertArrayEquals(new byte[]{7, 8, 9}, activity.getContentResolver().openInputStream(document).readAllBytes());
    }

    @Test
    public void exportOfAMissingFileLeavesNoEntry() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // A missing source answers error code "files" and must leave no row in Downloads.
        assertEquals(List.of("error files"), call("nuar/files", "exportFile", "path", "/no/such/file", "name", "x"));
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void deleteRemovesTheNamedTree() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        File tree = new File(activity.getNuarDirectory(), "old");
        new File(tree, "inner").mkdirs();
        Files.write(new File(tree, "inner/a.bin").toPath(), new byte[]{1});
        assertEquals(List.of("ok null"), call("nuar/files", "delete", "name", "old"));
        assertFalse(tree.exists());
    }

    /**
     * Reads the enabled setting of the activity alias with this name in the app's package.
     */
    int state(String alias) {
        return activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, "com.beldador.nuar." + alias));
    }

    @Test
    public void iconThemeIsAppliedWhenTheUserLeaves() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(List.of("ok null"), call("nuar/system", "setIconTheme", "theme", "day"));
        // The clock is moved on two seconds before leaving. The next test leaves right after an
        // activity start and expects the theme to stay pending.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        controller.userLeaving();
        // Applying "day" enables its alias and disables the main one, while the other aliases stay
        // at default.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("IconDay"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("MainActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("IconMint"));
        // Once "day" is applied, recomputing for it yields no changes.
        assertTrue(activity.computeIconStates("day").isEmpty());
        call("nuar/system", "setIconTheme", "theme", "unknown");
        activity.finish();
        // An unknown theme followed by destroy must put every alias back to default.
        controller.pause().stop().destroy();
        for (String alias : Arrays.asList("MainActivity", "IconDay", "IconMint", "IconSunset", "IconGraphite", "IconViolet")) {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(alias));
        }
    }

    @Test
    public void leaveRightAfterStartingAnActivityKeepsTheTheme() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        call("nuar/system", "setIconTheme", "theme", "day");
        call("nuar/files", "pickFile");
        controller.userLeaving();
        // Leaving right after the picker starts keeps the theme pending instead of applying it.
        assertEquals("day", activity.pendingIconTheme);
    }

    @Test
    public void shareAtLaunchIsDeliveredOnceAndWhileRunningToo() throws Exception {
        launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi"));
        // A share in the launch intent is handled on the share bridge's executor. Waiting for a
        // no-op there and idling the main looper lets it reach the messenger.
        activity.shareBridge.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, messenger.sent.size());
        // Each sent entry holds the method at index 1 and the arguments at index 2; the launch
        // share must arrive as a single "shared" message.
        assertEquals("shared", messenger.sent.get(0)[1]);
        assertEquals("hi", ((Map) messenger.sent.get(0)[2]).get("text"));
        File a = new File(activity.getFilesDir(), "a.txt");
        Files.write(a.toPath(), "A".getBytes());
        ArrayList<Uri> streams = new ArrayList<>(List.of(Uri.fromFile(a)));
        // A share that arrives while running is delivered too. Its streamed file is copied, and
        // the second message lists the path of that copy.
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams));
        activity.shareBridge.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        List files = (List) ((Map) messenger.sent.get(1)[2]).get("files");
        assertEquals("A", new String(Files.readAllBytes(new File((String) files.get(0)).toPath())));
    }
}
