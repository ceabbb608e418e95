package com.i61.ailesson.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import com.braririo.util.ForegroundCallbacks;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.common.AppSdkManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.okdownload.OkDownload;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part, done once for the launcher and the tests: what a device gives the app (its VM, storage, media
 * store, the download service of the other process). And AppApplication swaps the ActivityThread's Instrumentation
 * for its own (to swallow DeadSystemException); Robolectric, the host, needs its own back before it tears the test down.
 */
public final class HostInstrumentation {
    private HostInstrumentation() {}

    /** The VM a device runs the app on: Retrofit then hands its answers to the main thread. Set before the app's classes load. */
    public static void dalvik() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * What a device gives the app, for each test and the launcher: storage with free space on every file system
     * (64 GiB, half of it free) and a media store that keeps the pictures saved to the album.
     */
    public static void device() {
        for (File root : File.listRoots()) ShadowStatFs.registerStats(root, 16 << 20, 8 << 20, 8 << 20);
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store, as far as the app uses it: each inserted item is a row whose file lies on the shared
     * storage under its RELATIVE_PATH and DISPLAY_NAME (its "_data"); rows are read, updated and deleted by their uri.
     */
    public static class MediaStoreHost extends ContentProvider {
        private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
        private long lastId;

        @Override public boolean onCreate() { return true; }

        @Override public synchronized Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            File file = new File(new File(Environment.getExternalStorageDirectory(), dir == null ? Environment.DIRECTORY_PICTURES : dir),
                    name == null ? String.valueOf(lastId + 1) : name);
            row.put(MediaStore.MediaColumns._ID, ++lastId);
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put("collection", uri.getPath());
            rows.put(lastId, row);
            return ContentUris.withAppendedId(uri, lastId);
        }

        /** The row of an item's uri, or every row of a collection's (the selection is not read). */
        private synchronized List<ContentValues> rows(Uri uri) {
            String id = uri.getLastPathSegment();
            ContentValues item = id != null && id.matches("\\d+") ? rows.get(Long.parseLong(id)) : null;
            if (item != null) return List.of(item);
            return rows.values().stream().filter(r -> uri.getPath().equals(r.getAsString("collection"))).toList();
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection
                    : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows(uri)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public synchronized int update(Uri uri, ContentValues values, String where, String[] args) {
            List<ContentValues> found = rows(uri);
            for (ContentValues row : found) row.putAll(values);
            return found.size();
        }

        @Override public synchronized int delete(Uri uri, String where, String[] args) {
            List<ContentValues> found = rows(uri);
            for (ContentValues row : found) {
                new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
                rows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
            }
            return found.size();
        }

        @Override public String getType(Uri uri) {
            List<ContentValues> found = rows(uri);
            return found.size() == 1 ? found.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            List<ContentValues> found = rows(uri);
            if (found.size() != 1) throw new FileNotFoundException(uri.toString());
            File file = new File(found.get(0).getAsString(MediaStore.MediaColumns.DATA));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * Once the privacy protocol is agreed to, the app binds the download service of its other process at start;
     * the host answers with that service in this one (Robolectric hands back a null binder otherwise).
     */
    public static void answerDownloadService() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
    }

    public static void restore() throws Exception {
        Object thread = RuntimeEnvironment.getActivityThread();
        Field field = thread.getClass().getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        field.set(thread, host);
        // The next test's app starts as a new process would: protocol not yet read, no download engine
        for (String flag : new String[] {"isAgreeProtocol", "isAgreeGuard"}) {
            Field agreed = AppSdkManager.class.getDeclaredField(flag);
            agreed.setAccessible(true);
            agreed.setBoolean(null, false);
        }
        Field downloads = OkDownload.class.getDeclaredField("singleton");
        downloads.setAccessible(true);
        downloads.set(null, null);
        // nor the AR config's subscriptions to logins and foregrounds (ARConfig.init), nor a bound file downloader
        if (EventBus.getDefault().isRegistered(ARConfig.INSTANCE)) EventBus.getDefault().unregister(ARConfig.INSTANCE);
        Field listeners = ForegroundCallbacks.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ForegroundCallbacks.get())).removeIf(l -> l.getClass().getName().startsWith(ARConfig.class.getName()));
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) FileDownloader.getImpl().unBindService(); // only once set up
    }
}
