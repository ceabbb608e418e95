package com.i61.dlnaforscreen.nginx;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NginxHelper serves the app's local video files over HTTP to the TV, in byte ranges, and nothing outside its folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalFileServerTest {
    private static HttpURLConnection get(String path, String range) throws Exception {
        // The server's port is read from NginxHelper, so requests go wherever it is listening.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + NginxHelper.INSTANCE.getPort() + path).openConnection();
        c.setConnectTimeout(3000);
        // Three-second limits make a server that does not answer fail the test instead of hanging
        // it.
        c.setReadTimeout(3000);
        if (range != null) c.setRequestProperty("Range", range);
        return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
        // ISO-8859-1 maps each byte to one char, so bodies compare byte for byte with the written
        // digits.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void servesFilesWholeAndInRangesAndRefusesOthers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NginxHelper.INSTANCE.installNginxServer(app);
        Field rootDir = NginxHelper.class.getDeclaredField("rootDir"); // once per process: set by whoever installed it first
        rootDir.setAccessible(true);
        File root = (File) rootDir.get(null);
        // The space in the name is requested as %20, so the server has to decode the path.
        File video = new File(root, "videos/lesson 1.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "0123456789".getBytes(StandardCharsets.ISO_8859_1));
        // secret.txt sits beside the root, not in it; the ../ requests below try to reach it.
        Files.write(new File(root.getParentFile(), "secret.txt").toPath(), "x".getBytes());

        HttpURLConnection whole = get("/videos/lesson%201.mp4?t=1", null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("video/mp4", whole.getContentType());
        assertEquals("0123456789", body(whole));

        HttpURLConnection part = get("/videos/lesson%201.mp4", "bytes=2-5");
        assertEquals(206, part.getResponseCode());
        // Content-Range gives the first and last byte requested, inclusive, and the total length
        // of 10.
        assertEquals("bytes 2-5/10", part.getHeaderField("Content-Range"));
        assertEquals("2345", body(part));
        assertEquals("6789", body(get("/videos/lesson%201.mp4", "bytes=6-")));
        // A suffix range bytes=-3 asks for the last three of ten bytes, indexes 7 to 9.
        assertEquals("789", body(get("/videos/lesson%201.mp4", "bytes=-3")));
        // Start 10 is past the last index, 9, so the range cannot be satisfied and the answer is
        // 416.
        assertEquals(416, get("/videos/lesson%201.mp4", "bytes=10-").getResponseCode());

        assertEquals(404, get("/videos/none.mp4", null).getResponseCode());
        assertEquals(404, get("/videos/../../secret.txt", null).getResponseCode());
        assertEquals(404, get("/%2e%2e/secret.txt", null).getResponseCode());
        assertEquals(404, get("/videos", null).getResponseCode());
    }
}
