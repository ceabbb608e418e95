// Stand-in for iielse ImageViewer (not served on Maven Central): finds the thumbnail a photo is opened from.
package com.github.iielse.imageviewer.core;

import android.widget.ImageView;

public interface Transformer {
    default ImageView getView(long key) {
        return null;
    }
}
