/*
 * A FrameLayout that inflates a camera frame layout holding an AutoFitSurfaceView and hands that
 * view to a Camera2Provider. startPreView and stopPreView show or hide the container and start or
 * stop the provider's preview. Detaching from the window tells the provider to quit. The whole
 * view starts out GONE.
 */
package com.i61.ailesson.util.camerautils

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.braririo.log.LogUtil
import com.i61.ailesson.R

class CameraPreView : FrameLayout {

    private lateinit var mRootView: View

    private lateinit var mSurfaceView: AutoFitSurfaceView;

    private lateinit var mCamera2Provider: Camera2Provider;

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Every shorter constructor ends up here, and this one builds the layout and the provider.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initTypeValue(context, attrs)
        initView(context)
        // The context is cast to Activity, so inflating this view from any other kind of Context
        // throws ClassCastException.
        mCamera2Provider= Camera2Provider(context as Activity,mSurfaceView)
    }

    private fun initView(mContext: Context) {
        this.mRootView =
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_camera_frame, this, true)
        this.mSurfaceView = mRootView.findViewById(R.id.surfaceview_camera);
        // Both the container and the surface start hidden; startPreView makes only the container
        // visible.
        visibility =View.GONE
        mSurfaceView.visibility = GONE
    }


    override fun onDetachedFromWindow() {
        // The provider is shut down before the view leaves the window.
        mCamera2Provider.quitSafelyDestory()
        super.onDetachedFromWindow()
    }

    fun startPreView(){
        LogUtil.debug("startPreView")
        // Showing the view and starting the preview run 50 ms later on the view's message queue,
        // not right away.
        this.postDelayed(object :Runnable{
            override fun run() {
                visibility= VISIBLE
                mCamera2Provider.startPreView()
            }
        },50)
    }

    fun stopPreView(){
        visibility= GONE
        mCamera2Provider.stopPreView()
    }

    private fun initTypeValue(context: Context, attrs: AttributeSet?) {

    }

}
