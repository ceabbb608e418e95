/*
 * Bottom-sheet dialog that offers three actions (send to a chat session, post to the timeline,
 * save the image to the album) plus a cancel button. Callers configure it with the setter methods
 * (model, which buttons appear, result callback, dismiss listener) before it is shown, because
 * onViewCreated reads those fields once. Each action first asks IShareCallback.beforeShare and
 * skips its work when that returns true. Otherwise it works on a clone() of the stored model and
 * reports the outcome through onShareResult with the matching TYPE constant. The window style
 * depends on the transparentWindow flag, which is fixed at construction by create() or
 * Factory.build().
 */
package com.i61.ailesson.ui

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.ailesson.callback.SimpleWXActionCallback
import com.i61.ailesson.share.WXShareCore
import com.i61.ailesson.share.WXShareModel
import com.i61.base.util.ToastUtil
import com.i61.base.widget.PermissionDialog
import com.mrrun.wxlibrary.R
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * The constructor is private, so callers get instances through create() or Factory.build();
 * transparentWindow only chooses the style applied in onCreate.
 */
class SharePopupDialogFragment private constructor(private val transparentWindow: Boolean) :
    DialogFragment() {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one
     * exists and falls back to the non-transparent style.
     */
    constructor() : this(false)

    /**
     * These three flags are read only in onViewCreated, so changing them after the view exists
     * does not hide or show any button.
     */
    private var supportShareFriend = true
    private var supportShareTimeline = true
    private var supportSave = true

    private var callback: IShareCallback? = null
    /**
     * The click handlers never modify this stored model; they set mScene on the object returned by
     * clone() instead.
     */
    private var wxShareModel: WXShareModel? = null

    fun wXShareModel(wxShareModel: WXShareModel) {
        this.wxShareModel = wxShareModel
    }

    fun supportShareFriend(supported: Boolean) {
        this.supportShareFriend = supported
    }

    fun supportShareTimeline(supported: Boolean) {
        this.supportShareTimeline = supported
    }

    fun supportSave(supported: Boolean) {
        this.supportSave = supported
    }

    fun wXActionCallback(callback: IShareCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, for the chosen theme to take
        // effect.
        if (transparentWindow) {
            setStyle(STYLE_NO_TITLE, R.style.WxLib_Share_TransparentWindow_Dialog)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.WxLib_Share_Normal_Dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            // A window feature has to be requested before any content is added to the dialog, so
            // this step precedes the inflate below.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.let {
                BarUtils.setNavBarVisibility(it, false)
                it.setWindowAnimations(R.style.WxLib_ActionSheetDialogAnimation)
                // The transparent background and MATCH_PARENT size let the inflated layout control
                // how the sheet looks, while bottom gravity and the action-sheet animation make it
                // slide up from the bottom edge.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                it.setGravity(Gravity.BOTTOM)
            }
        }
        return inflater.inflate(R.layout.wxlib_dialog_bottom_share_lay, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A hidden button uses GONE rather than INVISIBLE, so the remaining buttons close up the
        // space it leaves.
        requireView().findViewById<LinearLayout>(R.id.btn_wechat_friends_share).apply {
            visibility = if (supportShareFriend) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.btn_fri_share).apply {
            visibility = if (supportShareTimeline) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.btn_download_share).apply {
            visibility = if (supportSave) View.VISIBLE else View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.btn_wechat_friends_share)
            .apply {
                setOnClickListener {
                    val shareModel = wxShareModel?.clone()
                    // Comparing with true handles a null callback: with no callback, or when
                    // beforeShare returns false, the share goes ahead.
                    if (true == callback?.beforeShare(IShareCallback.TYPE_FRIEND, shareModel)) {
                        // no share
                    } else {
                        if (shareModel != null) {
                            // The only difference between this handler and the timeline handler is
                            // the scene value and TYPE constant.
                            shareModel.mScene = SendMessageToWX.Req.WXSceneSession
                            WXShareCore.get().share(
                                shareModel,
                                object : SimpleWXActionCallback() {
                                    override fun onActionFailed(resp: BaseResp?) {
                                        callback?.onShareResult(
                                            false, IShareCallback.TYPE_FRIEND, shareModel
                                        )
                                    }

                                    override fun onActionSuccess(resp: BaseResp?) {
                                        callback?.onShareResult(
                                            true, IShareCallback.TYPE_FRIEND, shareModel
                                        )
                                    }
                                })
                        } else {
                            // When no model was set, the action reports failure right away, and
                            // the callback receives a null model.
                            callback?.onShareResult(
                                false, IShareCallback.TYPE_FRIEND, shareModel
                            )
                        }
                    }
                    // The dialog closes after every click, whether the share was skipped, started
                    // or failed.
                    dismiss()
                }
            }
        requireView().findViewById<LinearLayout>(R.id.btn_fri_share)
            .apply {
                setOnClickListener {
                    val shareModel = wxShareModel?.clone()
                    if (true == callback?.beforeShare(IShareCallback.TYPE_TIMELINE, shareModel)) {
                        // no share
                    } else {
                        if (shareModel != null) {
                            shareModel.mScene = SendMessageToWX.Req.WXSceneTimeline
                            WXShareCore.get().share(
                                shareModel,
                                object : SimpleWXActionCallback() {
                                    override fun onActionFailed(resp: BaseResp?) {
                                        callback?.onShareResult(
                                            false, IShareCallback.TYPE_TIMELINE, shareModel
                                        )
                                    }

                                    override fun onActionSuccess(resp: BaseResp?) {
                                        callback?.onShareResult(
                                            true, IShareCallback.TYPE_TIMELINE, shareModel
                                        )
                                    }
                                })
                        } else {
                            callback?.onShareResult(
                                false, IShareCallback.TYPE_TIMELINE, shareModel
                            )
                        }
                    }
                    dismiss()
                }
            }
        requireView().findViewById<LinearLayout>(R.id.btn_download_share)
            .apply {
                setOnClickListener {
                    // Below Android Q (API 29), writing to the album needs the legacy storage
                    // permissions; from Q onward savePicture runs without asking.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (PermissionUtils.isGranted(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            savePicture()
                        } else {
                            // Inside apply, this refers to the host activity, which supplies both
                            // getString and the RxPermissions instance. If the fragment has no
                            // activity, nothing happens.
                            activity?.apply {
                                PermissionDialog(
                                    this,
                                    "",
                                    getString(R.string.permission_save_storage),
                                    {
                                        // This lambda runs when the user accepts the explanation
                                        // dialog, and only then is the system permission prompt
                                        // shown.
                                        RxPermissions(this)
                                            .request(
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ).subscribe { granted ->
                                                if (granted) {
                                                    savePicture()
                                                } else {
                                                    // If the user denies the permission, only a toast is
                                                    // shown; savePicture is not called, so no
                                                    // onShareResult is reported.
                                                    ToastUtil.show(
                                                        this,
                                                        getString(R.string.permission_save_storage_reject)
                                                    )
                                                }
                                            }
                                    }).show()
                            }
                        }
                    } else {
                        savePicture()
                    }
                }
            }
        requireView().findViewById<TextView>(R.id.btn_share_cancel)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * Saves the model's image to the album through the same veto and result flow as the share
     * buttons. It reports TYPE_SAVE and closes the dialog whether or not the save succeeded.
     */
    private fun savePicture() {
        val shareModel = wxShareModel?.clone()
        if (true == callback?.beforeShare(IShareCallback.TYPE_SAVE, shareModel)) {
            // no share
        } else {
            if (shareModel != null) {
                if (shareModel.mImageBase64 != null) {
                    // 截取部分
                    if (shareModel.mImageBase64?.contains(",") == true) {
                        val startIndex = shareModel.mImageBase64?.indexOf(",", 0, false)
                        shareModel.mImageBase64 = shareModel.mImageBase64?.substring(startIndex!! + 1)
                    }
                }
                // Raw bytes in mImageData take priority; the Base64 text is decoded only when
                // there are no bytes.
                var imageData = shareModel.mImageData
                if (imageData == null) {
                    imageData = EncodeUtils.base64Decode(shareModel.mImageBase64)
                }
                var success = false
                if (imageData != null) {
                    // The bytes are decoded to a Bitmap and saved as JPEG at quality 100. success
                    // becomes true whenever save2Album returns without throwing, and any
                    // exception, such as one from a Bitmap that failed to decode, yields false.
                    success = try {
                        ImageUtils.save2Album(
                            BitmapFactory.decodeByteArray(
                                imageData, 0, imageData.size
                            ), Bitmap.CompressFormat.JPEG, 100
                        )
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                if (success) {
                    callback?.onShareResult(
                        true, IShareCallback.TYPE_SAVE, shareModel
                    )
                } else {
                    callback?.onShareResult(
                        false, IShareCallback.TYPE_SAVE, shareModel
                    )
                }
            } else {
                // With no model set, saving reports failure and passes a null model.
                callback?.onShareResult(false, IShareCallback.TYPE_SAVE, shareModel)
            }
        }
        dismiss()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any key listener on the view while it is being torn down.
        view?.setOnKeyListener(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss listener fires on every dismissal: after an action, after cancel, or when
        // the user closes the dialog another way.
        mShareListener?.onDismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * Optional hook that is told only when the dialog is dismissed; it is separate from the share
     * results sent to IShareCallback.
     */
    private var mShareListener: ShareListener? = null
    fun onShareListener(shareListener: ShareListener?) {
        mShareListener = shareListener
    }

    interface ShareListener {
        /**
         * The default body is empty, so implementers do not have to override onDismiss.
         */
        fun onDismiss() {}
    }

    companion object {

        /**
         * This is a shortcut for a new Factory().build call with the same flag; it defaults to the
         * normal, non-transparent style.
         */
        fun create(transparentWindow: Boolean = false): SharePopupDialogFragment {
            return Factory().build(transparentWindow)
        }
    }

    /**
     * Factory is open and nested, so a subclass can override build while still reaching the
     * private constructor through super.build.
     */
    open class Factory {
        open fun build(transparentWindow: Boolean = false): SharePopupDialogFragment {
            return SharePopupDialogFragment(transparentWindow)
        }
    }
}
