/*
 * Binds each tile of the operation-position grid: its icon, title, sub text with highlighted
 * numbers, and a hint marker. It also handles the separators between tiles. The layout ID, span
 * count and vertical line margin are read from the owning DelegateAdapterOperationPos. rowCount
 * and isSingleRow are computed there, so both adapters must agree on spanCount. A click on a tile
 * sends a tracking event and then routes to the tile's jump URL.
 */
package com.i61.cms.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.RxUtils
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.SpannableUtils
import com.i61.base.util.UiUtils
import com.i61.cms.CmsManager
import com.i61.cms.R
import com.i61.cms.data.CmsContent
import com.i61.cms.util.CmsUtil

/**
 *
 *@Description-运营位 内部adapter
 *@ClassName -OperationPosItemAdapter
 */
class OperationPosItemAdapter(
    gridLayoutHelper: GridLayoutHelper,
    private val operationPos: DelegateAdapterOperationPos,
    private val contents: List<CmsContent>,
    private val rowCount:Int,
    private val isSingleRow:Boolean,
    context: Context
) : BaseAdapter(context, gridLayoutHelper) {

    /**
     * One tile per content item, with no auto-expansion, as configured on the grid helper.
     */
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemId(): Int {
        return operationPos.innerLayoutId
    }

    /**
     * A null entry in contents leaves the recycled view with whatever it showed before.
     */
    override fun viewBindData(holder: BaseAdapter.VH?, position: Int) {
        val content = contents[position] ?: return
        val posField = CmsUtil.getCmsOperationPosFiled(content)
        val contentImg = posField.icon
        val content_title = posField.title
        val content_sub_title = posField.subTitle
        val shouldShowHin = posField.shouldHint
        holder?.let {
            // icon
            GlideUtil.loadPicture(it.getView(R.id.iv_icon) as? ImageView, contentImg)
            // title
            (it.getView(R.id.tv_title) as TextView).text = content_title
            // subTitle
            // 数字高亮颜色
            (it.getView(R.id.tv_sub_text) as TextView).text =
                SpannableUtils.highLightNumberText(
                    context.resources.getColor(R.color.sub3),
                    content_sub_title,
                    "\\+"
                )
            // hint
            it.getView<View>(R.id.v_hint)?.let { v -> v.visibility = if (shouldShowHin) View.VISIBLE else View.GONE }
            // Row position comes from the item index. With spanCount 4 and position 5: 5 % 4 = 1,
            // so the tile is neither first nor last in its row, and 5 / 4 = 1, so with rowCount 2
            // it is in the last row.
            val spanCount = operationPos.spanCount
            // 是否是当前行第一个
            val isFirstInRow = position % spanCount == 0
            // 是否是当前行最后一个
            val isLastInRow = position % spanCount == (spanCount - 1)
            // 是否是最后一行
            val isLastRow = (position / spanCount) == (rowCount - 1)
            val v_line_hor = it.getView<View>(R.id.v_line_hor)
            val v_line_ver  = it.getView<View>(R.id.v_line_ver)
            // 垂直间隔线
            v_line_ver?.let { v ->
                if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                    // Both vertical margins come from verLineMargin. The vertical line is hidden
                    // on the last tile of each row, so no divider sits on the right edge.
                    val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                    lp.topMargin = operationPos.verLineMargin
                    lp.bottomMargin = operationPos.verLineMargin
                }
                // gone竖线
                v.visibility = if (isLastInRow) View.GONE else View.VISIBLE
            }
            // 水平带icon 的横线的margin
            var leftMargin = 0
            var rightMargin = 0
            // The first tile gets a 20dp left inset and the last tile a 20dp right inset, so the
            // horizontal line stops short of the grid edges; middle tiles get 0 on both sides.
            // With spanCount 1 both flags are true and the first branch wins.
            if (isFirstInRow) {
                rightMargin = 0
                leftMargin = UiUtils.dp2px(20f)
            } else if (isLastInRow) {
                rightMargin = UiUtils.dp2px(20f)
                leftMargin = 0
            }
            // Horizontal lines appear only between rows: they are hidden when there is a single
            // row and on every tile of the last row.
            if (v_line_hor != null) {
                if (v_line_hor.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = v_line_hor.layoutParams as ViewGroup.MarginLayoutParams
                    lp.leftMargin = leftMargin
                    lp.rightMargin = rightMargin
                }
                // gone 水平线
                v_line_hor.visibility = if (isSingleRow || isLastRow) View.GONE else View.VISIBLE
            }
            // A new click subscription is created on each bind of this item view. The tracking
            // event is sent even when jumpUrl is null and no route follows.
            RxUtils.clickView(it.itemView).subscribe {
                CmsManager.trackEvent("module_click", CmsUtil.getMarsData(content))
                posField.jumpUrl?.let {
                    CmsManager.handleRoute(true, it)
                }

            }
        }
    }
}
