/*
 * Gives activities a fixed startup order and page transitions. onCreate plays the enter
 * transition, makes the system bars transparent through ImmersionBar, then calls initView,
 * initPadLayout on pads only, initData and initListener in that order. Subclasses can override the
 * enter and exit transitions.
 */
package com.calvevik.aicourse.sdk.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvevik.aicourse.sdk.R
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {
    abstract fun initView()

    abstract fun initPadLayout()

    abstract fun initData()

    abstract fun initListener()

    override fun finish() {
        // The exit transition is set after super.finish() so it applies to this activity's
        // closing.
        super.finish()
        setPageExitAnim()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //进入动画
        setPageEnterAnim()
        //沉浸式
        ImmersionBar.with(this).transparentBar().init()
        //初始化View
        initView()
        // The flag must already be set before the activity is created, or the pad layout is
        // skipped.
        if (GlobalStaticVariable.deviceIsPad) {
            initPadLayout()
        }

        //初始化数据
        initData()
        //初始化监听器
        initListener()
    }

    //不保存页面状态
    public override fun onSaveInstanceState(outState: Bundle) {
    }

    open fun setPageEnterAnim() {
        overridePendingTransition(R.anim.activity_to_left_enter_anim, R.anim.activity_to_left_exit_anim)
    }

    open fun setPageExitAnim() {
        overridePendingTransition(R.anim.activity_to_right_enter_anim, R.anim.activity_to_right_exit_anim)
    }
}
