/*
 * Downloads an AI course's main zip package or one section's zip package with FileDownloader,
 * unzips it into the course directory from AiCourseCacheManager, and reports the outcome through
 * callbacks while an SVGA animation and progress bar are shown. The main path is
 * setCourseDataToDownload, then downloadAiCourseMainCache, then unzip and getIndexUrl, then
 * toAiCourseMainPage, which hands the final URL to the course callback. The section path is
 * setSectionDataToDownload, then downloadAiCourseSectionCache, then unzip and saveCacheSection,
 * then the section callback. Both setters touch viewBinding, so they must be called after the
 * fragment's view has been created. Main failures go through doDownloadMainCacheError, which
 * limits retries; section failures can be retried from the dialog without a limit.
 */
package com.calvevik.aicourse.sdk.cache

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.base.AiCourseCommonDialog
import com.calvevik.aicourse.sdk.base.BaseFragment
import com.calvevik.aicourse.sdk.databinding.AiCourseFragmentMainCacheBinding
import com.calvevik.aicourse.sdk.entity.AiCourseGlobalInfoEntity
import com.calvevik.aicourse.sdk.entity.AiCourseSectionCacheEntity
import com.calvevik.aicourse.sdk.utils.DensityUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.MediaPlayerHelper
import com.calvevik.aicourse.sdk.utils.SvgaUtil
import com.calvevik.aicourse.sdk.utils.UrlUtils
import com.calvevik.aicourse.sdk.utils.isActivityDestroy
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * Ai课缓存 Fragment
 * 1. 下载Ai课主资源包
 * 2. 下载对应Section资源包
 * 3. 显示加载动画与下载进度
 * 4. 通过回调通知下载结果
 */
class AiCourseCacheFragment private constructor() : BaseFragment() {

    /**
     * The constructor is private, so instances come only from getInstance; no arguments are passed
     * here, and all data arrives later through the two setter methods.
     */
    companion object {
        fun getInstance() = AiCourseCacheFragment()
    }

    //view binding
    internal lateinit var viewBinding: AiCourseFragmentMainCacheBinding

    //加载完成回调
    private var courseDownloadFinishCallBack: ((Boolean, String?) -> Unit)? = null
    /**
     * Receives true only after the section zip is unzipped and saved; it receives false only when
     * the user picks exit in the error dialog.
     */
    internal var sectionDownloadFinishCallBack: ((Boolean) -> Unit)? = null

    //下载相关
    private var downloadId: Int? = null

    //重试次数
    private var retryCount = 0
    
    //数据类
    internal var courseId: String? = null
    /**
     * Set by both setters; when it is non-empty, toAiCourseMainPage adds it to the URL as
     * section_id.
     */
    private var sectionId: String? = null
    /**
     * Holds both the zip URL (globalPkgUrl) and the online fallback URL (onlineGlobalPkgUrl); the
     * download listener and the error path read it again after the setter returns.
     */
    internal var globalInfoEntity: AiCourseGlobalInfoEntity? = null
    /**
     * Supplies the section zip URL and file name, and is the record saved after a successful
     * unzip.
     */
    private var sectionCacheEntity: AiCourseSectionCacheEntity? = null

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * viewBinding is lateinit and first assigned here, so adjustForPad and both setters fail if
     * they run before this.
     */
    override fun getCustomRootView(): View {
        viewBinding = AiCourseFragmentMainCacheBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Sets a 160dp animation and progress bar, an 8dp bar height, 4dp corner radii (half the
     * height, giving round ends) and a 16dp-sized label.
     */
    override fun adjustForPad(view: View?) {
        val svgaParams = viewBinding.svgaIv.layoutParams as ConstraintLayout.LayoutParams
        svgaParams.width = DensityUtils.dip2pxCompat(160)
        svgaParams.height = DensityUtils.dip2pxCompat(160)

        viewBinding.progressSb.layoutParams.width = DensityUtils.dip2pxCompat(160)
        // maxHeight and minHeight setters exist only from API Q, so older versions fall back to
        // minimumHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewBinding.progressSb.maxHeight = DensityUtils.dip2pxCompat(8)
            viewBinding.progressSb.minHeight = DensityUtils.dip2pxCompat(8)
        } else {
            viewBinding.progressSb.minimumHeight = DensityUtils.dip2pxCompat(8)
        }
        // These casts require the bar's drawable to be a LayerDrawable whose background layer is a
        // GradientDrawable and whose progress layer is a ClipDrawable wrapping a GradientDrawable;
        // any other layout throws ClassCastException.
        val progressDrawable = viewBinding.progressSb.progressDrawable as LayerDrawable
        val backgroundDrawable = progressDrawable.findDrawableByLayerId(android.R.id.background) as GradientDrawable
        backgroundDrawable.cornerRadius = DensityUtils.dip2pxCompat(4).toFloat()
        val progressData = progressDrawable.findDrawableByLayerId(android.R.id.progress) as ClipDrawable
        val progressDrawableD = progressData.drawable as GradientDrawable
        progressDrawableD.cornerRadius = DensityUtils.dip2pxCompat(4).toFloat()
        val progressTvParams = viewBinding.progressTv.layoutParams as ConstraintLayout.LayoutParams
        progressTvParams.leftMargin = DensityUtils.dip2pxCompat(8)
        // The size is given in raw pixels from a dp conversion, so it stays in step with the other
        // dp sizes and is not scaled by the user's font setting.
        viewBinding.progressTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(16).toFloat())
    }

    override fun initView(view: View?) {
        // The background is built in code as a four-stop vertical gradient and replaces any
        // background set on the root view.
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        backgroundDrawable.colors = intArrayOf(
            Color.parseColor("#002277"),
            Color.parseColor("#004D92"),
            Color.parseColor("#5773AC"),
            Color.parseColor("#A888BB")
        )
        viewBinding.root.background = backgroundDrawable
    }

    override fun initListener(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("AiCourseCacheFragment onDestroyView >>>")
        //移除回调
        sectionDownloadFinishCallBack = null
        courseDownloadFinishCallBack = null
        //停掉loading动画,释放资源
        viewBinding.svgaIv.stopAnimation()
        viewBinding.svgaIv.clear()
        //停止下载
        downloadId?.let {
            // Only the most recently started task is paused, because every download start
            // overwrites downloadId.
            FileDownloader.getImpl().pause(it)
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        //开启loading动画
        SvgaUtil.startSvgaWithAssets("ai_course_cache_load.svga", viewBinding.svgaIv)
        LogUtil.info("AiCourseCacheFragment onFragmentFirstVisible >>>")
    }

    /**
     * 设置课程数据，有主资源包地址时下载主资源包，否则直接加载线上url
     */
    fun setCourseDataToDownload(courseId: String?, sectionId: String?,
                                globalInfoEntity: AiCourseGlobalInfoEntity,
                                downloadFinishCallBack: ((Boolean, String?) -> Unit)?) {
        this.courseDownloadFinishCallBack = downloadFinishCallBack
        this.courseId = courseId
        this.sectionId = sectionId
        this.globalInfoEntity = globalInfoEntity
        LogUtil.info("AiCourseCacheFragment setCourseData params courseId=$courseId zipFileUrl=${globalInfoEntity.globalPkgUrl}")
        // With no zip URL the download is skipped and the online URL is used directly;
        // onlineGlobalPkgUrl must then be non-null, or the !! throws.
        if (globalInfoEntity.globalPkgUrl.isNullOrEmpty()) {
            //为空，直接加载线上url
            toAiCourseMainPage(globalInfoEntity.onlineGlobalPkgUrl!!)
        } else {
            //显示进度条
            viewBinding.progressSb.visibility = View.VISIBLE
            viewBinding.progressTv.visibility = View.VISIBLE
            //下载主资源包
            downloadAiCourseMainCache()
        }
    }

    /**
     * 设置Section数据并下载Section资源包
     */
    fun setSectionDataToDownload(sectionCacheEntity: AiCourseSectionCacheEntity,
                                 downloadFinishCallBack: ((Boolean) -> Unit)?) {
        this.sectionDownloadFinishCallBack = downloadFinishCallBack
        this.courseId = sectionCacheEntity.courseId
        this.sectionId = sectionCacheEntity.sectionId
        this.sectionCacheEntity = sectionCacheEntity
        LogUtil.info("AiCourseCacheFragment setSectionData params courseId=$courseId sectionId=$sectionId sectionCacheEntity=${sectionCacheEntity.sectionPkgUrl}")
        // With no section URL only a log is written; no callback is invoked, so the caller gets no
        // result.
        if (sectionCacheEntity.sectionPkgUrl.isNullOrEmpty()) {
            LogUtil.error("AiCourseCacheFragment setSectionData sectionPkgUrl is null")
        } else {
            //显示进度条
            viewBinding.progressSb.visibility = View.VISIBLE
            viewBinding.progressTv.visibility = View.VISIBLE
            //下载section包
            downloadAiCourseSectionCache()
        }
    }

    private fun downloadAiCourseMainCache() {
        //获取下载目录
        val parentFile = AiCourseCacheManager.getDownloadCourseZipParentFile(courseId!!)
        val file = File(parentFile, "ai_course_main.zip")
        LogUtil.info("AiCourseCacheFragment Ai course cache course parentFile path=${file.absolutePath}")

        // setPath(..., false) treats the path as a file, not a directory; the 300 ms intervals
        // throttle speed and progress callbacks.
        downloadId = FileDownloader.getImpl().create(globalInfoEntity!!.globalPkgUrl!!)
            .setPath(file.absolutePath, false)
            .setForceReDownload(true)
            .setMinIntervalUpdateSpeed(300)
            .setCallbackProgressMinInterval(300)
            .setListener(object : FileDownloadSampleListener() {
                override fun started(task: BaseDownloadTask?) {
                    LogUtil.info("AiCourseCacheFragment AiCourse file download started url=${task?.url}")
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    // Float division keeps small fractions from truncating to 0; for example,
                    // 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25.
                    val progress = (soFarBytes.toFloat() / totalBytes * 100).toInt()
                    viewBinding.progressTv.text = "$progress%"
                    viewBinding.progressSb.progress = progress
                }

                override fun completed(task: BaseDownloadTask?) {
                    LogUtil.info("AiCourseCacheFragment AiCourse file download completed, path=${file.absolutePath}")
                    // Set to 100 explicitly because the throttled progress callbacks may stop
                    // short of the end.
                    viewBinding.progressTv.text = "100%"
                    viewBinding.progressSb.progress = 100
                    //下载完成，解压
                    try {
                        // A missing or zero-length file counts as a failure and goes to the error
                        // path, not to unzip.
                        if (file.exists() && file.isFile && file.length() > 0) {
                            //解压
                            ZipUtils.unzipFile(file, AiCourseCacheManager.getDownloadUnzipFile(courseId!!))
                            //解压完成，获取index.html路径
                            val indexUrl = AiCourseCacheManager.getIndexUrl(courseId!!, globalInfoEntity?.onlineGlobalPkgUrl)
                            LogUtil.info("AiCourseCacheFragment Web view load index html path=$indexUrl")
                            if (indexUrl.isNullOrEmpty()) {
                                doDownloadMainCacheError("onlineUrl为空")
                            } else {
                                //Main资源包下载完毕，保存globalInfoEntity到本地
                                AiCourseCacheManager.saveCacheCourse(globalInfoEntity, courseId!!)
                                toAiCourseMainPage(indexUrl)
                            }
                        } else {
                            LogUtil.info("AiCourseCacheFragment Want to unzip file is null")
                            doDownloadMainCacheError("资源包下载后文件地址为空")
                        }
                    } catch (e: Exception) {
                        LogUtil.error("AiCourseCacheFragment File unzip failure e=${e.message}")
                        doDownloadMainCacheError("资源包解压失败：${e.message}")
                    }
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    LogUtil.error("AiCourseCacheFragment File down load error, ${e?.message}")
                    doDownloadMainCacheError("资源包下载失败：${e?.message}")
                }
            }).start()
    }

    internal fun downloadAiCourseSectionCache() {
        //获取下载目录
        val parentFile = AiCourseCacheManager.getDownloadSectionZipParentFile(mContext, courseId!!)
        // The zip file name is derived from the section id, with "1" used when sectionCacheEntity
        // is null.
        val downloadSectionZipFileName = AiCourseCacheManager.getDownloadSectionZipFileName(sectionCacheEntity?.sectionId ?: "1")
        val file = File(parentFile, downloadSectionZipFileName)
        LogUtil.info("AiCourseCacheFragment Ai course cache section file path=${parentFile?.absolutePath} fileName=$downloadSectionZipFileName")

        // This listener does not override progress, so the bar stays where it is until completion
        // sets it to 100.
        downloadId = FileDownloader.getImpl().create(sectionCacheEntity!!.sectionPkgUrl!!)
            .setPath(file.absolutePath, false)
            .setForceReDownload(true)
            .setMinIntervalUpdateSpeed(300)
            .setCallbackProgressMinInterval(300)
            .setListener(object : FileDownloadSampleListener() {
                override fun started(task: BaseDownloadTask?) {
                    LogUtil.info("AiCourseCacheFragment Section file download started")
                }

                override fun completed(task: BaseDownloadTask?) {
                    LogUtil.info("AiCourseCacheFragment Section file download completed")
                    viewBinding.progressTv.text = "100%"
                    viewBinding.progressSb.progress = 100

                    LogUtil.info("AiCourseCacheFragment File down load section complete, path=${file.absolutePath}")
                    //下载完成，解压
                    try {
                        if (file.exists() && file.isFile && file.length() > 0) {
                            //解压
                            ZipUtils.unzipFile(file, AiCourseCacheManager.getDownloadUnzipFile(courseId!!))
                            //解压完成，保存section data到本地
                            AiCourseCacheManager.saveCacheSection(sectionCacheEntity)
                            sectionDownloadFinishCallBack?.invoke(true)
                        } else {
                            LogUtil.info("AiCourseCacheFragment Want to unzip file is null")
                            // "Exit" reports false; "continue waiting" restarts the whole section
                            // download, and nothing counts how many times it does so.
                            showDownloadErrorDialog({
                                sectionDownloadFinishCallBack?.invoke(false)
                            }, {
                                LogUtil.info("AiCourseCacheFragment Download section cache error, click error dialog retry")
                                downloadAiCourseSectionCache()
                            })
                        }
                    } catch (e: Exception) {
                        LogUtil.error("AiCourseCacheFragment File unzip failure e=${e.message}")
                        showDownloadErrorDialog({
                            sectionDownloadFinishCallBack?.invoke(false)
                        }, {
                            LogUtil.info("AiCourseCacheFragment Download section cache error, click error dialog retry")
                            downloadAiCourseSectionCache()
                        })
                    }
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    LogUtil.error("AiCourseCacheFragment File down load section error, ${e?.message}")
                    showDownloadErrorDialog({
                        sectionDownloadFinishCallBack?.invoke(false)
                    }, {
                        LogUtil.info("AiCourseCacheFragment Download section cache error, click error dialog retry")
                        downloadAiCourseSectionCache()
                    })
                }
            }).start()
    }

    /**
     * 主资源包下载失败：重试未满3次时弹窗，否则加载线上url
     */
    internal fun doDownloadMainCacheError(msg: String) {
        // retryCount starts at 0 and grows only when retry is clicked. The dialog appears at
        // counts 0, 1 and 2, so the failure after the third retry falls back to the online URL.
        if (retryCount < 3) {
            LogUtil.info("AiCourseCacheFragment Download main cache error, show error dialog retryCount=$retryCount")
            showDownloadErrorDialog({
                //取消
                courseDownloadFinishCallBack?.invoke(false, null)
            }, {
                LogUtil.info("AiCourseCacheFragment Download main cache error, click error dialog retry")
                retryCount += 1
                downloadAiCourseMainCache()
            })
        } else {
            // When the fallback URL is also empty, only a toast is shown and the course callback
            // is never invoked.
            if (globalInfoEntity?.onlineGlobalPkgUrl.isNullOrEmpty()) {
                LogUtil.info("AiCourseCacheFragment Download main cache error, online url is null")
                ToastUtils.showShort("打开课程失败")
            } else {
                LogUtil.info("AiCourseCacheFragment Download main cache error, load online url=${globalInfoEntity?.onlineGlobalPkgUrl}")
                toAiCourseMainPage(globalInfoEntity!!.onlineGlobalPkgUrl!!)
            }
        }
    }

    /**
     * Returns without showing anything, and so without running either callback, when the fragment
     * is not added, mContext is null, or the activity is destroyed; when shown, it also plays the
     * loading_timeout sound.
     */
    private fun showDownloadErrorDialog(cancelCallBack: () -> Unit, retryCallBack: () -> Unit) {
        if (!this@AiCourseCacheFragment.isAdded)
            return

        if (mContext != null) {
            val dialog = AiCourseCommonDialog(mContext, "哎呀，信号飞到外太空了，\n一起再等等吧！", "退出课程", "继续等待")
            dialog.cancelBtnCallBack = cancelCallBack
            dialog.confirmBtnCallBack = retryCallBack
            if (!(dialog.isShowing) && this@AiCourseCacheFragment.activity?.let { activity ->
                    !activity.isActivityDestroy()
                } == true) {
                dialog.show()
                MediaPlayerHelper.play(mContext, R.raw.loading_timeout)
            }
        }
    }

    internal fun toAiCourseMainPage(originalUrl: String) {
        // Example: with sectionId "12", the URL passes through checkOrAddParams for section_id=12
        // and then for ai_course_type=true, and the result is sent to the course callback with
        // true.
        var url = if (sectionId.isNullOrEmpty()) originalUrl else UrlUtils.checkOrAddParams(originalUrl, "section_id", sectionId)
        url = UrlUtils.checkOrAddParams(url, "ai_course_type", "true")
        LogUtil.info("AiCourseCacheActivity toAiCourseMainPage url=$url")
        courseDownloadFinishCallBack?.invoke(true, url)
    }
}
