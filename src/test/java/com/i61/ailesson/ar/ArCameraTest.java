package com.i61.ailesson.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowToast;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.JsonElement;
import com.i61.ailesson.ar.entity.bean.ARInfo;
import com.i61.ailesson.ar.entity.bean.ARModule;
import java.io.File;
import org.greenrobot.eventbus.EventBus;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.ar.widget.ArCharacterListDialog;
import com.i61.ailesson.mvp.ui.activity.LoginPhoneActivity;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.ixvetor.kskycca.ConnectUnityToAndroid;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The AR characters' models are fetched after a login; the AR camera lists the server's characters (locked ones marked) once the Unity scene has started, and its photos go to the share sheet; a tourist, come from the home tab's AR entrance, is sent to login, the guide link goes to the router. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // downloads first: a camera's own refetch would pause them
public class ArCameraTest extends AppFixture {
    private static boolean poll(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the downloader batches its callbacks every 10 ms
        }
        return done.getAsBoolean();
    }

    /** Opens the camera as a page does, offering the character list or not. */
    private static ActivityController<ARCameraActivity> openCamera(boolean showCharacters) {
        Application app = ApplicationProvider.getApplicationContext();
        ARCameraActivity.start(app, showCharacters);
        return openCamera(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the camera; the Unity scene reports that it has started and the welcome bar fades. */
    private static ActivityController<ARCameraActivity> openCamera(Intent intent) {
        ActivityController<ARCameraActivity> camera = start(ARCameraActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return camera;
    }

    @Test
    public void a_everyCharactersModelIsDownloadedAndUnpackedAfterLoginThenListedAsSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // automatic model downloads wait for Wi-Fi; the network-state permission is granted at install
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FileUtils.deleteAllInDir(ARConfig.INSTANCE.getCachePath());

        ARConfig.INSTANCE.init(); // what the main process runs once the privacy protocol is agreed
        await("config kept", () -> EventBus.getDefault().isRegistered(ARConfig.INSTANCE) && ARConfig.INSTANCE.getArConfig() != null);
        long bundled = ARConfig.INSTANCE.getArConfig().getVersion();

        signIn("13800138201");
        JsonObject list = post("/pjx-mobile/o/arcamera/listCharactersWithVersion", "{}").getAsJsonObject("data");
        long version = list.get("version").getAsLong();
        assertTrue(version > bundled);
        EventBus.getDefault().post("login_success");
        BooleanSupplier downloaded = () -> ARConfig.INSTANCE.getArConfig().getVersion() == version;
        // the app refetches the list each time it comes back to the foreground and resumes what is missing
        // (two fetches close together can leave a download paused until then)
        for (int foreground = 0; foreground < 3 && !poll(downloaded, 400); foreground++) ARConfig.INSTANCE.requestArConfig();
        await("models downloaded", downloaded);

        ARInfo local = ARConfig.INSTANCE.getArConfig();
        assertEquals(list.getAsJsonArray("respDtoList").size(), local.getModels().size());
        for (JsonElement e : list.getAsJsonArray("respDtoList")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("enName").getAsString();
            ARModule module = local.getModels().stream().filter(m -> name.equals(m.getModelName())).findFirst().orElseThrow();
            assertEquals(c.get("zipMd5").getAsString(), module.getMd5());
            assertEquals(c.get("isLock").getAsInt() == 1, module.isLock());
            assertTrue(new File(ARConfig.INSTANCE.getModulePath(), name + "/" + name + ".json").isFile());
        }

        openCamera(true); // the free character, downloaded, offers its card (保存) and is no longer downloading
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof ArCharacterListDialog ? ShadowDialog.getLatestDialog() : null);
        View dinosaur = ((RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, dinosaur.findViewById(R.id.v_module_download_container).getVisibility());
        assertTrue(dinosaur.findViewById(R.id.tv_download_hint).getVisibility() != View.VISIBLE);
    }

    @Test
    public void b_cameraListsTheServersCharactersAndClearsTheirNewMark() throws Exception {
        signIn("13800138301");
        JsonObject list = post("/pjx-mobile/o/arcamera/listCharactersWithVersion", "{}").getAsJsonObject("data");
        ARConfig.INSTANCE.requestArConfig(); // the main process keeps the list for the AR process
        await("AR config", () -> ARConfig.INSTANCE.getArConfigMP() != null);

        ARCameraActivity camera = openCamera(true).get();
        await("red dot", () -> camera.findViewById(R.id.iv_ar_camera_red_dot).getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ArCharacterListDialog && dialog.isShowing());
        RecyclerView characters = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        JsonArray expected = list.getAsJsonArray("respDtoList");
        assertEquals(expected.size(), characters.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            JsonObject c = expected.get(i).getAsJsonObject();
            characters.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = characters.getLayoutManager().findViewByPosition(i);
            assertEquals(c.get("name").getAsString(), ((TextView) item.findViewById(R.id.tv_module_name)).getText().toString());
            assertEquals(c.get("isLock").getAsInt() == 1, item.findViewById(R.id.iv_character_lock).getVisibility() == View.VISIBLE);
        }

        dialog.dismiss(); // seen: the characters' new marks are cleared on the server
        await("red dot cleared", () -> camera.findViewById(R.id.iv_ar_camera_red_dot).getVisibility() == View.GONE);
        await("list refetched", () -> ARConfig.INSTANCE.getArConfigMP().getRespDtoList().stream().allMatch(c -> c.isRead() == 1));
        assertEquals(0, post("/pjx-mobile/o/arcamera/getUserArCameraRedDotMsg", "{}").getAsJsonObject("data").get("redDotNum").getAsInt());
    }

    @Test
    public void d_photoTakenInTheSceneGoesToTheShareSheetAndIntoTheAlbum() throws Exception {
        ARCameraActivity camera = openCamera(false).get();
        File photo = new File(camera.getCacheDir(), "ar-snapshot.jpg");
        Bitmap frame = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ConnectUnityToAndroid.ALSnapshotDidSavedToFile(photo.getPath()); // the scene has saved its photo
        Fragment sheet = await(() -> camera.getSupportFragmentManager().findFragmentByTag("SharePopupDialogFragment"));
        assertTrue("no share sheet", sheet != null);
        assertTrue("the photo is not shown", ((ImageView) camera.findViewById(R.id.iv_ar_camera_snapshoot)).getDrawable() != null);

        sheet.requireView().findViewById(R.id.btn_download_share).performClick();
        await("saved", () -> camera.getString(R.string.ar_save_image_to_album).equals(ShadowToast.getTextOfLatestToast()));
        try (Cursor album = camera.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue("nothing was saved to the album", album.moveToFirst());
            assertTrue("the poster is no picture", BitmapFactory.decodeFile(album.getString(0)) != null);
        }
    }

    @Test
    public void c_touristIsSentToLoginAndTheGuideLinkGoesToTheRouter() throws Exception {
        MainTabActivity main = open(MainTabActivity.class); // the home tab's AR entrance (CMS AR module) routes to the camera
        View entrance = await(() -> main.findViewById(R.id.ar_entrance));
        entrance.performClick();
        Intent opened = nextStarted();
        assertEquals(ARCameraActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ARCameraActivity> controller = openCamera(opened);
        ARCameraActivity camera = controller.get();
        assertEquals(View.GONE, camera.findViewById(R.id.fl_ar_camera_welcome).getVisibility()); // no longer "AR相机启动中…"
        camera.findViewById(R.id.iv_ar_module_download).performClick(); // the ":ar" process's router (AppApplication) opens login
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted("login").getComponent().getClassName());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ArCharacterListDialog));

        camera.findViewById(R.id.iv_ar_camera_guide).performClick();
        String guide = nextStarted("the guide").getStringExtra("web_url");
        assertTrue(guide, guide.endsWith("/app_static/web/ar-guide"));

        signIn("13800138302"); // logged in on the login page, back to the camera
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ArCharacterListDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
