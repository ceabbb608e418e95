/*
 * Opens CommonWebViewActivity and swaps its webInterface for one that forwards page messages to
 * handleH5Message and only records the replies. A 60 × 40 red PNG is sent as a base64 data URL in
 * a share message whose shareTo is download. The test checks the shareCallback result, the toast
 * and that MediaStore holds an image that decodes to the same size.
 */
package com.i61.aicourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i61.ailesson.start.AppFixture;
import android.content.Intent;
import android.database.Cursor;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A picture an H5 page hands over for download is saved to the album, and the page is told. */
@RunWith(RobolectricTestRunner.class)
public class H5SavePictureTest extends AppFixture {
    @Test
    public void pictureFromThePageIsSavedToTheAlbum() throws Exception {
        // A concurrent list lets a reply be added off the test thread while the test reads it.
        List<NativeMessage> page = new CopyOnWriteArrayList<>();
        CommonWebViewActivity web = open(CommonWebViewActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                CommonWebViewActivity.class).putExtra("web_url", "http://127.0.0.1:1/h5/poster"));
        // No super call is made, so replies are recorded but never evaluated in the web view.
        web.webInterface = new CommonWebInterface(web, web) {
            @Override public void onReceiveH5Message(H5Message m) { web.handleH5Message(m); }
            @Override public void nativeToH5(NativeMessage m) { page.add(m); }
        };
        Bitmap poster = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps line breaks out of the base64 text, which is embedded in a JSON string
        // below.
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        ((CommonWebInterface) web.webInterface).h5ToNative("{\"actionName\":\"share\",\"actionPramas\":{\"shareTo\":\"download\",\"imageBase64\":\"" + data + "\"}}");
        // Saving may post to the main thread, so idling lets the reply and the toast appear before
        // the checks.
        ShadowLooper.idleMainLooper();

        // The first reply must be the share result, with result 0 meaning the save succeeded.
        assertEquals("shareCallback", page.get(0).actionName);
        assertEquals(0, page.get(0).actionPramas.get("result"));
        assertEquals(web.getString(com.i61.aicourse.R.string.save_image_to_album), ShadowToast.getTextOfLatestToast());
        // the album, on the shared storage
        try (Cursor album = web.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            // moveToFirst returns false on an empty result, which here means nothing reached the
            // album.
            assertTrue("nothing was saved to the album", album.moveToFirst());
            // The DATA column gives the saved file's path, which is decoded straight from disk.
            Bitmap saved = BitmapFactory.decodeFile(album.getString(0));
            // Width and height are joined into one string, so a failure shows both at once.
            assertEquals("60x40", saved.getWidth() + "x" + saved.getHeight());
        }
    }
}
