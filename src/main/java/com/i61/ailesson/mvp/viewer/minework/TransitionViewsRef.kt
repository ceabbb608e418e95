package com.i61.ailesson.mvp.viewer.minework

import android.widget.ImageView

/**
 * Per page, the list image of each work id, which the image viewer opens from and closes back to.
 * A null view means the work is known but has no view to animate from.
 */
object TransitionViewsRef {

    enum class TransformerPageKeyEnum {
        KEY_MAIN,
        KEY_MINE_HOME_WORK,
        KEY_MINE_STAGE_WORK
    }

    private val pageRefs = HashMap<TransformerPageKeyEnum, MutableMap<Long, ImageView?>>()

    fun provideTransitionViewsRef(key: TransformerPageKeyEnum): MutableMap<Long, ImageView?> {
        return pageRefs.getOrPut(key) { HashMap() }
    }

    fun releaseTransitionViewRef(key: TransformerPageKeyEnum) {
        pageRefs.remove(key)?.clear()
    }
}
