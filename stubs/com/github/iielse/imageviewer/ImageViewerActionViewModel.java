// Stand-in for iielse ImageViewer (not served on Maven Central): lets code outside the viewer close it.
package com.github.iielse.imageviewer;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActionViewModel extends ViewModel {
    private final List<Runnable> mDismissListeners = new ArrayList<>();

    public void dismiss() {
        for (Runnable listener : new ArrayList<>(mDismissListeners)) {
            listener.run();
        }
    }

    void addDismissListener(Runnable listener) {
        mDismissListeners.add(listener);
    }

    void removeDismissListener(Runnable listener) {
        mDismissListeners.remove(listener);
    }

    @Override
    protected void onCleared() {
        mDismissListeners.clear();
    }
}
