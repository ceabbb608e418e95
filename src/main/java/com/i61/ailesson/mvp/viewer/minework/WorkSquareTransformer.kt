package com.i61.ailesson.mvp.viewer.minework

import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

/**
 * Gives the viewer the list image of a work, taken from the page's TransitionViewsRef.
 */
class WorkSquareTransformer(private val pageKey: TransitionViewsRef.TransformerPageKeyEnum) : Transformer {
    override fun getView(key: Long): ImageView? {
        return TransitionViewsRef.provideTransitionViewsRef(pageKey)[key]
    }
}
