/*
 * Handles download and cancel calls. Each download gets a TransferHandle stored under its id in
 * transfers, then runs fetch on a cached thread pool. The worker reports back by posting to the
 * main handler, which removes the handle and answers either success with the path or an error with
 * a message. cancel removes the handle and cancels its job, which interrupts the worker between
 * chunks.
 */
package bridge;

import android.os.Handler;

import app.tasks.TransferJob;

import ca.p_2;

import com.beldador.nuar.NuarActivity;

import da.o_2;
import da.r;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m2.a_2;

/** Fetches files for Dart on the channel "nuar/downloads"; transfers is touched on the main thread only. */
public final class DownloadsBridge {
    public final r channel;
    public final HashMap transfers = new HashMap();
    /**
     * A cached pool starts a thread for each concurrent download and reuses idle threads.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler;

    public DownloadsBridge(NuarActivity activity, a_2 messenger) {
        this.mainHandler = activity.mainHandler;
        this.channel = new r(messenger, "nuar/downloads");
        // onMethodCall is handed to channel.b.
        channel.b(this::onMethodCall);
    }

    private void onMethodCall(o_2 call, p_2 result) {
        if ("download".equals(call.a)) {
            String id = (String) call.a("id");
            String url = (String) call.a("url");
            String path = (String) call.a("path");
            TransferHandle handle = new TransferHandle();
            // A second download with the same id replaces the first one's map entry.
            transfers.put(id, handle);
            // handle.job is set within this call, before any later cancel call for the id can look
            // the handle up.
            handle.job = new TransferJob(executor.submit(() -> {
                try {
                    fetch(url, new File(path));
                    mainHandler.post(() -> {
                        // The two-argument remove drops the entry only if it still holds this
                        // handle, so a newer download under the same id stays registered.
                        transfers.remove(id, handle);
                        result.success(path);
                    });
                } catch (Exception e) {
                    // Removes the partly written file on any failure, a cancel included.
                    new File(path).delete();
                    // InterruptedIOException("cancelled") gives "cancelled". An exception with no
                    // message gives its simple class name.
                    String message = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
                    mainHandler.post(() -> {
                        transfers.remove(id, handle);
                        result.error("downloads", message, null);
                    });
                }
            }));
        } else if ("cancel".equals(call.a)) {
            TransferHandle handle = (TransferHandle) transfers.remove(call.a("id"));
            if (handle != null) {
                handle.job.cancel();
            }
            // Answers true only when a transfer was registered under the id.
            result.success(handle != null);
        } else {
            result.notImplemented();
        }
    }

    private static void fetch(String url, File target) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Connections that are not HTTP skip the status check.
        if (connection instanceof HttpURLConnection) {
            // getResponseCode sends the request. Dividing by 100 accepts 200 to 299, so 204 passes
            // while 304 or 404 throws.
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
        }
        target.getParentFile().mkdirs();
        // Both streams close on exit, in reverse order, even when a chunk throws.
        try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) != -1; ) {
                // A cancelled transfer stops at the next chunk.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("cancelled");
                }
                output.write(buffer, 0, count);
            }
        }
    }
}
