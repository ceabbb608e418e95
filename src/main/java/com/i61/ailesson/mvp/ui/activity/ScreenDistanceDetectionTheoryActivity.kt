/*
 * Displays a screen built from the activity_screen_distance_detection_theory layout, opened
 * through start. Its only behaviour is the back icon, which closes the screen and reports the tap;
 * initData and initEvents do nothing.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.i61.aiutil.R
import com.i61.base.base.BaseActivity
import com.i61.base.mvp.IPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能说明： 屏幕检测页面
 */
class ScreenDistanceDetectionTheoryActivity :
    BaseActivity<IPresenter>() {

    companion object {

        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    ScreenDistanceDetectionTheoryActivity::class.java
                )
            )
        }
    }

    /**
     * Inflated with no parent and without attaching to a root, so the inflated view becomes the
     * content view itself.
     */
    override fun createContentView(): View =
        LayoutInflater.from(context).inflate(
            com.i61.ailesson.R.layout.activity_screen_distance_detection_theory,
            null,
            false
        )

    override fun initView() {
        // The back icon's id comes from the aiutil R class while the layout comes from ailesson's
        // R class. The safe call leaves no listener attached when the view is not found.
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener{
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    override fun initData() {
    }

    override fun initEvents() {
    }

}
