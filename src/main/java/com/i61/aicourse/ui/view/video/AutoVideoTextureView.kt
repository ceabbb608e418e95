/*
 * Sizes a TextureView for video playback. In the fit-parent mode on a landscape screen, it fits
 * the app screen to the screenRate ratio by shrinking one side. Any other mode lets RenderMeasure
 * compute the size from the stored video size and the measure specs. updateVideoSize stores the
 * video size in RenderMeasure and requests a layout. setAspectRatio only stores the mode, so the
 * new mode takes effect at the next measure.
 */
package com.i61.aicourse.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ScreenUtils
import kotlin.jvm.JvmOverloads

/**
* 用来设置texture大小的。
 */
class AutoVideoTextureView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {
    private val mRenderMeasure = RenderMeasure()

    private var screenRate: Float = 1.7786666f
    private var screenHeight = -1
    private var screenWidth = -1
    /*
 *用来设置16:9的取巧方式。
  */
    private fun setWidthSize() {
        if (ScreenUtils.isLandscape()) {
            screenHeight = ScreenUtils.getAppScreenHeight()
            screenWidth = ScreenUtils.getAppScreenWidth()
            if (screenHeight > screenWidth) {
                // Swaps the values so that screenWidth always holds the longer side.
                screenWidth = screenHeight.also { screenHeight = screenWidth }
            }
            LogUtil.log("AutioTextureView.screenWidth: $screenWidth, screenheight: $screenHeight")
            var width = screenWidth
            var height = screenHeight
            //设置全屏视频的宽高
            if (width.toFloat() / height > screenRate) {
                //按高算宽
                width = (height * screenRate).toInt()
            } else {
                //按宽算高
                height = (width / screenRate).toInt()
            }
            LogUtil.log("AutioTextureView.width: $width , height: $height")
            setMeasuredDimension(width, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mRenderMeasure.getCurrAspectRatio() != AspectRatio.AspectRatio_FIT_PARENT){
            mRenderMeasure.doMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(mRenderMeasure.measureWidth, mRenderMeasure.measureHeight)
        }else{
            // In portrait setWidthSize sets nothing, so the size from super.onMeasure stays.
            setWidthSize()
        }
    }

    fun updateVideoSize(videoWidth: Int, videoHeight: Int){
        mRenderMeasure.setVideoSize(videoWidth,videoHeight)
        requestLayout()
    }


    fun setAspectRatio(aspectRatio: AspectRatio?){
        mRenderMeasure.setAspectRatio(aspectRatio)
    }
}
