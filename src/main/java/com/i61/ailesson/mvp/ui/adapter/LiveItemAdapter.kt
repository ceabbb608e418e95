/*
 * Lists the goods of a live room and binds each ItemResponse's image, 1-based index, title,
 * description and formatted price. A click routes to the item's goodsDetailUrl and sends a click
 * event, and attaching a row to the window sends an exposure event. Both events carry roomId and
 * liveStatus, so setLiveInfo must be called before rows appear, or the events go out with empty
 * strings.
 */
package com.i61.ailesson.mvp.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.net.response.ItemResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.adapter.BaseAdapter
import com.i61.cms.util.GlideUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.formatAmount

class LiveItemAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    items: List<ItemResponse>
) : BaseAdapter(
    context, layoutHelper
) {
    var items = items
    var roomId = ""
    var liveStatus = ""

    fun setLiveInfo(roomId: String, liveStatus:String) {
        this.roomId = roomId
        this.liveStatus = liveStatus
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun setNewData(items: List<ItemResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemId() = R.layout.item_live_item


    override fun viewBindData(holder: VH?, position: Int) {
        val itemResponse = items[position]

        GlideUtil.loadDefaultRoundedPicture(holder?.getView<ImageView>(R.id.view_commodity_detail_title), itemResponse.goodsImg, 12, R.mipmap.img_zhibo_product_fault)
        holder?.getView<TextView>(R.id.tv_item_index)?.text = (position + 1).toString()
        holder?.getView<TextView>(R.id.tv_item_title)?.text = itemResponse.goodsTitle
        holder?.getView<TextView>(R.id.tv_item_desc)?.text = itemResponse.goodsDesc
        val priceTextView: TextView? = holder?.getView(R.id.tv_commodity_detail_price)
        priceTextView?.text = itemResponse.actualPrice.formatAmount()

        if (holder != null) {
            holder.itemView?.setOnClickListener {
                AppRouter.get()?.handle(itemResponse.goodsDetailUrl)
                // The tracked item is looked up at click time by the holder's current adapter
                // position. It can differ from the item captured for routing if the list changed
                // after bind.
                val currentItemResponse = items[holder.adapterPosition]
                MarsUtil.clickItem(
                    liveStatus, roomId, currentItemResponse.id.toString(), currentItemResponse.goodsTitle, (holder.adapterPosition+1).toString()
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // 位置可能已超出当前数据范围，需保护
        if(holder.adapterPosition>=items.size){
            return
        }
        val currentItemResponse = items[holder.adapterPosition]
        MarsUtil.exposureItem(
            liveStatus, roomId, currentItemResponse.goodsTitle, currentItemResponse.id.toString(), holder.adapterPosition.toString()
        )
    }

}
