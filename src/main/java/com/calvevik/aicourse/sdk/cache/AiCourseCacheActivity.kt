/*
 * Opens a screen that hosts the download fragment, for either a whole course or a single section,
 * and closes itself when the download ends. The two start methods pack the ids, a type and the
 * matching entity into the intent. initListener adds the fragment and unpacks those extras, and
 * the first onResume hands them to the fragment. On completion, a course download may open its
 * next page in the web view, while a section download reports success through the stored static
 * callback.
 */
package com.calvevik.aicourse.sdk.cache

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.base.BaseActivity
import com.calvevik.aicourse.sdk.databinding.AiCourseActivityMainCacheBinding
import com.calvevik.aicourse.sdk.entity.AiCourseGlobalInfoEntity
import com.calvevik.aicourse.sdk.entity.AiCourseSectionCacheEntity
import com.calvevik.aicourse.sdk.utils.DensityUtils
import com.calvevik.aicourse.sdk.utils.FastOnClickListener
import com.calvevik.aicourse.sdk.utils.FragmentUtils
import com.calvevik.aicourse.sdk.web.WebViewRouterUtils

class AiCourseCacheActivity: BaseActivity() {

    /**
     * The type constants pick which entity onResume reads and which fragment download it starts.
     */
    companion object {
        private const val TYPE_CACHE_COURSE = 1
        private const val TYPE_CACHE_SECTION = 2
        /**
         * Kept in the companion because a lambda cannot travel in an intent. A second section
         * start overwrites it, and any instance's onDestroy clears it.
         */
        private var sectionDownloadFinishCallBack: ((Boolean) -> Unit)? = null

        /**
         * Nothing opens when courseId is null or empty. The new-task flag lets a non-activity
         * context such as the application start the screen.
         */
        fun start(context: Context, courseId: String?, sectionId: String?, globalInfoEntity: AiCourseGlobalInfoEntity) {
            if (courseId.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, AiCourseCacheActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("course_id", courseId)
            intent.putExtra("section_id", sectionId)
            intent.putExtra("type", TYPE_CACHE_COURSE)
            intent.putExtra("global_info_entity", globalInfoEntity)
            context.startActivity(intent)
        }

        /**
         * Stores the callback before launching, so the new instance can read it in onResume. An
         * empty courseId returns early and leaves the previous callback in place.
         */
        fun start(context: Context, sectionCacheEntity: AiCourseSectionCacheEntity, downloadFinishCallBack: ((Boolean) -> Unit)?) {
            if (sectionCacheEntity.courseId.isNullOrEmpty()) {
                return
            }
            sectionDownloadFinishCallBack = downloadFinishCallBack
            val intent = Intent(context, AiCourseCacheActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("course_id", sectionCacheEntity.courseId)
            intent.putExtra("section_id", sectionCacheEntity.sectionId)
            intent.putExtra("type", TYPE_CACHE_SECTION)
            intent.putExtra("section_cache_entity", sectionCacheEntity)
            context.startActivity(intent)
        }
    }

    private lateinit var viewBinding: AiCourseActivityMainCacheBinding

    /**
     * Set in initListener and cleared after the first onResume, so a download starts only once and
     * not again each time the screen returns to the foreground.
     */
    private var isOnCreateToResume = true

    private val cacheFragment: AiCourseCacheFragment by lazy {
        AiCourseCacheFragment.getInstance()
    }

    private var courseId: String? = null
    private var sectionId: String? = null
    private var globalInfoEntity: AiCourseGlobalInfoEntity? = null
    private var sectionCacheEntity: AiCourseSectionCacheEntity? = null
    private var type: Int = TYPE_CACHE_COURSE

    override fun initView() {
        viewBinding = AiCourseActivityMainCacheBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }

    /**
     * Reads viewBinding, so initView must already have run.
     */
    override fun initPadLayout() {
        (viewBinding.backIv.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = DensityUtils.dip2pxCompat(40)
            height = DensityUtils.dip2pxCompat(40)
            leftMargin = DensityUtils.dip2pxCompat(40)
            topMargin  = DensityUtils.dip2pxCompat(20)
        }
    }

    override fun initListener() {
        isOnCreateToResume = true
        FragmentUtils.addFragment(supportFragmentManager, R.id.loading_cache_container, cacheFragment)
        // From TIRAMISU on, the typed getSerializableExtra overload is used. Older releases cast
        // with as?, so a missing or mismatched extra becomes null instead of throwing.
        intent?.let {
            courseId = it.getStringExtra("course_id")
            sectionId = it.getStringExtra("section_id")
            type = it.getIntExtra("type", TYPE_CACHE_COURSE)
            globalInfoEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("global_info_entity", AiCourseGlobalInfoEntity::class.java)
            } else {
                it.getSerializableExtra("global_info_entity") as? AiCourseGlobalInfoEntity
            }
            sectionCacheEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("section_cache_entity", AiCourseSectionCacheEntity::class.java)
            } else {
                it.getSerializableExtra("section_cache_entity") as? AiCourseSectionCacheEntity
            }
        }
    }

    override fun initData() {
        viewBinding.backIv.setOnClickListener(object: FastOnClickListener() {
            override fun performClick(v: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        sectionDownloadFinishCallBack = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isOnCreateToResume) {
            if (type == TYPE_CACHE_COURSE) {
                // A non-empty globalPkgUrl implies globalInfoEntity is non-null, which is what
                // makes the !! on the next line hold. With no URL, no download starts and the
                // screen waits for the back button.
                if (!globalInfoEntity?.globalPkgUrl.isNullOrEmpty()) {
                    cacheFragment.setCourseDataToDownload(courseId, sectionId, globalInfoEntity!!) { isOk, nextUrl ->
                        if (isOk && !nextUrl.isNullOrEmpty()) {
                            WebViewRouterUtils.jump(this@AiCourseCacheActivity, nextUrl)
                        }
                        finish()
                    }
                }
            } else {
                // As above, a non-empty sectionPkgUrl guarantees the !! on the next line.
                if (sectionCacheEntity?.sectionPkgUrl.isNullOrEmpty().not()) {
                    cacheFragment.setSectionDataToDownload(sectionCacheEntity!!) {
                        // The callback receives the fragment's success flag before the screen
                        // closes.
                        sectionDownloadFinishCallBack?.invoke(it)
                        finish()
                    }
                }
            }
            isOnCreateToResume = false
        }
    }
}
