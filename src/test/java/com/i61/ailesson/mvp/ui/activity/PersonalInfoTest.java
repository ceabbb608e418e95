/*
 * Drives the child-profile editor, which is reached by routing the edit-profile link from the main
 * tab. The test signs in with a device id and keeps the token to query the server's copy of the
 * profile. open stores the token and the page and returns the recycler's first child, the header
 * holding the editable fields that the helpers and tests click into. Avatars are fed in two ways:
 * straight into PictureSelectDialog's result callback, or through the album button and the
 * selector's shared result listener after the image-read permission is granted. Outcomes are read
 * from dialogs, toasts, the UserInfoManager singleton and the backend.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.PictureSelectDialog;
import com.i61.airouter.AppRouter;
import com.i61.base.manager.UserInfoManager;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The child's profile is edited (avatar upload, name, gender, birthday) and saved, with the audit answers. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends AppFixture {
    /**
     * Access token from signIn, passed to call to read the profile as the server stored it.
     */
    private String token;
    /**
     * Set by open; every helper below reads it, so open has to run first in each test.
     */
    private PersonalInfoV2Activity page;

    private View open(String phone) throws Exception {
        token = signIn(phone, "device-1");
        fromSplash(MainTabActivity.class);
        AppRouter.get().handle(AppRouter.RouterLinkPrefix.sOpenEditUserInfo);
        page = open(PersonalInfoV2Activity.class, nextStarted());
        settle();
        // settle lets the list lay out before child 0, the header, is taken.
        return ((RecyclerView) page.findViewById(R.id.view_recycler)).getChildAt(0);
    }

    /** The picture the user picks (and crops) in the picture selector, handed to the avatar's picture dialog. */
    private void pickAvatar(View header, byte[] picture) throws Exception {
        header.findViewById(R.id.tv_photo).performClick();
        settle();
        // Hands the picked file to each PictureSelectDialog among the fragments. The inner
        // callback needs its dialog instance, so it is created with a qualified new.
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof PictureSelectDialog) ((PictureSelectDialog) f).new OnPicResultCallback().onResult(picked(picture));
        settle();
    }

    /** The same picked in the album the dialog opens, an allowed read of the phone's pictures: the selector's screen hands it back. */
    private void pickAvatarInTheAlbum(View header, byte[] picture) throws Exception {
        // Granted before the dialog opens, so the album button starts an activity that nextStarted
        // can then pick up.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        header.findViewById(R.id.tv_photo).performClick();
        settle();
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof PictureSelectDialog) f.requireView().findViewById(R.id.btn_album).performClick();
        Intent album = nextStarted("the album");
        // resolveActivity returns non-null only if the album's activity is declared in the
        // manifest, and the class name becomes the failure message.
        assertTrue(album.getComponent().getClassName(), page.getPackageManager().resolveActivity(album, 0) != null); // declared
        // The selector returns its result through the shared config's listener, not through an
        // activity result.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked(picture));
        settle();
    }

    /**
     * Writes the bytes to avatar.png in the cache and sets only the crop path on a fresh
     * LocalMedia. The list is mutable so the receiver can change it.
     */
    private ArrayList<LocalMedia> picked(byte[] picture) throws Exception {
        File file = new File(page.getCacheDir(), "avatar.png");
        Files.write(file.toPath(), picture);
        LocalMedia media = new LocalMedia();
        media.setCutPath(file.getPath());
        return new ArrayList<>(List.of(media));
    }

    private void save() throws InterruptedException {
        page.findViewById(R.id.tv_confirm).performClick();
        settle();
    }

    @Test
    public void profileIsSavedWithTheUploadedAvatarAndRewarded() throws Exception {
        View header = open("13500000003");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64x64 RGB image encoded by ImageIO gives real PNG bytes for the upload.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        pickAvatarInTheAlbum(header, png.toByteArray());
        String avatar = UserInfoManager.getInstance().getUserInfo().getAvatarUrl();
        // The upload sets the avatar URL on the local user info before saving, and that URL points
        // under the backend's /files/ path.
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "/files/"));

        ((EditText) header.findViewById(R.id.tv_nick_name)).setText(" 小满 ");
        header.findViewById(R.id.rlGirl).performClick();
        header.findViewById(R.id.tv_birthday).performClick();
        // Submitting the date picker unchanged yields the current year minus 4 and the current
        // month. Calendar's MONTH is 0-based, so 1 is added to match the shown format.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Calendar now = Calendar.getInstance();
        String birthday = (now.get(Calendar.YEAR) - 4) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(birthday, ((TextView) header.findViewById(R.id.tv_birthday)).getText().toString());
        save();

        // The save raises a dialog showing the 50 coins awarded.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("+50", ((TextView) reward.findViewById(R.id.tv_coin_num)).getText().toString());
        JsonObject saved = call(token, "/pjx-uc/userinfo/getUserInfoForApp", "{}").getAsJsonObject("data");
        assertEquals("小满", saved.get("nickname").getAsString());
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals(avatar, saved.get("headUrl").getAsString());
        assertEquals(now.get(Calendar.YEAR) - 4, saved.get("birthYear").getAsInt());
        assertEquals("小满", UserInfoManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void auditFailuresShowTheirTipsAndKeepThePage() throws Exception {
        View header = open("13500000004");
        // The bytes are not an image, so the avatar fails the audit. Together with a failing name
        // this gives the combined toast, and once the name is fixed only the avatar toast remains.
        // The page stays open, and no nickname ever reaches the server.
        pickAvatar(header, "not a picture".getBytes());
        EditText name = header.findViewById(R.id.tv_nick_name);
        name.setText("客服小满");
        save();
        assertEquals("昵称和头像审核未通过，请重新修改", ShadowToast.getTextOfLatestToast());
        name.setText("小满");
        save();
        assertEquals("头像审核未通过，请重新上传", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(call(token, "/pjx-uc/userinfo/getUserInfoForApp", "{}").getAsJsonObject("data").has("nickname"));
    }

    @Test
    public void courseExperiencePageIsTallEnoughForItsTagRows() throws Exception {
        open("13500000005");
        // Picks the first ViewPager in the tree, which holds the course pages.
        androidx.viewpager.widget.ViewPager pager = first(page.getWindow().getDecorView(), androidx.viewpager.widget.ViewPager.class);
        // Here await returns the view that find located once it appears.
        View tag = await(() -> find(pager, "水彩")); // the art page's two tags: one row of its 3-column grid
        // The tag's own bounds are mapped into the pager's coordinates, and their bottom must be
        // within the pager's height, otherwise the row is clipped.
        android.graphics.Rect shown = new android.graphics.Rect(0, 0, tag.getWidth(), tag.getHeight());
        ((android.view.ViewGroup) pager).offsetDescendantRectToMyCoords(tag, shown);
        assertTrue("the tag row is cut off: " + shown + " in a page " + pager.getHeight() + " high", shown.bottom <= pager.getHeight());
    }
}
