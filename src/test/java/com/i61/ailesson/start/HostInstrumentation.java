package com.i61.ailesson.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import com.braririo.util.ForegroundCallbacks;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.common.AppSdkManager;
import com.i61.airouter.AppRouter;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.okdownload.OkDownload;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, done once for the launcher and the tests: what a device gives the app (its VM, storage, media
 * store, memory, sensors, the services it binds, the start of its other processes, its screens' surfaces). And
 * AppApplication swaps the ActivityThread's Instrumentation for its own (to swallow DeadSystemException); Robolectric, the host, needs its own back before it tears the test down.
 * Robolectric answers the app's binds with real services (robolectric.bindRealServices, its RealBoundServices); the
 * services the app starts are run here on the same records, so a service both started and bound is one instance.
 */
public final class HostInstrumentation {
    private HostInstrumentation() {}

    /** The VM a device runs the app on: Retrofit then hands its answers to the main thread. Set before the app's classes load. */
    public static void dalvik() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The device's clock reads the afternoon (14:00-14:59, today's date), whenever the tests or the launcher run: its
     * time zone is the one where it is. The app's default rest window (20:30-06:00 local, RestEntity) would otherwise
     * stand before every lesson when run at night.
     */
    public static void afternoon() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
    }

    /**
     * What a device gives the app, for each test and the launcher: storage with free space on every file system
     * (64 GiB, half of it free), external storage mounted, a media store that keeps the pictures saved to the album,
     * 4 GiB of memory (half of it free), an online network, an accelerometer, a magnetometer and a gyroscope, each service
     * the manifest declares answering the app's binds and starts (made on the first, as a device does), and its screens' {@link Screens}.
     * Called once the app was created: its Instrumentation (AppApplication's own) is the one that sees the app's starts.
     */
    public static void device() {
        for (File root : File.listRoots()) ShadowStatFs.registerStats(root, 16 << 20, 8 << 20, 8 << 20);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        Application app = ApplicationProvider.getApplicationContext();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        memory.threshold = 256L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE})
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(type));
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        System.setProperty("robolectric.bindRealServices", "true");
        runStartedServices();
        app.registerActivityLifecycleCallbacks(new Screens());
    }

    /** The services the app started: RealBoundServices' records (its binds' too), held open by their start until restore(). */
    private static final List<Object> started = new ArrayList<>();
    private static int startId;

    /** The host lists each start, and each bind, in startedServices: there a start also runs its service, as a device does. */
    private static void runStartedServices() {
        ShadowInstrumentation host = shadowOf(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        ReflectionHelpers.setField(host, "startedServices", Collections.synchronizedList(new ArrayList<Intent.FilterComparison>(ReflectionHelpers.getField(host, "startedServices")) {
            @Override public boolean add(Intent.FilterComparison start) {
                ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(start.getIntent(), 0);
                if (found != null && found.serviceInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName()) && StackWalker.getInstance()
                        .walk(s -> s.anyMatch(f -> f.getMethodName().equals("startService") && f.getClassName().equals(ShadowInstrumentation.class.getName())))) {
                    Object record = running(host, new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name), null);
                    new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.<Service>getField(record, "service").onStartCommand(start.getIntent(), 0, ++startId));
                }
                return super.add(start);
            }
        }));
    }

    /** The record of a running service, which its binds share: on its first start made with the service given, else created on the main thread. */
    private static Object running(ShadowInstrumentation host, ComponentName service, Service made) {
        Object bound = ReflectionHelpers.getField(host, "realBoundServices");
        synchronized (bound) {
            Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
            Object record = records.get(service);
            if (record == null) {
                records.put(service, record = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(HostInstrumentation.class.getClassLoader(),
                        bound.getClass().getName() + "$ServiceRecord"), ReflectionHelpers.ClassParameter.from(ComponentName.class, service)));
                Object created = record;
                if (made != null) ReflectionHelpers.setField(record, "service", made);
                else new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(created, "create"));
            }
            if (!started.contains(record)) { // its start holds it open as a (null) connection would: an unbind leaves it running
                started.add(record);
                ReflectionHelpers.<Set<ServiceConnection>>getField(record, "connections").add(null);
            }
            return record;
        }
    }

    /**
     * What a device does as the app's screens come up. The first screen of a process the manifest gives its own
     * (ARCameraActivity's ":ar") starts that process: AppApplication.onCreate then runs that process's part, as the
     * host runs one process (the common part already ran). A SurfaceView laid out in a shown screen gets its surface.
     */
    static final class Screens implements Application.ActivityLifecycleCallbacks {
        private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
        private boolean arStarted;

        @Override public void onActivityPreCreated(Activity activity, Bundle saved) {
            String process;
            try {
                process = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).processName;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if ("com.i61.ailesson:ar".equals(process) && !arStarted) { // AppApplication.onCreate's part for the ":ar" process
                arStarted = true;
                ARConfig.INSTANCE.init(url -> AppRouter.get().handle(url));
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle saved) {
            View decor = activity.getWindow().getDecorView();
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> createSurfaces(decor));
        }

        /** Each SurfaceView shown and laid out gets its surface once: surfaceCreated, then surfaceChanged with its size. */
        private void createSurfaces(View v) {
            if (!v.isShown()) return;
            if (v instanceof SurfaceView && v.isLaidOut() && surfaces.add((SurfaceView) v)) {
                SurfaceHolder holder = ((SurfaceView) v).getHolder();
                for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGB_565, v.getWidth(), v.getHeight());
                }
            }
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle out) {}
        @Override public void onActivityDestroyed(Activity activity) {}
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
     * The download service of the app's other process (":filedownloader") is made here in advance: in one JVM it shares
     * its message flow with the app's side of the downloader, which must take it over afterwards, as on its first download.
     * Answered for its own intent, so the app's other binds still get their real services (device()).
     */
    public static void answerDownloadService() {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        Service made = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service, made.onBind(new Intent()));
        running(shadowOf(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()), service, made); // and its starts
    }

    public static void restore() throws Exception {
        // The services the app started end with it, before its Instrumentation goes (ExoPlayer's DownloadService checks
        // on its next create that the last one was destroyed)
        for (Object record : started) if (ReflectionHelpers.getField(record, "service") != null) ReflectionHelpers.callInstanceMethod(record, "unbindAndDestroy");
        started.clear();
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
        ARConfig.INSTANCE.setArInterface(null); // nor the ":ar" process's router (Screens)
        Field listeners = ForegroundCallbacks.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ForegroundCallbacks.get())).removeIf(l -> l.getClass().getName().startsWith(ARConfig.class.getName()));
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) FileDownloader.getImpl().unBindService(); // only once set up
    }
}
