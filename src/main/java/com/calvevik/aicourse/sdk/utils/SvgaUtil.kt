package com.calvevik.aicourse.sdk.utils

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays SVGA animations shipped in the assets.
 */
object SvgaUtil {

    /**
     * Decodes assets/[assetName] and starts it on [imageView]; a file that cannot be decoded is
     * only logged.
     */
    fun startSvgaWithAssets(assetName: String, imageView: SVGAImageView) {
        SVGAParser.shareParser().decodeFromAssets(assetName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                imageView.setVideoItem(videoItem)
                imageView.startAnimation()
            }

            override fun onError() {
                LogUtil.info("SvgaUtil decode $assetName failed")
            }
        })
    }
}
