// Stand-in for iielse ImageViewer (not served on Maven Central): one item of the viewer; itemType 2 shows a
// subsampling image, 3 a video, anything else a zoomable photo.
package com.github.iielse.imageviewer.core;

public interface Photo {
    long id();

    int itemType();
}
