/*
 * Overlay view that shows one of two inflated panels, or hides itself, according to an integer
 * status passed to setViewStatus. One panel is a network-error message with a reload button, and
 * the other is a prompt with a Lottie image, a title and an optional button. Each call records the
 * status, cancels any running animation and then sets the visibility of both panels. The reload
 * button calls StatusListener.onLoadRetry and the prompt button calls ClickListener.onClickCustom.
 * Both listeners are read when the button is tapped, so they can be set before or after
 * setViewStatus.
 */
package com.i61.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.i61.base.R

class ViewStatus @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var mClickListener: ClickListener? = null
    private var mStatusListener: StatusListener? = null
    /**
     * Last status given to setViewStatus; starts equal to VIEW_STATUS_INIT.
     */
    private var mViewStatus: Int= 0
    companion object{
        const val VIEW_STATUS_INIT = 0                  /// 初始状态
        const val VIEW_STATUS_NETWORK_UNAVAILABLE = 1   /// 网络不可用
        const val VIEW_STATUS_CUSTOM_PROMPT = 2         /// 自定义提示
        const val VIEW_STATUS_NO_LOGIN = 3              /// 未登录
    }
    init {
        initTypeValue(context, attrs)
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing true for attachToRoot adds the layout as children of this FrameLayout, so the
        // later findViewById calls on this view can resolve the panel ids.
        LayoutInflater.from(context).inflate(R.layout.lay_view_status, this, true)
        /// 拦截点击，避免穿透到下层视图
        setOnClickListener { }
    }

    private fun initTypeValue(context: Context, attrs: AttributeSet?) {
    }

    fun setClickListener(clickListener: ClickListener?) {
        mClickListener = clickListener
    }
    fun setStatusListener(statusListener: StatusListener?) {
        mStatusListener = statusListener
    }
    /**
     * @param status 希望显示的状态
     * @param stringText 提示文字
     * @param picResId 自定义提示的图片资源
     * @param btnStringText 按钮文字，为空时隐藏按钮
     */
    fun setViewStatus(status: Int,
                      stringText: String? = null,
                      @DrawableRes picResId: Int = 0,
                      btnStringText: String? = null) {
        // The animation is cancelled on every call, so only the NO_LOGIN branch leaves it running.
        mViewStatus = status
        (findViewById<LottieAnimationView>(R.id.iv_key_value))?.cancelAnimation()
        // A value outside the four constants matches no branch, so only mViewStatus changes and
        // the previous panels stay as they were.
        when (status) {
            VIEW_STATUS_INIT -> {
                visibility = View.GONE
                // This also hides the inner container, so each visible branch sets it back to
                // VISIBLE.
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.GONE
            }
            VIEW_STATUS_NETWORK_UNAVAILABLE -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.VISIBLE
                findViewById<View>(R.id.view_network_unavailable).visibility = View.VISIBLE
                findViewById<View>(R.id.view_app_key_value).visibility = View.GONE
                findViewById<TextView>(R.id.tv_network_unavailable).text = stringText

                // Setting the listener replaces the previous one, so repeated calls do not stack
                // handlers.
                findViewById<TextView>(R.id.btn_network_unavailable_reload).setOnClickListener {
                    mStatusListener?.onLoadRetry()
                }
            }
            VIEW_STATUS_CUSTOM_PROMPT -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.VISIBLE
                findViewById<View>(R.id.view_app_key_value).visibility = View.VISIBLE
                findViewById<View>(R.id.view_network_unavailable).visibility = View.GONE

                // CUSTOM_PROMPT shows the caller's picResId, while NO_LOGIN sets no image and
                // plays whatever the view already holds.
                findViewById<LottieAnimationView>(R.id.iv_key_value).setImageResource(picResId)
                findViewById<TextView>(R.id.tv_key_value_title).text = stringText

                findViewById<TextView>(R.id.btn_key_value).text = btnStringText
                // The button is hidden for both null and "", for example setViewStatus(2, "Empty",
                // R.drawable.x) with no button text.
                if (btnStringText.isNullOrEmpty()){
                    findViewById<TextView>(R.id.btn_key_value).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.btn_key_value).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btn_key_value).text = btnStringText
                }

                // Both prompt states share this one callback, so the handler can check the status
                // it last set if it needs to tell them apart.
                findViewById<TextView>(R.id.btn_key_value).setOnClickListener {
                    mClickListener?.onClickCustom()
                }

            }
            VIEW_STATUS_NO_LOGIN -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.VISIBLE
                findViewById<View>(R.id.view_app_key_value).visibility = View.VISIBLE
                findViewById<View>(R.id.view_network_unavailable).visibility = View.GONE
                (findViewById<LottieAnimationView>(R.id.iv_key_value))?.playAnimation()
                findViewById<TextView>(R.id.tv_key_value_title).text = stringText

                findViewById<TextView>(R.id.btn_key_value).text = btnStringText
                // This is the same hide rule as the CUSTOM_PROMPT branch, written as a single
                // expression.
                findViewById<TextView>(R.id.btn_key_value).visibility = if (btnStringText.isNullOrEmpty()){
                    View.GONE
                    }else{
                    View.VISIBLE
                    }
                findViewById<TextView>(R.id.btn_key_value).setOnClickListener {
                    mClickListener?.onClickCustom()
                }
            }
        }
    }
}
