/*
 * Runs the downloads bridge end to end against a JDK HttpServer on a free loopback port. Each
 * request goes through the messenger on "nuar/downloads" with an Answers recorder. await polls
 * until an answer arrives. "/file" serves a fixed three-byte body. "/slow" streams long enough for
 * cancellation and activity shutdown to be seen while a transfer is still running.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beldador.nuar.NuarActivity;
import com.beldador.nuar.NuarActivityTest.Answers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import m2.Messenger;

@RunWith(RobolectricTestRunner.class)
public class DownloadsBridgeTest {
    HttpServer server;
    ActivityController<NuarActivity> controller;
    DownloadsBridge bridge;
    String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // The declared length of 3 matches the body, so the client sees a complete,
            // fixed-length response.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        // Sends a byte every 20 ms for at most 10 s, until the client goes away.
        server.createContext("/slow", exchange -> {
            // A length of 0 makes HttpServer use chunked encoding, so the client cannot know when
            // the body will end.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream body = exchange.getResponseBody()) {
                for (int i = 0; i < 500; i++) {
                    body.write(new byte[512]);
                    body.flush();
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        controller = Robolectric.buildActivity(NuarActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        bridge = controller.get().downloadsBridge;
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for running exchanges such as a slow
        // stream.
        server.stop(0);
    }

    Answers call(String method, Map<String, Object> arguments) {
        Answers answers = new Answers();
        ((Messenger) controller.get().engine.b.q).deliver("nuar/downloads", method, arguments, answers);
        return answers;
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each time so
     * posted answers get delivered. It returns quietly on timeout and leaves the assertion to
     * fail.
     */
    void await(Answers answers) throws Exception {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadAnswersThePathWithTheBytes() throws Exception {
        File target = new File(controller.get().getCacheDir(), "d/one.bin");
        Answers answers = call("download", Map.of("id", "1", "url", base + "/file", "path", target.getPath()));
        await(answers);
        assertEquals(List.of("ok " + target.getPath()), answers);
        assertEquals(3, Files.readAllBytes(target.toPath()).length);
        // A finished transfer must be removed from the bridge's table.
        assertTrue(bridge.transfers.isEmpty());
    }

    @Test
    public void cancelStopsARunningDownload() throws Exception {
        File target = new File(controller.get().getCacheDir(), "slow.bin");
        Answers answers = call("download", Map.of("id", "2", "url", base + "/slow", "path", target.getPath()));
        // Gives the slow download about 100 ms, a few 20 ms chunks, to be under way before it is
        // cancelled.
        Thread.sleep(100);
        assertEquals(List.of("ok true"), call("cancel", Map.of("id", "2")));
        await(answers);
        // The cancelled download answers with error code "downloads" and must leave no partial
        // file behind.
        assertEquals(List.of("error downloads"), answers);
        assertFalse(target.exists());
    }

    @Test
    public void finishingCancelsWhatStillRuns() throws Exception {
        call("download", Map.of("id", "3", "url", base + "/slow", "path", new File(controller.get().getCacheDir(), "s.bin").getPath()));
        // The handle is taken while the transfer is still listed, so its future can be checked
        // after destroy.
        TransferHandle handle = (TransferHandle) bridge.transfers.get("3");
        controller.get().finish();
        controller.pause().stop().destroy();
        // Destroying the activity must cancel the running job and shut down the bridge's executor.
        assertTrue(handle.job.future.isCancelled());
        assertTrue(bridge.executor.isShutdown());
    }
}
