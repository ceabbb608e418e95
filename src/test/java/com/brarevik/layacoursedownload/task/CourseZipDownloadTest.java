/*
 * Publishes a small course zip, queues it as a single Action on a COURSES task for course 101, and
 * checks the callbacks and files that follow. A matching MD5 must unpack the zip into course/101
 * and empty the cache folder. A wrong MD5 must fail with ZIP_MD5 and leave no unpacked file. An
 * empty or ftp URL fails before downloading. The download helper idles the main looper until the
 * test's condition holds, and fails after about five seconds.
 */
package com.brarevik.layacoursedownload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.DownloadErrorType;
import com.brarevik.layacoursedownload.ResourceType;
import com.brarevik.layacoursedownload.listener.DownloadCallback;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lesson's course zips are downloaded, checked against their MD5 and unpacked before the lesson starts. */
@RunWith(RobolectricTestRunner.class)
public class CourseZipDownloadTest extends AppFixture {
    /**
     * Callbacks may arrive off the test thread, so a copy-on-write list lets them add entries
     * while the test reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private File root;

    private final DownloadCallback callback = new DownloadCallback() {
        @Override public void onProgress(ResourceType t, String id, int progress) { }
        // Only failure, success and cancel are recorded, so progress updates never enter the exact
        // event lists asserted below.
        @Override public void onFailed(ResourceType t, DownloadErrorType type, Throwable e) { events.add("failed " + type); }
        @Override public void onSuccess(ResourceType t) { events.add("success " + t); }
        @Override public void onCancel() { events.add("cancel"); }
        @Override public void afterCheckResources(ResourceType t, Boolean result, List<Action> missing) { }
    };

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        agree();
        freshBackend();
        root = app.getFilesDir();
    }

    /**
     * Holds one entry, res/index.js, so a successful unpack can be checked by reading that file
     * back.
     */
    private byte[] courseZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("res/index.js"));
            zip.write("laya.start()".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The operator publishes the zip on the resource host. */
    private String publish(String name, byte[] zip) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(base + "/files/res/" + name)
                .put(RequestBody.create(MediaType.parse("application/zip"), zip)).build()).execute().close();
        return base + "/files/res/" + name;
    }

    /**
     * Only the URL and MD5 vary per test. setFinish2DeleteCache(true) is what the first test
     * relies on when it expects an empty cache folder.
     */
    private Action action(String url, String md5) {
        Action action = new Action();
        action.setResourceId("record-config");
        action.setUrl(url);
        action.setMd5(md5);
        action.setCacheName("record-config.zip");
        action.setDownloadDir(new File(root, "cache").getPath());
        action.setTagetDir(new File(root, "course/101").getPath());
        action.setFinish2DeleteCache(true);
        action.isUseZip(true);
        return action;
    }

    private void download(Action action, BooleanSupplier done) throws InterruptedException {
        // The per-action callback logs course plus the resource id, which the success test expects
        // before success COURSES.
        BaseListTask task = TaskManager.getInstance().getBaseListTask(ResourceType.COURSES, "101", "", callback,
                (a, type) -> events.add("course " + a.getResourceId()), null);
        task.addWork(action);
        task.startAllList(0L);
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, stopping
        // as soon as done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out: " + events, done.getAsBoolean());
    }

    private static String md5(byte[] data) throws Exception {
        // %032x keeps leading zeros, so a digest whose first byte is 0x0a prints as 0a... and
        // stays 32 characters long.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    @Test
    public void verifiedZipIsUnpackedIntoTheCourseFolderAndTheCacheRemoved() throws Exception {
        byte[] zip = courseZip();
        download(action(publish("101/record-config.zip", zip), md5(zip)), () -> events.contains("success COURSES"));

        assertEquals("[course record-config, success COURSES]", events.toString());
        File script = new File(root, "course/101/res/index.js");
        assertEquals("laya.start()", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        File[] cached = new File(root, "cache").listFiles();
        assertEquals(0, cached == null ? 0 : cached.length);
    }

    @Test
    public void zipWithAWrongMd5IsDeletedAndNeverUnpacked() throws Exception {
        byte[] zip = courseZip();
        // A well-formed 32-hex MD5 that differs from the real digest, so only the comparison can
        // fail. The wait ends at the first event.
        download(action(publish("101/bad.zip", zip), "0123456789abcdef0123456789abcdef"), () -> !events.isEmpty());

        assertEquals("failed ZIP_MD5", events.get(0));
        assertFalse(events.contains("success COURSES"));
        assertFalse(new File(root, "cache/bad.zip").exists());
        assertFalse(new File(root, "course/101/res/index.js").exists());
    }

    @Test
    public void missingOrBadUrlsFailBeforeAnyDownload() throws Exception {
        // An empty URL fails with INIT, and failed is the only event.
        download(action("", ""), () -> !events.isEmpty());
        assertEquals("[failed INIT]", events.toString());

        // Clearing events makes the second wait stop on this download's own failure, an
        // unsupported ftp scheme reported as URL_ERROR.
        events.clear();
        download(action("ftp://host/x.zip", ""), () -> !events.isEmpty());
        assertEquals("[failed URL_ERROR]", events.toString());
    }
}
