// Stand-in for iielse ImageViewer (not served on Maven Central): a view laid over the whole viewer.
package com.github.iielse.imageviewer.core;

import android.view.View;
import android.view.ViewGroup;

public interface OverlayCustomizer {
    default View provideView(ViewGroup parent) {
        return null;
    }
}
