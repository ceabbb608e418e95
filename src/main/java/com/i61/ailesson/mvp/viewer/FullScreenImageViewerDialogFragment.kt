/*
 * Makes the image viewer dialog cover the whole screen once it starts, by widening its window to
 * the full screen and hiding the system bars.
 */
package com.i61.ailesson.mvp.viewer

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.github.iielse.imageviewer.ImageViewerDialogFragment

/**
 * Image viewer that covers the whole screen, status and navigation bars included.
 */
class FullScreenImageViewerDialogFragment : ImageViewerDialogFragment() {
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Hides the status and navigation bars; the sticky flag lets a swipe show them only
            // briefly before they hide again.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
