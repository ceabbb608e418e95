/*
 * Robolectric tests of log writing and upload through two paths: LogManagerI61V2 and LogUtil
 * against BackendServer, and LogManager with LogNetManager against a MockWebServer driven by
 * LogGateway. setUp clears both LogManager singletons by reflection, sets a gateway base URL and
 * fixes the xlog and zipLog folders under the app's files directory that initLog passes in. In the
 * MockWebServer tests each initLog counts as an app start: LogGateway answers the notify-record
 * query with the record the test last set and captures every upload body, which part reads field
 * by field. After a failed upload a zip stays in zipDir; after a success the folder is empty.
 */
package com.i61.module.log;

import static com.i61.ailesson.start.AppFixture.awaitNow;
import static com.i61.ailesson.start.AppFixture.plainApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.braririo.log.LogUtil;
import com.braririo.log.mars.LogManagerI61V2;
import com.braririo.util.AppConfig;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.utils.ExtraUtil;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** App logs are written to the log folder, zipped by date range and uploaded on request of the user, the server or a push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {
    private Application app;
    private File zipDir;
    private File logDir;

    @Before
    public void setUp() throws Exception {
        app = plainApp();
        AppConfig.init("https://gw-ai.example", false);
        // LogManager keeps its singleton in "logManager", LogNetManager in "instance".
        for (Class<?> c : new Class<?>[]{LogManager.class, LogNetManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == LogManager.class ? "logManager" : "instance");
            f.setAccessible(true);
            f.set(null, null); // process-wide singletons: each test is a fresh process
        }
        zipDir = new File(app.getFilesDir(), "zipLog");
        logDir = new File(app.getFilesDir(), "xlog");
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
    }


    private static String[] zips(File dir) {
        // File.list gives null when the folder does not exist yet, which is turned into an empty
        // array.
        String[] names = dir.list((d, n) -> n.endsWith(".zip"));
        return names == null ? new String[0] : names;
    }

    @Test
    public void userUploadSendsTheLogToTheLogServer() throws Exception {
        BackendServer backend = new BackendServer();
        // start(0) picks a free port and returns the base URL used as the gateway.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, backend.start(0));
        List<String> result = new CopyOnWriteArrayList<>();
        try {
            LogManagerI61V2.init(app);
            LogManagerI61V2.bindUser("u42", "Tom");
            LogManagerI61V2.log("Lesson", "lesson 7 started");
            LogUtil.uploadLogFromUser(new LogUtil.UploadCallback() {
                @Override public void onSuccess() { result.add("ok"); }
                @Override public void onFailed(int code, String desc) { result.add(code + " " + desc); }
            });
            // Waits for either callback, so a failure shows up in the assertion as "code desc"
            // instead of a timeout.
            awaitNow("the answer", () -> !result.isEmpty());
        } finally {
            backend.stop();
        }
        assertEquals("[ok]", result.toString());
        // No zip is left after a successful upload.
        assertEquals(0, zips(new File(app.getFilesDir(), "zipLog")).length);
        // This path writes its log under the package's folder in external storage, not in logDir;
        // the first file found must hold the logged line.
        File[] logs = new File(android.os.Environment.getExternalStorageDirectory(), app.getPackageName() + "/log").listFiles();
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("lesson 7 started"));
    }

    private static final class LogGateway extends Dispatcher {
        /**
         * Upload bodies in arrival order; a copy-on-write list because the server thread adds
         * while the test thread reads.
         */
        final List<String> uploads = new CopyOnWriteArrayList<>();
        /**
         * "[]" means no pending upload request; uploadStatus only changes the HTTP status of
         * uploads.
         */
        volatile String record = "[]";
        volatile int uploadStatus = 200;

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            if (path.startsWith("/log-backend/log/getNotifyUploadRecordV2")) {
                return new MockResponse().setBody("{\"code\":200,\"data\":" + record + "}");
            }
            if (path.startsWith("/log-backend/log/uploadV2")) {
                uploads.add(request.getBody().readUtf8());
                // The JSON body is the same whatever uploadStatus is; only the HTTP status
                // changes.
                return new MockResponse().setResponseCode(uploadStatus).setBody("{\"code\":200,\"data\":\"url\"}");
            }
            return new MockResponse().setBody("{\"code\":200,\"data\":null}");
        }
    }

    private static String part(String body, String name) {
        // Finds the multipart part with this name, skips its header lines up to the blank line and
        // captures the first value line, so name="userId", a blank line and u9 give "u9"; null
        // when the part is absent.
        Matcher m = Pattern.compile("name=\"" + name + "\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private LogGateway startGateway(MockWebServer server) throws Exception {
        LogGateway gateway = new LogGateway();
        server.setDispatcher(gateway);
        server.start();
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.url("/").toString());
        return gateway;
    }

    private void initLog() {
        LogManager.getInstance().initLog(app, "AI-Lesson", new LogConfig.ConfigBuilder()
                .setXLogPath(logDir.getPath()).setZipLogPath(zipDir.getPath()).build());
    }

    @Test
    public void serverRequestedRangeIsUploadedWithItsRecordsAndAFailedZipIsResentNextTime() throws Exception {
        MockWebServer server = new MockWebServer();
        LogGateway gateway = startGateway(server);
        try {
            String yesterday = ExtraUtil.getBeforeDay(1), today = ExtraUtil.getToday();
            initLog();
            LogManager.getInstance().bindUser("u9", "device-1", "push-token");
            DLLog.i("Course", "zip download failed");
            // One notify record for user u9 covering yesterday to today, with ids 3 and 7.
            gateway.record = "[{\"userId\":\"u9\",\"logDateStart\":\"" + yesterday + "\",\"logDateEnd\":\"" + today
                    + "\",\"notifyRecordIdArray\":[3,7]}]";
            // Uploads now get HTTP 500, so this round's zip cannot be delivered.
            gateway.uploadStatus = 500;
            initLog(); // next start: the server asks for a range
            String failedZip = ExtraUtil.genZipFileName(yesterday, today);
            // The failed zip's name is stored as a key in the "liuyi_log" preferences, which
            // signals that the failure has been handled.
            awaitNow("the answer", () -> app.getSharedPreferences("liuyi_log", Context.MODE_PRIVATE).contains(failedZip));
            assertEquals(1, gateway.uploads.size());
            // Only the failed zip remains in zipDir.
            assertEquals("[" + failedZip + "]", java.util.Arrays.toString(zips(zipDir)));
            String first = gateway.uploads.get(0);
            // The id array is sent as "3, 7" in one form field.
            assertEquals("3, 7", part(first, "notifyRecordIdArray"));
            assertEquals("检测触发上传", part(first, "uploadReason"));
            assertEquals(yesterday, part(first, "logDateStart"));

            gateway.uploadStatus = 200;
            // A new record for today only, with id 8, while uploads succeed again.
            gateway.record = "[{\"userId\":\"u9\",\"logDateStart\":\"" + today + "\",\"logDateEnd\":\"" + today
                    + "\",\"notifyRecordIdArray\":[8]}]";
            initLog();
            // Three uploads in all: the failed zip resent and the new range, in either order,
            // which the check below allows.
            awaitNow("the answer", () -> gateway.uploads.size() == 3 && zips(zipDir).length == 0);
            String ids = part(gateway.uploads.get(1), "notifyRecordIdArray") + "|" + part(gateway.uploads.get(2), "notifyRecordIdArray");
            assertTrue(ids, ids.equals("3, 7|8") || ids.equals("8|3, 7"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void pushUploadsOnlyForThisUserAndAValidRange() throws Exception {
        MockWebServer server = new MockWebServer();
        LogGateway gateway = startGateway(server);
        try {
            initLog();
            LogManager.getInstance().bindUser("u9", "device-1", "push-token");
            DLLog.e("Pay", "order failed");
            String today = ExtraUtil.getToday();
            // Of these three pushes, only the last names user u9 with a valid range; the first is
            // for u8 and the second has month 13.
            LogManager.getInstance().uploadLog("{\"log\":{\"userId\":\"u8\",\"logDateStart\":\"" + today + "\",\"logDateEnd\":\"" + today + "\"}}");
            LogManager.getInstance().uploadLog("{\"log\":{\"userId\":\"u9\",\"logDateStart\":\"2024-13-01\",\"logDateEnd\":\"" + today + "\"}}");
            LogManager.getInstance().uploadLog("{\"log\":{\"userId\":\"u9\",\"logDateStart\":\"" + today + "\",\"logDateEnd\":\"" + today + "\"}}");
            // Waits for one upload and an empty zipDir, then 50 ms more so a late extra upload
            // would be counted.
            awaitNow("the answer", () -> gateway.uploads.size() == 1 && zips(zipDir).length == 0);
            Thread.sleep(50);
            assertEquals(1, gateway.uploads.size());
            assertEquals("回捞触发上传", part(gateway.uploads.get(0), "uploadReason"));
            assertEquals("u9", part(gateway.uploads.get(0), "userId"));
        } finally {
            server.shutdown();
        }
    }
}
