/*
 * Glide callback for the work detail image: when the image loads, it shows the share icon if
 * needed, hides the placeholder and sends tracking. A failed load does nothing.
 */
package com.i61.ailesson.mvp.ui.activity

import android.view.View
import com.i61.ailesson.R
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil

class WorkImageLoadCallback(
    private val activity: WorkDetailActivity,
    private val vh: BaseAdapter.VH,
    private val response: WorkDetailResponse
) : GlideUtil.CallBack {

    override fun onLoadSuccessed() {
        activity.showShareIconIfNeed()
        vh.getView<View>(R.id.view_work_placeholder)?.visibility = View.INVISIBLE
        activity.trackWork(response, "作品详情页")
    }

    override fun onLoadFailed() {
    }
}
