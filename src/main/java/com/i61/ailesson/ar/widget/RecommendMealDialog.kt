/*
 * Shows a centred dialog that presents a recommended course from a
 * UserArCameraRecommendMsgResponse. onCreate sizes the window, inflates the layout, wires the
 * close icon and then calls refreshData. refreshData reports a show event, fills the title,
 * description and image, and wires the buy button only when a purchase link exists. Tapping buy
 * records a click against a lazily created View, dismisses the dialog, routes to the link through
 * ARConfig.arInterface and then passes 0 to confirmListener.
 */
package com.i61.ailesson.ar.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.ar.R
import com.i61.ailesson.ar.callback.IConsumer
import com.i61.ailesson.ar.entity.net.response.UserArCameraRecommendMsgResponse
import com.i61.ailesson.ar.util.ARCameraMarsUtil
import com.i61.ailesson.ar.util.ARConfig
import com.i61.base.util.GlideUtil
import com.i61.base.widget.CommonDialog

/**
 * 推荐课程
 */
class RecommendMealDialog(context: Context,val response: UserArCameraRecommendMsgResponse) : CommonDialog(context) {

    private var mMaskView: View? = null

    var confirmListener: IConsumer<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is sized before super.onCreate. Width is 80% of the app screen width,
        // truncated: a 1080-pixel screen gives 864.
        val layoutParams = window!!.attributes
        layoutParams.width = (ScreenUtils.getAppScreenWidth() * 0.8).toInt()
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recommend_meal)
        findViewById<ImageView>(R.id.imvClose).setOnClickListener {
            dismiss()
        }
        refreshData(response)
    }

    /**
     * Every call reports the show event again, so calling this more than once records more than
     * one display.
     */
    fun refreshData(data:UserArCameraRecommendMsgResponse){
        ARCameraMarsUtil.trackShowRecommendCourseDialogEvent(getRecommendCourseMainInfo(data))
        findViewById<TextView>(R.id.tvTitle).text = data.recommendTitle
        findViewById<TextView>(R.id.tvDescribe).text = data.recommendTextList.appendNewline()
        // With no image URL, the image view keeps whatever the layout gives it.
        if(  !data.imgUrl.isNullOrEmpty()){
            GlideUtil.loadPicture(findViewById<ImageView>(R.id.imgCourseImg),data.imgUrl)
        }
        // Without a purchase link, the buy button gets no click listener here.
        if (!data.purchaseLinkUrl.isNullOrEmpty()) {
            findViewById<TextView>(R.id.btnBuy).setOnClickListener {
                // The View is created once from the button's context and reused on later taps.
                // Here it is only handed to click tracking and is not attached to the layout.
                if (mMaskView == null) {
                    mMaskView = View(findViewById<TextView>(R.id.btnBuy).context)
                }
                mMaskView?.let { maskView ->
                    ARCameraMarsUtil.trackViewAppClick(maskView, "AR相机系统课导购弹窗_购买按钮", getRecommendCourseMainInfo(data))
                }
                dismiss()
                // If ARConfig.arInterface is null, routing is skipped, but confirmListener still
                // receives 0.
                ARConfig.arInterface?.handleRoute(data.purchaseLinkUrl!!)
                confirmListener?.accept(0)
            }
        }

    }

    /**
     * courseTypeName is used twice. For example, "Art", "Basic" and 12 give "Art课Basic_12节Basic".
     * Null fields print as "null" through %s.
     */
    private fun getRecommendCourseMainInfo(data: UserArCameraRecommendMsgResponse): String {
        return String.format(
            "%s课%s_%s节%s", data.courseCategoryName,
            data.courseTypeName, data.lessonNum, data.courseTypeName
        )
    }
}

/**
 * Joins the entries with a newline between them and none at the end. For example, ["a","b","c"]
 * becomes "a\nb\nc". A null or empty list gives an empty string.
 */
private fun List<String>?.appendNewline():String{
    val buffer = StringBuffer("")
    if(!this.isNullOrEmpty()){
        this?.forEachIndexed { index, s ->
            buffer.append(s)
            if (index<this.size-1){
                buffer.append("\n")
            }
        }
    }
    return buffer.toString()
}
