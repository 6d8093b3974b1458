/*
 * Exercises OkHttpFileManager.downFile against the stub server and against a closed port. Each
 * callback is recorded as a string in ev, and the tests assert on those exact strings. ev is a
 * CopyOnWriteArrayList because callbacks may add to it while the test thread reads it.
 */
package com.kx.calligraphy.http;

import static org.junit.Assert.*;

import android.os.Looper;

import com.kx.calligraphy.AppCase;
import com.yc.basis.utils.File10Util;

import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OkHttpFileManagerTest extends AppCase {

    private final List<String> ev = new CopyOnWriteArrayList<>();

    private void down(String url, String t) {
        OkHttpFileManager.getInstance().downFile(url, t, new BaseUpProgressCallBack() {
            @Override
            public void onRequestProgress(String tag, long read, long length, boolean done) {
                // Joins the test tag, the tag passed back, whether this runs on the main thread
                // and whether this is the completed step; e.g. the final update for "t" on the
                // main thread reads "p tttruetrue".
                ev.add("p " + t + tag + (Looper.myLooper() == Looper.getMainLooper()) + (done && read == length));
            }

            @Override
            public void success(Object path) {
                ev.add("ok " + path);
            }

            @Override
            public void failed(String msg) {
                ev.add("failed " + msg);
            }
        });
    }

    @Test
    public void downloadShowsProgressSavesFileThenAnswersFromIt() {
        down(server.fileBase() + "books/d.png", "t");
        down(server.fileBase() + "books/e.png", "u");
        // The expected save path: the image folder plus the URL's last segment.
        String path = File10Util.getFilePath("image", "d.png");
        idleUntil(() -> ev.contains("ok " + path) && ev.contains("p tttruetrue") && ev.contains("p uutruetrue"));
        // Any progress off the main thread or under the wrong tag fails this.
        assertTrue(ev.stream().allMatch(e -> e.startsWith("ok") || e.startsWith("p tttrue") || e.startsWith("p uutrue")));
        assertTrue(new File(path).length() > 0);
        ev.clear();
        // Different URL with the same last segment: the answer must come from the cached file
        // synchronously, before any idling, and with no progress.
        down(server.fileBase() + "other/d.png", "t");
        assertEquals(List.of("ok " + path), ev);
    }

    @Test
    public void closedPortAndErrorStatusFailAndCacheNothing() throws Exception {
        // Binding port 0 and closing it yields a port that nothing listens on, so the connection
        // is refused.
        ServerSocket s = new ServerSocket(0);
        s.close();
        down("http://127.0.0.1:" + s.getLocalPort() + "/e.png", "t");
        idleUntil(() -> !ev.isEmpty());
        // The failure message is expected to be empty.
        assertEquals(List.of("failed "), ev);
        ev.clear();
        down(server.fileBase() + "books/none.txt", "t");
        idleUntil(() -> !ev.isEmpty());
        assertEquals(List.of("failed "), ev);
        // An error status must leave no file behind in the image folder.
        assertFalse(new File(File10Util.getFilePath("image", "none.txt")).exists());
    }
}
