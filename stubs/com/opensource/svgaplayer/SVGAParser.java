// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served on Maven Central): a plain stand-in for the SVGA
// decoder; it checks that the asset exists and hands back an entity naming it, without decoding the animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private static final SVGAParser SHARED = new SVGAParser();
    private Context mContext;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found = false;
        if (mContext != null) {
            try (InputStream in = mContext.getAssets().open(name)) {
                found = true;
            } catch (IOException ignored) {
            }
        }
        boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onComplete(new SVGAVideoEntity(name));
            } else {
                callback.onError();
            }
        });
    }
}
