/*
 * Shows a CMS module's title row with an optional entry, made of an icon and right-side text, that
 * opens a routed link, plus a guide popup. refreshCmsContents reads the first content item's
 * custom fields into a CmsExpandTitleData. viewBindData binds only once that data exists: it wires
 * the entry click to tracking and then routing. When bubbleWords equals a specific string resource
 * and a stored flag is unset, it also shows a full-screen popup below the anchor view. Any
 * dismissal of that popup sets the flag, so later binds skip it.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.braririo.util.SimpleRxUtils
import com.braririo.util.extend.getSaveEle
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.singleClick
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.ObjectUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.CmsExpandTitleData
import com.i61.airouter.AppRouter
import com.i61.base.util.StringUtils
import com.i61.cms.CmsManager
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil

/**
 * 扩展卡片标题区 DelegateAdapterExpandTitle
 *
 * */

class DelegateAdapterExpandTitleCms(
    context: Context, helper: BaseLayoutHelper, templateId: Long
) : CmsBaseAdapter(context, helper, templateId) {
    /**
     * Null until a refresh finds a first content item. A later refresh without one keeps the
     * previous value, because it is only reassigned inside the let.
     */
    private var mExpandTitleData: CmsExpandTitleData? = null
    private val TAG = "ExpandTitleCms"

    override fun refreshCmsContents(data: CmsModule) {
        super.refreshCmsContents(data)
        // Only the first content item is read, and the result is handled as nullable.
        val expandCmsData = cmsContents.getSaveEle(0)
        expandCmsData?.let {
            mExpandTitleData= CmsExpandTitleData()
            it.customFields?.let {
                for (field in it) {
                    LogUtil.debug(TAG,"field name: ${field.fieldName}, field value: ${field.value}")
                    field.fieldName?.let {
                        // Unknown field names are ignored. A repeated name overwrites the earlier
                        // value.
                        when (it) {
                            "image" -> mExpandTitleData?.iconUrl = CmsUtil.getFirstCustomValue(field.value)?.toString()
                            "title" ->  mExpandTitleData?.rightTitle = CmsUtil.getFirstCustomValue(field.value)?.toString()
                            "bubbleWords" -> mExpandTitleData?.bubbleWords = CmsUtil.getFirstCustomValue(field.value)?.toString()
                            "jumpUrl"->  mExpandTitleData?.jumpUrl = CmsUtil.getFirstCustomValue(field.value)?.toString()
                        }
                    }
                }
            }
        }

    }



    override fun viewBindData(holder: VH, position: Int) {
        mExpandTitleData?.let { titleData ->
            var title = cmsModule?.title
            var imgUrl = titleData.iconUrl
            var rightTitle = titleData.rightTitle
            GlideUtil.loadPicture(holder.getView<ImageView>(R.id.iv_expand_entry), imgUrl)
            holder.getView<TextView?>(R.id.tv_expand_entry)?.text = rightTitle
            holder.getView<TextView>(com.i61.im.R.id.tv_title)?.text = title

            var vEntry = holder.getView<View>(R.id.v_expand_entry_container)
            // The entry is shown when either the right-side text or the icon url is non-empty.
            vEntry.isVOG(!ObjectUtils.isEmpty(rightTitle) ||!ObjectUtils.isEmpty(imgUrl))


            // A click with an empty jumpUrl does nothing. Otherwise the click is tracked first,
            // using the first content item, and then routed.
            vEntry.singleClick()?.subscribe {
                if (!titleData.jumpUrl.isNullOrEmpty()) {
                    CmsManager.trackEvent(
                        "module_click",
                        CmsUtil.getMarsData(cmsContents[0])
                    )
                    AppRouter.get().handle(titleData.jumpUrl)
                }

            }


            //处理气泡的逻辑
            val anchorView = holder.getView<View>(R.id.v_ancor);

            // All three conditions must hold: the anchor exists, the bubble words equal the
            // resource string, and the guide has not been shown before.
            if (anchorView != null && StringUtils.equals(
                    ContextHolder.getContext().resources.getString(com.i61.ailesson.R.string.my_expand_theme_course),
                    titleData.bubbleWords
                ) && !LocalStorage.getBoolean(
                    "hasShowExpandEntryGuideWindow",
                    false
                )
            ) {
                LogUtil.log(TAG, "show expand entry guide window")
                //未显示过气泡，需要显示
                val popLayout = LayoutInflater.from(context).inflate(com.i61.ailesson.R.layout.popup_item_expand_entry_guide, null, false)

                // The popup fills the screen and takes focus. A background drawable is set, which
                // older Android versions need for outside touches to dismiss the popup.
                var popupWindow = PopupWindow(context).apply {
                    //设置 PopupWindow 的大小
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    //设置 PopupWindow 的内容视图
                    contentView = popLayout
                    //设置 PopupWindow 的背景
                    setBackgroundDrawable(BitmapDrawable())
                    //设置 PopupWindow 是否可以触摸和是否可以手动触摸移动
                    isOutsideTouchable = true
                    isTouchable = true
                    isFocusable = true
                }
                // The popup is placed directly below the anchor with no offset.
                popupWindow.showAsDropDown(anchorView,0,0)

                popLayout.singleClick()?.subscribe{
                    LogUtil.log(TAG, "expand entry guide window click to dismiss")
                   popupWindow.dismiss()
                }
                // Closes the popup after 4 × 1000 ms, that is 4 seconds, if a tap has not already
                // closed it.
                SimpleRxUtils.delayInMills(4 * 1000L) {
                    LogUtil.log(TAG, "expand entry guide window over time to dismiss")
                    popupWindow.dismiss()
                }
                // The flag is written on any dismissal, whether by tap, timeout, outside touch or
                // back, so the guide is shown once per stored flag.
                popupWindow.setOnDismissListener {
                    LocalStorage.putBoolean(
                        "hasShowExpandEntryGuideWindow",
                        true
                    )
                }
            }
            // Exposure is reported on every bind that has title data, using the adapter position.
            exposure(cmsContents,position)
        }
    }


    /**
     * The title is a single row, present only when the content list is valid.
     */
    override fun getItemCount() = if (CmsUtil.isValidList(cmsContents)) 1 else 0

    override fun getItemId() = com.i61.ailesson.R.layout.cms_item_expand_title
}
