/*
 * Runs a local HTTP server to check that DownloadManager hands a body to the engine in slices and
 * reports a missing path and a cancelled download as failed. It then checks IdAllocator's free-id
 * ranges directly. Ranges are pairs of first and last free id. Releasing an id extends, inserts or
 * merges ranges, and a range may wrap past Integer.MAX_VALUE back to low ids.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Job 14 (downloads from a local HTTP server) and IdAllocator's ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void bodiesReachTheEngineInSlicesAndFailuresAsFailed() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 2500; ++i) {
            text.append((char) ('a' + i % 26));
        }
        // The 2500 letters cycle a to z, and ISO-8859-1 gives one byte per char, so the body is
        // 2500 bytes.
        byte[] body = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        // Port 0 lets the system pick a free port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/body", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/slow", exchange -> {
            try {
                // The two-second delay keeps this download running while the test cancels it.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            AppHost host = new AppHost();
            DownloadManager downloads = new DownloadManager();
            // A malformed URL gets 0 and uses up no handle, so the next two get 1 and 2.
            assertEquals(0, downloads.startDownload("not a url"));
            int found = downloads.startDownload(base + "/body");
            int missing = downloads.startDownload(base + "/missing");
            assertEquals(Arrays.asList(1, 2), Arrays.asList(found, missing));
            // Waits until both downloads are reported inactive; the list may be null before either
            // finishes.
            AppHost.until(() -> downloads.inactiveDownloads() != null && downloads.inactiveDownloads().size() == 2);
            // The results reach the engine on the next frame.
            host.frames(1);
            // The 2500 bytes arrive as two full 1024-byte slices and the 452-byte remainder (2500
            // − 2048).
            assertEquals(Arrays.asList("downloadCompleted [1, [1024, 1024, 452], " + text + "]"),
                    AppHost.engine("downloadCompleted"));
            assertEquals(Arrays.asList("downloadFailed [2]"), AppHost.engine("downloadFailed"));
            // A delivered download's handle is dropped from mDownloads.
            assertNull(downloads.mDownloads.get(found));

            // Handles go round: released ones come back after the rest.
            int slow = downloads.startDownload(base + "/slow");
            // The released handles 1 and 2 sit behind 3 in the free range, so 3 comes first.
            assertEquals(3, slow);
            downloads.cancelDownload(slow);
            host.frames(1);
            // The cancelled slow download is reported as failed on the next frame.
            assertEquals(Arrays.asList("downloadFailed [2]", "downloadFailed [3]"), AppHost.engine("downloadFailed"));
            host.destroy();
        } finally {
            // Stopped even if an assertion fails, so the port is freed.
            server.stop(0);
        }
    }

    static Pair<Integer, Integer> range(int first, int last) {
        return new Pair<>(first, last);
    }

    @Test
    public void idRangesShrinkWrapAndMerge() {
        IdAllocator ids = new IdAllocator();
        Object data = new Object();
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(ids.allocate(data), ids.allocate(data), ids.allocate(data)));
        // After three ids, the single free range runs from 4 to Integer.MAX_VALUE.
        assertEquals(Arrays.asList(range(4, Integer.MAX_VALUE)), ids.ranges);
        // An id after the last one wraps: 1 joins the end of the range.
        ids.release(1);
        assertEquals(Arrays.asList(range(4, 1)), ids.ranges);
        // Allocation takes the range's first id.
        assertEquals(4, ids.allocate(data));
        ids.release(2);
        assertEquals(Arrays.asList(range(5, 2)), ids.ranges);
        ids.release(0);
        // Releasing 0 changes nothing, as 0 is what allocate returns when no id is free.
        assertEquals(Arrays.asList(range(5, 2)), ids.ranges);
        // A released id maps to no data; a held one keeps its data.
        assertNull(ids.get(1));
        assertEquals(data, ids.get(3));

        // Between two ranges it takes its place in order; below a later range it extends that range
        // down; between two it joins them.
        ids.ranges.clear();
        ids.ranges.add(range(2, 3));
        ids.ranges.add(range(6, 9));
        ids.ranges.add(range(20, 30));
        ids.release(12);
        // 12 lies between 9 and 20 and borders neither, so it becomes its own range.
        assertEquals(Arrays.asList(range(2, 3), range(6, 9), range(12, 12), range(20, 30)), ids.ranges);
        ids.release(5);
        assertEquals(Arrays.asList(range(2, 3), range(5, 9), range(12, 12), range(20, 30)), ids.ranges);
        ids.release(4);
        // 4 borders both 2-3 and 5-9, so the two become 2-9.
        assertEquals(Arrays.asList(range(2, 9), range(12, 12), range(20, 30)), ids.ranges);
        ids.allocate(data);
        ids.ranges.clear();
        // With no free range, allocate returns 0.
        assertEquals(0, ids.allocate(data));
        // With no range left, a released id makes one.
        ids.release(7);
        assertEquals(Arrays.asList(range(7, 7)), ids.ranges);
    }
}
