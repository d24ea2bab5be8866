/*
 * Drives NuarActivity from a line protocol. main puts any launch words into a system property and
 * runs run() through JUnit so that Robolectric hosts it. run() registers two content providers and
 * launches the activity with a main or share intent. It then reads commands until standard input
 * ends. Each command either feeds the activity an Android event (activity result, new share
 * intent, user leaving, finish) or hands a call to the Messenger with a Printer for its reply.
 * After every command settle() pumps the executors and main looper and prints what the app started
 * or sent; the started map, pending count and sentPrinted index carry state between those steps.
 */
package com.beldador.nuar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import ca.p_2;
import documents.TreeDocumentsProvider;
import m2.Messenger;
import media.DownloadsProvider;

/**
 * Starts the app under Robolectric, its Android host here, then plays the Dart side: one command a
 * line from standard input, one answer a line (see README). Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class NuarStart {
    /**
     * Maps each request code to the intent started with it. settle() fills it so that a later
     * "result" command can answer that request; a reused code keeps only the latest intent.
     */
    private final Map<Integer, Intent> started = new HashMap<>();
    /**
     * Counts delivered calls still waiting for a reply. It is raised before each deliver and
     * lowered by Printer, and settle() keeps looping while it is above zero.
     */
    private int pending;
    /**
     * Counts how many entries of messenger.sent are already printed. It only grows, so each sent
     * call is printed once across all settle() runs.
     */
    private int sentPrinted;

    /** A launch share intent may be given as arguments or as -Dnuar.launch="share TEXT". */
    public static void main(String[] args) {
        if (args.length > 0) {
            // The test runs in Robolectric's own class loader, so it reads the property, not a field.
            System.setProperty("nuar.launch", String.join(" ", args));
        }
        Result result = JUnitCore.runClasses(NuarStart.class);
        // Failure traces go to standard error, so standard output carries only protocol lines; the
        // exit status is 0 only when run() finished without failure.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Both providers are registered under these authorities before the activity is built, so
        // they already answer when it starts.
        Robolectric.setupContentProvider(DownloadsProvider.class, "media");
        Robolectric.setupContentProvider(TreeDocumentsProvider.class, "com.android.externalstorage.documents");
        String launch = System.getProperty("nuar.launch", "").trim();
        // For example, -Dnuar.launch="share hi there" splits into share, hi and there, and becomes
        // a text share of "hi there"; any other first word takes the file branch of shareIntent.
        Intent launchIntent = launch.isEmpty() ? new Intent(Intent.ACTION_MAIN) : shareIntent(launch.split(" "));
        ActivityController<NuarActivity> controller = Robolectric.buildActivity(NuarActivity.class, launchIntent).setup();
        NuarActivity activity = controller.get();
        Messenger messenger = (Messenger) activity.engine.b.q;
        // Settling once before reading input prints whatever the launch itself started or sent,
        // ahead of any command's output.
        settle(activity, messenger);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps JSON arguments whole even when they contain spaces: "ch m
            // {\"a\": 1}" gives ch, m and {"a": 1}.
            String[] words = line.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            switch (words[0]) {
                case "result":
                    Intent request = started.get(Integer.valueOf(words[1]));
                    // "result 7" with nothing after the code, or "result 7 cancel", cancels; any
                    // other third word is parsed as the returned URI.
                    boolean cancel = words.length < 3 || words[2].equals("cancel");
                    // Flag value 3 is FLAG_GRANT_READ_URI_PERMISSION |
                    // FLAG_GRANT_WRITE_URI_PERMISSION (1 | 2), and the result codes 0 and -1 below
                    // are RESULT_CANCELED and RESULT_OK.
                    Intent data = cancel ? null : new Intent().setData(Uri.parse(words[2])).addFlags(3);
                    shadowOf(activity).receiveResult(request, cancel ? 0 : -1, data);
                    break;
                case "share":
                case "share-file":
                    // The whole line is split again without the limit of 3, so every word after
                    // the command reaches shareIntent.
                    controller.newIntent(shareIntent(line.trim().split(" ")));
                    break;
                case "leave":
                    controller.userLeaving();
                    break;
                case "finish":
                    activity.finish();
                    // The activity is finished first, then driven through pause, stop and destroy;
                    // the loop still reads and settles after this.
                    controller.pause().stop().destroy();
                    break;
                default:
                    // The third word is parsed as one JSON value and converted by fromJson; when
                    // it is missing, null is passed.
                    Object arguments = words.length > 2 ? fromJson(new JSONTokener(words[2]).nextValue()) : null;
                    // Counting before deliver means a reply given during the call itself still
                    // brings pending back to zero.
                    pending++;
                    messenger.deliver(words[0], words[1], arguments, new Printer());
                    break;
            }
            settle(activity, messenger);
        }
    }

    private static Intent shareIntent(String[] words) {
        // For example, "share-file /a.txt /b.png" gives ACTION_SEND_MULTIPLE with two file URIs;
        // any first word other than "share" takes that branch.
        if (words[0].equals("share")) {
            String text = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 1; i < words.length; i++) {
            uris.add(Uri.fromFile(new File(words[i])));
        }
        return new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }

    /** Runs the main looper and the app's executors until every reply is in, for a few seconds at most. */
    private void settle(NuarActivity activity, Messenger messenger) throws Exception {
        // 150 rounds with a 20 ms sleep each bound the wait near three seconds. Returning early
        // needs pending at zero and i > 2, so at least four rounds always run. This lets work that
        // posts further work pass through the executors and looper. If the bound is hit, pending
        // stays above zero and the next settle() waits for the same replies.
        for (int i = 0; i < 150; i++) {
            drain(activity.executor);
            if (activity.shareBridge != null) {
                drain((ExecutorService) activity.shareBridge.executor);
            }
            ShadowLooper.idleMainLooper();
            // getNextStartedActivityForResult consumes each entry, so every such start is recorded
            // and printed exactly once.
            for (IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                started.put(next.requestCode, next.intent);
                System.out.println("started " + next.intent.getAction() + " " + next.intent.getData() + " " + next.requestCode);
            }
            // Each new recorded call is printed from its first three elements, the third as JSON.
            for (; sentPrinted < messenger.sent.size(); sentPrinted++) {
                Object[] call = messenger.sent.get(sentPrinted);
                System.out.println("dart " + call[0] + " " + call[1] + " " + json(call[2]));
            }
            if (pending == 0 && i > 2) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static void drain(ExecutorService executor) throws Exception {
        // A shut-down executor would reject the submit with RejectedExecutionException, so it is
        // skipped.
        if (!executor.isShutdown()) {
            // Waits for an empty task; with one worker thread, it completes only after everything
            // queued before it.
            executor.submit(() -> { }).get();
        }
    }

    /**
     * For example, {"a":[1,null]} becomes a Map whose "a" is the List [1, null]; strings, numbers
     * and booleans pass through as org.json parsed them.
     */
    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static String json(Object value) {
        // Strings are quoted and escaped; maps and collections are turned into JSON by wrap, and
        // null prints as null.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }

    /**
     * Each reply lowers pending and prints one line: "ok JSON", "error CODE MESSAGE" (details are
     * dropped) or "notImplemented".
     */
    private final class Printer implements p_2 {
        @Override
        public void success(Object result) {
            pending--;
            System.out.println("ok " + json(result));
        }

        @Override
        public void error(String code, String message, Object details) {
            pending--;
            System.out.println("error " + code + " " + message);
        }

        @Override
        public void notImplemented() {
            pending--;
            System.out.println("notImplemented");
        }
    }
}
