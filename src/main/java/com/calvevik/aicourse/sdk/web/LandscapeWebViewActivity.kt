/*
 * Shows a web page in a landscape screen, driven by the intent extras url, xdt_haveBackbutton and
 * needLoading. initData reads these extras, builds a CommonWVFragment and wires two callbacks into
 * it: resourceLoaded controls the back icon and the loading dialog, and loadAiPackageCallBack
 * parses section JSON, checks the cache and replies through callBackState. viewBinding is lateinit
 * and is only assigned in initView, so initView must run before initPadLayout, initData or
 * initListener touch it. Back presses walk the web history before leaving the screen.
 */
package com.calvevik.aicourse.sdk.web

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.base.BaseActivity
import com.calvevik.aicourse.sdk.cache.AiCourseCacheActivity
import com.calvevik.aicourse.sdk.cache.AiCourseCacheManager
import com.calvevik.aicourse.sdk.databinding.AiCourseActivityLandscapeWebViewBinding
import com.calvevik.aicourse.sdk.entity.AiCourseSectionCacheEntity
import com.calvevik.aicourse.sdk.utils.DensityUtils
import com.calvevik.aicourse.sdk.utils.FragmentUtils
import com.calvevik.aicourse.sdk.utils.LoadingDialogUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

abstract class LandscapeWebViewActivity : BaseActivity() {

    internal lateinit var viewBinding: AiCourseActivityLandscapeWebViewBinding

    private var webViewFragment: CommonWVFragment? = null
    internal var needLoading: String? = null

    /**
     * Replies to the page with a one-entry JSON object whose value is a string, for example
     * {"success":"false"}. A null callback skips the reply but the result is still logged.
     */
    internal fun callBackState(result: Boolean, callBack: OnBridgeCallback?) {
        val map = HashMap<String, String>()
        map["success"] = result.toString()
        callBack?.onCallBack(JSON.toJSONString(map))
        LogUtil.info("LandscapeWebViewActivity callBackState result=$result")
    }

    /**
     * A non-empty hadBackButton fixes the icon's visibility now. toBoolean ignores case, so "TRUE"
     * shows the icon, while any other value such as "yes" hides it. A null or empty value leaves
     * the icon to resourceLoaded.
     */
    private fun createAndAddWebViewFragment(url: String, hadBackButton:String?) {
        webViewFragment = CommonWVFragment.getInstance(url)
        if (hadBackButton.isNullOrEmpty().not()) {
            if (hadBackButton!!.toBoolean().not()) {
                viewBinding.backIv.visibility = View.GONE
            } else {
                viewBinding.backIv.visibility = View.VISIBLE
            }
        }
        // The icon is toggled only when no explicit back-button value was given: true hides it and
        // false shows it. The loading dialog is dismissed only on the false branch.
        webViewFragment?.resourceLoaded = {
            if (it) {
                if (hadBackButton.isNullOrEmpty()) {
                    viewBinding.backIv.visibility = View.GONE
                }
            } else {
                if (hadBackButton.isNullOrEmpty()) {
                    viewBinding.backIv.visibility = View.VISIBLE
                }
                if (needLoading == "true") {
                    LoadingDialogUtils.dismissLoading(this@LandscapeWebViewActivity)
                }
            }
        }
        // The first argument is ignored. A null or empty sectionInfo returns without ever invoking
        // callBack.
        webViewFragment?.loadAiPackageCallBack = { _, sectionInfo, callBack ->
            if (!sectionInfo.isNullOrEmpty()) {
                try {
                    val cacheEntity = JSON.parseObject(sectionInfo, AiCourseSectionCacheEntity::class.java)
                    val courseIdEmpty = cacheEntity.courseId.isNullOrEmpty()
                    val sectionIdEmpty = cacheEntity.sectionId.isNullOrEmpty()
                    val sectionPkgUrlEmpty = cacheEntity.sectionPkgUrl.isNullOrEmpty()
                    // All three fields are required; any one empty answers false without
                    // consulting the cache.
                    if (courseIdEmpty || sectionIdEmpty || sectionPkgUrlEmpty) {
                        callBackState(false, callBack)
                    } else {
                        // When caching is needed, AiCourseCacheActivity reports its own outcome,
                        // which is forwarded as-is. Otherwise the section is treated as ready and
                        // true is sent at once.
                        val needCacheSection = AiCourseCacheManager.needCacheSection(cacheEntity)
                        if (needCacheSection) {
                            LogUtil.info("LandscapeWebViewActivity checkLoadAiPackage need cache section")
                            AiCourseCacheActivity.start(
                                this@LandscapeWebViewActivity,
                                cacheEntity
                            ) {
                                callBackState(it, callBack)
                            }
                        } else {
                            callBackState(true, callBack)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.error("LandscapeWebViewActivity checkLoadAiPackage exception=${e.message}")
                    callBackState(false, callBack)
                }
            }
        }
        FragmentUtils.switchFragment(
            supportFragmentManager,
            R.id.container_layout,
            webViewFragment,
            null
        )
    }

    /**
     * Must run first, because every other method here dereferences the lateinit viewBinding.
     */
    override fun initView() {
        viewBinding = AiCourseActivityLandscapeWebViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }

    override fun onBackPressed() {
        if (webViewFragment?.canGoBack() == true) {
            webViewFragment?.webViewGoBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Pad sizing gives a 40dp square icon, 20dp from the top, with a left margin equal to the icon
     * size (40dp).
     */
    override fun initPadLayout() {
        val iconGap: Int = DensityUtils.dip2pxCompat(20)
        val iconSize: Int = DensityUtils.dip2pxCompat(40)
        (viewBinding.backIv.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = iconSize
            height = iconSize
            leftMargin = iconSize
            topMargin = iconGap
        }
    }

    /**
     * A missing or empty url creates no fragment, but the loading dialog can still be shown.
     * needLoading is matched with == against exactly "true", so unlike toBoolean, "TRUE" does not
     * show it.
     */
    override fun initData() {
        val loadUrl = intent?.getStringExtra("url")
        val backBtnCfg = intent?.getStringExtra("xdt_haveBackbutton")
        needLoading = intent?.getStringExtra("needLoading")
        if (loadUrl.isNullOrEmpty().not()) {
            createAndAddWebViewFragment(loadUrl!!, backBtnCfg)
            checkShowScreenIcon()
        } else {
            LogUtil.info("LandscapeWebViewActivity url is null")
        }
        if (needLoading == "true") {
            LogUtil.info("LandscapeWebViewActivity show loading >>>>")
            LoadingDialogUtils.showLoading(this) {
            }
        }
    }

    private fun checkShowScreenIcon() {
        // Delayed task currently does nothing
        viewBinding.root.postDelayed({
        }, 1000)
    }

    override fun initListener() {
        // The icon goes through onBackPressed, so it also steps back through web history first.
        viewBinding.backIv.setOnClickListener {
            onBackPressed()
        }
    }

}
