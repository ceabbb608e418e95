/*
 * Shows a CMS pop-up dialog from the first content item of a module, and records whether and how
 * often it was shown. The record lives in a StatusViewModel keyed by the lifecycle.
 * refreshCmsContents parses the custom fields into valueMap and looks up the status under the MD5
 * of the image field. Binding shows the dialog only when isOk passes. The dialog is shown either
 * directly or through DialogManager, depending on whether takeOverPopDialog was called first.
 */
package com.i61.cms.adapter

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.EncryptUtils
import com.i61.base.util.dialogseq.DialogManager
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsModule
import com.i61.cms.view.CmsPopDialog
import com.i61.cms.vm.StatusViewModel

/**
 * 运营弹框管理
 */
class DelegateAdapterPopDialog(
    context: Context, helper: BaseLayoutHelper, templateId: Long,
    lifecycle: Lifecycle?
) : CmsBaseAdapter(context, helper, templateId) {

    private var vm: StatusViewModel? = null
    private var cmsDialog: CmsPopDialog? = null
    private var valueMap = mutableMapOf<String, String>()
	// 弹窗等待优先级
    private var dialogWaitPriority = 0
    // 弹窗优先级
    private var dialogPriority = 0
    // 弹窗显示权限是否被接管
    private var isDialogShownBeingTakenOver = false
    var dialog: Dialog? = null
    var dialogStatus: StatusViewModel.DialogStatus? = null

    /**
     * The ViewModel key is the lifecycle's toString, or a fixed fallback string when the lifecycle
     * is null. Adapters in the same activity with the same key share one shown/closed state.
     * Without an AppCompatActivity context, vm stays null.
     */
    init {
        (context as? AppCompatActivity)?.let {
            // lifecycle 以tag的方式作为ViewModel的key
            vm = ViewModelProvider(it).get((lifecycle ?: "DelegateAdapterPopDialog").toString(), StatusViewModel::class.java)
        }
        cmsDialog = CmsPopDialog(context)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The dialog may show only after refreshCmsContents has produced a status. It must not yet be
     * shown or closed in this ViewModel, and CmsManager must approve the status together with the
     * parsed fields.
     */
    private fun isOk(): Boolean {
        return dialogStatus != null
                && !vm?.isShown!!
                && !vm?.isClosed!!
                && CmsManager.isOkPopDialog(dialogStatus, valueMap)
    }

    /**
     * Each custom field is stored under its field name, using the string form of its first value,
     * or "" when it has no values. Only contents[0] is kept in cmsContents.
     */
    private fun parseCmsContent() {
        cmsContents.clear()
        cmsModule?.apply {
            if (contents == null || contents.isEmpty()) return
            // 弹框的内容只取第一个
            val cmsContent = contents[0]
            cmsContent?.customFields?.forEach {
                valueMap.put(it.fieldName, it.value.getOrNull(0)?.toString() ?: "")
            }
            LogUtil.debug("CmsPopDialog", "parseCmsContent, valueMa=$valueMap")
            cmsContents.add(cmsContent)
        }
    }

    /**
     * The show time and count are written onto the status, and the ViewModel is marked shown,
     * before updateStatus persists the status. This happens before the actual show call, so isOk
     * blocks a second show on rebinding.
     */
    private fun setDialogShown() {
        dialogStatus?.apply {
            vm?.isShown = true
            lastShowTimeStamp = System.currentTimeMillis()
            showCount ++
            LogUtil.debug("CmsPopDialog", " setDialogShown showCount=$showCount")
        }
        vm?.updateStatus()
    }

    /**
     * The dialog is dismissed when the adapter leaves the RecyclerView, so it does not outlive its
     * host list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * The status key is the MD5 of the image field's value. When that yields an empty string,
     * dialogStatus keeps its previous value.
     */
    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        parseCmsContent()
        EncryptUtils.encryptMD5ToString(valueMap["image"]).let {
            if (it.isNotEmpty()) {
                dialogStatus = vm?.getOrCreateStatus(it)
            }
        }
        LogUtil.debug("CmsPopDialog", "valueMa=$valueMap, dialogStatus.showCount=${dialogStatus?.showCount}")
    }

    /**
     * 弹窗显示权限由Manager接管
     */
    fun takeOverPopDialog(priority: Int, waitPriority: Int) {
        isDialogShownBeingTakenOver = true
        this.dialogPriority = priority
        this.dialogWaitPriority = waitPriority
    }

    /**
     * setup receives two callbacks. The first performs the show and the second marks the dialog
     * closed, so isOk rejects it afterwards.
     */
    override fun viewBindData(holder: CmsBaseAdapter.VH, position: Int) {
        if (!isOk()) return
        cmsDialog?.setup(cmsModule, valueMap,  {
            cmsDialog?.apply {
                if (isShowing) return@setup
                setDialogShown()
                // Under DialogManager the dialog may be shown later, so exposure is deferred to
                // the shown listener. The direct path reports exposure right after show.
                if (isDialogShownBeingTakenOver) {
                     this.onPopDialogShownListener = Runnable {
                         if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
                             exposure(cmsContents[position])
                         }
                     }
                    DialogManager.getInstance().show(this, dialogPriority, dialogWaitPriority, 0)
                } else {
                    this.show()
                    if (cmsContents.isNotEmpty() && position in cmsContents.indices) {
                        exposure(cmsContents[position])
                    }
                }
            }
        }, {
            setDialogClosed()
        })
    }

    private fun setDialogClosed() {
        vm?.isClosed = true
    }

    override fun getItemId(): Int {
        return R.layout.cms_pop_dialog
    }
}
