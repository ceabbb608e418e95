/*
 * Builds WeChat share content for a student's work and opens a share sheet for it. Each poster
 * share method first creates a new poster view in one of the object's fields and fills it through
 * the matching prepare method. It then runs a one-item Flowable that, after a 250 ms delay and off
 * the main thread, loads a 50x50 thumbnail with Glide, renders the poster to a bitmap and stores
 * everything in a WXShareModel. Back on the main thread a ShareViewer shows that model, and its
 * callback writes the chosen channel into the BuriedWorkData and reports it through the shared
 * MarsUtil. shareWorkH5Link builds no poster and shares a web link instead.
 */
package com.i61.ailesson.util

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.i61.ailesson.R
import com.i61.ailesson.mvp.viewer.WorkShareView
import com.i61.ailesson.mvp.viewer.WorkShareWriteView
import com.i61.ailesson.mvp.viewer.minework.WorkShareViewV2
import com.i61.ailesson.share.WXShareModel
import com.i61.ailesson.ui.IShareCallback
import com.i61.ailesson.ui.ShareViewer
import com.i61.aiutil.entity.bean.BuriedWorkData
import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.UserCourseData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.BitmapUtil
import com.i61.base.util.ToastUtil
import com.i61.base.util.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Being an object, its fields are shared by every caller, so each share call overwrites the view
 * field that the previous call set.
 */
object ShareContentUtil {
    /**
     * Poster view used by shareWork; the async map works on the reference captured when the
     * Flowable was built, so a later call replacing this field does not change an earlier pending
     * share.
     */
    private var workShareView: WorkShareView? = null
    /**
     * Poster view used by shareWorkV2, replaced on each call like the field above.
     */
    private var workShareViewV2: WorkShareViewV2? = null
    /**
     * Poster view used by shareWriteWork, replaced on each call.
     */
    private var workShareWriteView: WorkShareWriteView? = null
    /**
     * Single tracker instance that every share callback reports through.
     */
    private var marsUtil = MarsUtil()

    /**
     * Does nothing when showWorkData is null; a null data still lays out the poster but leaves the
     * text empty and the avatar and QR code unset.
     */
    private fun prepareWorkShare(data: HomeworkShareDataResponse?, showWorkData: UserHomeWorkData?, courseCategoryId: Long) {
        showWorkData?.also {
            val width = it.width
            val height = it.height
            // Compares width to height, guarding against a zero height; 800x600 gives 1, so square
            // is true, while 600x800 gives 0, so the portrait layout is used.
            val square = if (height == 0) false else (width / height >= 1)
            // Only category 1 selects the art variant; every other id falls back to the writing
            // theme icon.
            val isArtCourseCategoryId: Boolean = courseCategoryId == 1L

            workShareView?.square(square)
            workShareView?.art(isArtCourseCategoryId)
            // The square flag picks both the poster background and the bottom container margin,
            // which is 80 dp for square and 0 for portrait.
            workShareView?.bgPoster(if (square) R.mipmap.bg_square_share_work_poster else R.mipmap.bg_portrait_share_work_poster)
            workShareView?.themeIcon(if (isArtCourseCategoryId) R.mipmap.ic_theme_art else R.mipmap.ic_theme_writing)
            workShareView?.bottomContainerBottomMargin(UiUtils.dp2px(if (square) 80f else 0f))
            // A null data or a null shareText both end up as empty info text.
            workShareView?.setInfo(data?.shareText ?: "")
            // The avatar is set only for a non-empty URL; otherwise the view keeps whatever it
            // shows by default.
            if (!data?.userHeadUrl.isNullOrEmpty()) {
                data?.userHeadUrl?.let {
                    workShareView?.setAvatar(it)
                }
            }
            if (!data?.qrCodeUrl.isNullOrEmpty()) {
                data?.qrCodeUrl?.let {
                    workShareView?.setQrcode(it)
                }
            }

            // The work picture is only loaded when detailWorkUrl is non-empty, and it receives the
            // same square flag as the layout.
            if (!it.detailWorkUrl.isNullOrEmpty()) {
                it.detailWorkUrl?.let { detailWorkUrl ->
                    workShareView?.setWorkPic(detailWorkUrl,
                            1.0f,
                            square
                    )
                }
            }
        }
    }

    /**
     * Same null handling as prepareWorkShare, but with no layout choice: the V2 view takes only
     * avatar, QR code, picture and text.
     */
    private fun prepareWorkShareV2(data: HomeworkShareDataResponse?, showWorkData: UserHomeWorkData?) {
        showWorkData?.also {
            if (!data?.userHeadUrl.isNullOrEmpty()) {
                data?.userHeadUrl?.let {
                    workShareViewV2?.setAvatar(it)
                }
            }
            if (!data?.qrCodeUrl.isNullOrEmpty()) {
                data?.qrCodeUrl?.let {
                    workShareViewV2?.setQrcode(it)
                }
            }

            if (!it.detailWorkUrl.isNullOrEmpty()) {
                it.detailWorkUrl?.let { detailWorkUrl ->
                    workShareViewV2?.setWorkPic(detailWorkUrl, 1.0f)
                }
            }
            // The info text is set after the picture, and a null data or shareText becomes an
            // empty string.
            workShareViewV2?.setInfo(data?.shareText ?: "")
        }
    }



    /**
     * Fills the write-style poster; unlike the other two views, its QR code comes from a ready
     * bitmap rather than a URL.
     */
    private fun prepareWorkWriteShare(data: HomeworkShareDataResponse?, showWorkData: UserHomeWorkData?, courseTitle: String?, bitmap: Bitmap?) {
        showWorkData?.also {
            // Null title or nickname become empty strings so the view always receives a value.
            workShareWriteView?.setCourseTitle(courseTitle ?: "")
            workShareWriteView?.setNickName(data?.userNickName ?: "")
            if (!data?.userHeadUrl.isNullOrEmpty()) {
                data?.userHeadUrl?.let {
                    workShareWriteView?.setAvatar(it)
                }
            }

            // A null bitmap leaves the QR code slot unset.
            if (bitmap !=null) {
                bitmap?.let {
                    workShareWriteView?.setQrcode(it)
                }
            }

            // This poster passes 0.75f to setWorkPic, where the other two views pass 1.0f.
            if (!it.detailWorkUrl.isNullOrEmpty()) {
                it.detailWorkUrl?.let { detailWorkUrl ->
                    workShareWriteView?.setWorkPic(detailWorkUrl, 0.75f)
                }
            }
        }
    }

    /**
     * Drops the V1 and V2 poster view references held by this object.
     */
    fun onDestroy() {
        workShareView = null
        workShareViewV2 = null
    }

    /**
     * Shares a web page link rather than a rendered poster, using the title, text, link and
     * thumbnail URL from shareDataResponse.
     */
    fun shareWorkH5Link(context: Context, fragmentManager: FragmentManager, data: UserCourseData?, showBuriedWorkData: BuriedWorkData?, shareDataResponse: MultiHomeworkShareDataResponse) {
        // ObjectUtils.isEmpty treats null as empty, so a null data returns without showing
        // anything.
        if (!ObjectUtils.isEmpty(data) && !ObjectUtils.isEmpty(shareDataResponse)) {
            val model = WXShareModel()
            // URL type tells the share model to send mWebPageUrl rather than image bytes.
            model.mShareWxMsgType = WXShareModel.TYPE_URL
            // delay emits on RxJava's computation scheduler, so the map body runs off the main
            // thread; observeOn then moves the finished model to the main thread for the dialog.
            Flowable.just(model)
                    .delay(250, TimeUnit.MILLISECONDS)
                    .map {
                        // The title comes from shareText, while both the share text and the
                        // description use shareContent.
                        model.mTitle = shareDataResponse.shareText

                        model.mShareText = shareDataResponse.shareContent
                        model.mDescription = shareDataResponse.shareContent
                        model.mWebPageUrl = shareDataResponse.h5ShareLinkUrl
                        // Glide's get blocks until a 50x50 bitmap is ready, which is why it must
                        // stay inside the map and not run on the main thread.
                        model.mThumbBitmap = Glide.with(context)
                                .asBitmap()
                                .load(shareDataResponse.shareImageUrl)
                                .submit(50, 50)
                                .get()
                    }.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // supportSave(false) is set here, so the callback only distinguishes the
                        // friend and timeline channels.
                        ShareViewer(fragmentManager)
                                .supportSave(false)
                                .setWXActionCallback(object : IShareCallback {
                                    // type: 1 = friend share, 2 = moments
                                    override fun onShareResult(isSuccess: Boolean, type: Int, model: WXShareModel?) {
                                        // isSuccess is not consulted; the channel label is written
                                        // and tracked whenever the type matches, and any other
                                        // type is ignored.
                                        if (type == IShareCallback.TYPE_FRIEND) {
                                            showBuriedWorkData?.shareType = "好友分享"
                                            marsUtil.trackMineWorkShare(showBuriedWorkData)
                                        } else if (type == IShareCallback.TYPE_TIMELINE) {
                                            showBuriedWorkData?.shareType = "朋友圈"
                                            marsUtil.trackMineWorkShare(showBuriedWorkData)
                                        }
                                    }
                                })
                                .setWXShareModel(model)
                                .show()
                    }
        }
    }


    /**
     * Shares the work as a rendered image poster, using courseCategoryId to choose between the art
     * and writing layouts.
     */
    fun shareWork(context: Context, fragmentManager: FragmentManager,
                  data: HomeworkShareDataResponse?, showWorkData: UserHomeWorkData?, showBuriedWorkData: BuriedWorkData?, courseCategoryId: Long) {
        // The view is created before the emptiness check, so the field is replaced even when
        // nothing is shared.
        workShareView = WorkShareView(context)
        if (!ObjectUtils.isEmpty(data) && !ObjectUtils.isEmpty(showWorkData)) {
            // The poster must be filled before the Flowable starts, because createImage in the map
            // renders whatever the view holds at that point.
            prepareWorkShare(data, showWorkData, courseCategoryId)
            workShareView?.also { workShareView ->
                val model = WXShareModel()
                model.mShareWxMsgType = WXShareModel.TYPE_IMAGE
                Flowable.just(model)
                        .delay(250, TimeUnit.MILLISECONDS)
                        .map {
                            model.mTitle = context.getString(R.string.share_work_img_title)
                            model.mDescription = context.getString(R.string.share_work_img_content)
                            // The thumbnail is loaded from the same detailWorkUrl as the poster
                            // picture, scaled to 50x50.
                            model.mThumbBitmap = Glide.with(workShareView)
                                    .asBitmap()
                                    .load(showWorkData?.detailWorkUrl)
                                    .submit(50, 50)
                                    .get()
                            // mWebPageUrl is only assigned for a non-empty purchaseUrl; otherwise
                            // it keeps the model's initial value.
                            if (!data?.purchaseUrl.isNullOrEmpty()) {
                                model.mWebPageUrl = data?.purchaseUrl
                            }
                            // The rendered poster bitmap is converted to bytes and becomes the
                            // image payload that the share sends.
                            workShareView.createImage()!!.let {
                                model.mImageData = BitmapUtil.toByteArray(it)
                            }
                        }.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Unlike the link share, this viewer is not given supportSave(false),
                            // and its callback also handles the save channel.
                            ShareViewer(fragmentManager)
                                    .setWXActionCallback(object : IShareCallback {
                                        // type: 1 = friend share, 2 = moments, 3 = image saved to album
                                        override fun onShareResult(isSuccess: Boolean, type: Int, model: WXShareModel?) {
                                            if (type == IShareCallback.TYPE_FRIEND) {
                                                showBuriedWorkData?.shareType = "好友分享"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                            } else if (type == IShareCallback.TYPE_TIMELINE) {
                                                showBuriedWorkData?.shareType = "朋友圈"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                            } else if (type == IShareCallback.TYPE_SAVE) {
                                                // The save channel is tracked with its own label and
                                                // also shows a centred toast confirming the image
                                                // went to the album.
                                                showBuriedWorkData?.shareType = "图片分享"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                                ToastUtil.showCenter(R.string.save_image_to_album)
                                            }
                                        }
                                    })
                                    .setWXShareModel(model)
                                    .show()
                        }
            }
        }
    }


    /**
     * Same flow as shareWork but with the V2 poster, which has no square or category variants.
     */
    fun shareWorkV2(context: Context, fragmentManager: FragmentManager,
                  data: HomeworkShareDataResponse?, showWorkData: UserHomeWorkData?, showBuriedWorkData: BuriedWorkData?) {
        // Created before the emptiness check, so the field is replaced even if the guard fails.
        workShareViewV2 = WorkShareViewV2(context)
        if (!ObjectUtils.isEmpty(data) && !ObjectUtils.isEmpty(showWorkData)) {
            // Filling must happen before the Flowable is built, since the map renders the view as
            // it stands then.
            prepareWorkShareV2(data, showWorkData)
            workShareViewV2?.also { workShareViewV2 ->
                val model = WXShareModel()
                model.mShareWxMsgType = WXShareModel.TYPE_IMAGE
                Flowable.just(model)
                        .delay(250, TimeUnit.MILLISECONDS)
                        .map {
                            model.mTitle = context.getString(R.string.share_work_img_title)
                            model.mDescription = context.getString(R.string.share_work_img_content)
                            model.mThumbBitmap = Glide.with(workShareViewV2)
                                    .asBitmap()
                                    .load(showWorkData?.detailWorkUrl)
                                    .submit(50, 50)
                                    .get()
                            if (!data?.purchaseUrl.isNullOrEmpty()) {
                                model.mWebPageUrl = data?.purchaseUrl
                            }
                            // The rendered V2 poster is encoded to bytes for the image share.
                            workShareViewV2.createImage()!!.let {
                                model.mImageData = BitmapUtil.toByteArray(it)
                            }
                        }.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Same channel-to-label mapping as shareWork, including the toast on
                            // save.
                            ShareViewer(fragmentManager)
                                    .setWXActionCallback(object : IShareCallback {
                                        override fun onShareResult(isSuccess: Boolean, type: Int, model: WXShareModel?) {
                                            if (type == IShareCallback.TYPE_FRIEND) {
                                                showBuriedWorkData?.shareType = "好友分享"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                            } else if (type == IShareCallback.TYPE_TIMELINE) {
                                                showBuriedWorkData?.shareType = "朋友圈"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                            } else if (type == IShareCallback.TYPE_SAVE) {
                                                showBuriedWorkData?.shareType = "图片分享"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                                ToastUtil.showCenter(R.string.save_image_to_album)
                                            }
                                        }
                                    })
                                    .setWXShareModel(model)
                                    .show()
                        }
            }
        }
    }

    /**
     * Same flow with the write-style poster, which also takes a course title and a ready QR
     * bitmap; courseCategoryId is accepted but not passed to prepareWorkWriteShare.
     */
    fun shareWriteWork(context: Context, fragmentManager: FragmentManager,
                     data: HomeworkShareDataResponse?, showWorkData: UserHomeWorkData?, showBuriedWorkData: BuriedWorkData?, courseCategoryId: Long, courseTitle: String?, bitmap: Bitmap?) {
        // Created before the emptiness check, replacing any earlier write poster.
        workShareWriteView = WorkShareWriteView(context)
        if (!ObjectUtils.isEmpty(data) && !ObjectUtils.isEmpty(showWorkData)) {
            // courseTitle and bitmap go straight into the view here, before rendering starts.
            prepareWorkWriteShare(data, showWorkData, courseTitle, bitmap)
            workShareWriteView?.also { workShareView ->
                val model = WXShareModel()
                model.mShareWxMsgType = WXShareModel.TYPE_IMAGE
                Flowable.just(model)
                        .delay(250, TimeUnit.MILLISECONDS)
                        .map {
                            model.mTitle = context.getString(R.string.share_work_img_title)
                            model.mDescription = context.getString(R.string.share_work_img_content)
                            // Thumbnail request is tied to the write poster view and blocks for a
                            // 50x50 bitmap.
                            model.mThumbBitmap = Glide.with(workShareView)
                                    .asBitmap()
                                    .load(showWorkData?.detailWorkUrl)
                                    .submit(50, 50)
                                    .get()
                            if (!data?.purchaseUrl.isNullOrEmpty()) {
                                model.mWebPageUrl = data?.purchaseUrl
                            }
                            // The local workShareView here is the write poster, so its rendered
                            // image is what gets encoded.
                            workShareView.createImage()!!.let {
                                model.mImageData = BitmapUtil.toByteArray(it)
                            }
                        }.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The callback reports the friend, timeline and save channels the same
                            // way as the other poster shares.
                            ShareViewer(fragmentManager)
                                    .setWXActionCallback(object : IShareCallback {
                                        override fun onShareResult(isSuccess: Boolean, type: Int, model: WXShareModel?) {
                                            if (type == IShareCallback.TYPE_FRIEND) {
                                                showBuriedWorkData?.shareType = "好友分享"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                            } else if (type == IShareCallback.TYPE_TIMELINE) {
                                                showBuriedWorkData?.shareType = "朋友圈"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                            } else if (type == IShareCallback.TYPE_SAVE) {
                                                showBuriedWorkData?.shareType = "图片分享"
                                                marsUtil.trackMineWorkShare(showBuriedWorkData)
                                                ToastUtil.showCenter(R.string.save_image_to_album)
                                            }
                                        }
                                    })
                                    .setWXShareModel(model)
                                    .show()
                        }
            }
        }
    }
}
