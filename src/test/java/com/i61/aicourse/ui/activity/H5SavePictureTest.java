package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Base64;
import androidx.test.core.app.ApplicationProvider;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.inter.CommonWebInterface.NativeMessage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 97: a picture an H5 page hands over for download is saved to the album, and the page is told. */
@RunWith(RobolectricTestRunner.class)
public class H5SavePictureTest extends AppFixture {
    /** The phone's album (the host's media store takes no "image/*" rows): every photo becomes row 1. */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    @Test
    public void pictureFromThePageIsSavedToTheAlbum() throws Exception {
        List<NativeMessage> page = new CopyOnWriteArrayList<>();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        shadowOf(ApplicationProvider.<Application>getApplicationContext().getContentResolver())
                .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), photo);
        CommonWebViewActivity web = open(CommonWebViewActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CommonWebViewActivity.class).putExtra("web_url", "http://127.0.0.1:1/h5/poster"));
        web.webInterface = new CommonWebInterface(web, web) {
            @Override public void onReceiveH5Message(H5Message m) { web.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { page.add(m); }
        };
        Bitmap poster = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        ((CommonWebInterface) web.webInterface).h5ToNative("{\"actionName\":\"share\",\"actionPramas\":{\"shareTo\":\"download\",\"imageBase64\":\"" + data + "\"}}");
        ShadowLooper.idleMainLooper();

        assertEquals("shareCallback", page.get(0).actionName);
        assertEquals(0, page.get(0).actionPramas.get("result"));
        assertEquals(web.getString(com.i61.aicourse.R.string.save_image_to_album), ShadowToast.getTextOfLatestToast());
        assertNotNull("nothing was saved to the album", BitmapFactory.decodeByteArray(photo.toByteArray(), 0, photo.size()));
    }
}
