/*
 * Collects the text and stream URIs of an incoming share intent, copies each stream into a
 * "shared" folder under the cache on one background thread, then posts the text and copied file
 * paths back through the main handler. Every call arriving on the channel is answered as not
 * implemented.
 */
package share;

import android.content.Intent;
import android.net.Uri;

import com.beldador.nuar.NuarActivity;

import da.r;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m2.a_2;

/** Hands what other apps share with this one to Dart on the channel "nuar/share". */
public final class ShareBridge {
    public final NuarActivity activity;
    public final r channel;
    /**
     * One thread, so shares are copied in the order their intents arrive and two shares never
     * write into the folder at once.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ShareBridge(NuarActivity activity, a_2 messenger) {
        this.activity = activity;
        this.channel = new r(messenger, "nuar/share");
        // Dart only listens here; it calls nothing on this channel.
        channel.b((call, result) -> result.notImplemented());
    }

    /** Copies the shared streams into the cache, then sends Dart "shared" {text, files}. */
    public void handleIntent(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        List<Uri> uris = new ArrayList<>();
        // SEND_MULTIPLE carries a list of streams; any other action is read as a single stream,
        // and a missing extra leaves the list empty.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                uris.addAll(streams);
            }
        } else {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                uris.add(stream);
            }
        }
        // Extras are read before the handoff, so the background task only uses the captured text
        // and URI list.
        executor.execute(() -> {
            ArrayList<String> files = new ArrayList<>();
            File directory = new File(activity.getCacheDir(), "shared");
            directory.mkdirs();
            for (Uri uri : uris) {
                // new File(...).getName() keeps only the final name, dropping any directory part
                // of the segment.
                File copy = new File(directory, new File(uri.getLastPathSegment()).getName());
                try (InputStream input = activity.getContentResolver().openInputStream(uri); OutputStream output = new FileOutputStream(copy)) {
                    input.transferTo(output);
                    // A path is added only after the whole stream has been copied, so a failed
                    // copy never shows up in the list.
                    files.add(copy.getAbsolutePath());
                } catch (Exception ignored) {
                    // A stream that cannot be read is left out.
                }
            }
            HashMap payload = new HashMap();
            payload.put("text", text);
            payload.put("files", files);
            // An empty share still sends a message, with an empty file list and null text when no
            // text extra was present.
            activity.mainHandler.post(() -> channel.a("shared", payload));
        });
    }
}
