/*
 * Builds an image viewer over a user's homework list. It combines a provider over that list, a
 * loader bound to the activity's shared action view model, and a transformer keyed for the
 * homework page. The builder starts at the clicked item's homeworkId and is returned unshown.
 * Settings live in a global object: fullScreen and mViewListener are read at build time, so set
 * them before calling provideImageViewerBuilder.
 */
package com.i61.ailesson.mvp.viewer.minework

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.ImageViewerDialogFragment
import com.i61.ailesson.mvp.viewer.FullScreenImageViewerDialogFragment
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aiutil.entity.bean.BuriedWorkData
import com.i61.aiutil.entity.bean.UserCourseData
import com.i61.aiutil.entity.bean.UserHomeWorkData

object MineWorkViewerHelper {

    /**
     * When true, the built viewer uses FullScreenImageViewerDialogFragment instead of the default
     * dialog.
     */
    var fullScreen = false
    var simplePlayVideo = true
    var loadAllAtOnce = false
    var orientationH = true
    var mViewListener: ViewListener? = null

    interface ViewListener {
        fun onClickShare(
            userCourseData: UserCourseData?,
            data: UserHomeWorkData,
            buriedWorkData: BuriedWorkData?
        )
    }

    fun provideImageViewerBuilder(context: FragmentActivity,
                                  clickedData: UserHomeWorkData,
                                  data: UserCourseData,
                                  buriedWorkData: BuriedWorkData,
                                  player: CommonAudioPlayer): ImageViewerBuilder {
        val homeworkId = clickedData.homeworkId
        val provider = myDataProvider(clickedData, data.userHomeWorkDataList, data )
        // Scoping the view model to the activity lets every fragment of that activity share one
        // instance.
        val loader = MineWorkImageLoader(ViewModelProvider(context).get(ImageViewerActionViewModel::class.java))
        val transformer = WorkSquareTransformer(TransitionViewsRef.TransformerPageKeyEnum.KEY_MINE_HOME_WORK)

        return ImageViewerBuilder(context, loader, provider, transformer, homeworkId).apply {
            // The current mViewListener is passed at this moment, so a listener assigned
            // afterwards does not reach this builder.
            MyViewerCustomizer().process(context, this, data, buriedWorkData, mViewListener ,player)
            if (fullScreen) setViewerFactory(object : ImageViewerDialogFragment.Factory() {
                override fun build(): FullScreenImageViewerDialogFragment {
                    return FullScreenImageViewerDialogFragment()
                }
            })
        }
    }

    /**
     * The whole list is returned as the initial page with no before or after loaders, so the
     * viewer never pages beyond it.
     */
    private fun myDataProvider(clickedData : UserHomeWorkData , initList: MutableList<UserHomeWorkData>, userCourseData: UserCourseData) =
        provideViewerDataProvider(
            loadInitial = {
                initList
            })
}
