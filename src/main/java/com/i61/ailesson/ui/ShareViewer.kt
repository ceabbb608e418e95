/*
 * Holds the options for a share popup and, on show(), builds a new SharePopupDialogFragment,
 * copies every stored option into it and shows it through the given FragmentManager. The setters
 * only store values, so they must be called before show() to take effect. dismiss() acts on the
 * most recently shown dialog.
 */
package com.i61.ailesson.ui

import androidx.fragment.app.FragmentManager
import com.i61.ailesson.share.WXShareModel

class ShareViewer(private val manager: FragmentManager) {
    private var supportSave = true
    private var supportShareFriend = true
    private var supportShareTimeline = true
    /**
     * Null until the first show(), so an earlier dismiss() does nothing.
     */
    private var fragment: SharePopupDialogFragment? = null
    private var shareListener: SharePopupDialogFragment.ShareListener? = null
    private var transparentWindow = false
    private var wxActionCallback: IShareCallback? = null


    private var wxShareModel: WXShareModel? = null


    fun dismiss() {
        fragment?.dismiss()
    }

    fun show() {
        // Each call creates a new dialog and overwrites this reference, so dismiss() reaches only
        // the latest one.
        fragment = create(transparentWindow)
        fragment?.run {
            supportShareFriend(supportShareFriend)
            supportShareTimeline(supportShareTimeline)
            supportSave(supportSave)
            wXActionCallback(wxActionCallback)
            // A null model is replaced by a default WXShareModel, so the dialog always receives
            // one.
            wXShareModel(wxShareModel?:WXShareModel())
            onShareListener(shareListener)
            this.show(manager, SharePopupDialogFragment::class.java.simpleName)
        }
    }

    private fun create(transparent: Boolean): SharePopupDialogFragment? {
        return SharePopupDialogFragment.create(transparent)
    }

    /**
     * Setters return this for chaining; nothing changes on a dialog that is already showing.
     */
    fun setShareListener(shareListener: SharePopupDialogFragment.ShareListener?): ShareViewer {
        this.shareListener = shareListener
        return this
    }

    fun setTransparentWindow(transparentWindow: Boolean): ShareViewer {
        this.transparentWindow = transparentWindow
        return this
    }

    fun setWXActionCallback(wxActionCallback: IShareCallback?): ShareViewer {
        this.wxActionCallback = wxActionCallback
        return this
    }

    fun setWXShareModel(wxShareModel: WXShareModel?): ShareViewer {
        this.wxShareModel = wxShareModel
        return this
    }

    fun supportSave(supported: Boolean): ShareViewer {
        supportSave = supported
        return this
    }

    fun supportShareFriend(supported: Boolean): ShareViewer {
        supportShareFriend = supported
        return this
    }

    fun supportShareTimeline(supported: Boolean): ShareViewer {
        supportShareTimeline = supported
        return this
    }


}
