/*
 * Shows one unread-comment row in a vlayout linear section while the fragment holds red-dot data,
 * and no rows while that data is null. Binding fills in the teacher avatar, the tip title and the
 * badge count from that data. A tap opens the stored unread-comment link through AppRouter.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.RegexUtils
import com.flyco.tablayout.widget.MsgView
import com.i61.ailesson.R
import com.i61.ailesson.util.UnReadMsgUtils
import com.i61.airouter.AppRouter
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.kv.KeyValueManager

internal class CommentAdapter(
    helper: LinearLayoutHelper,
    private val fragment: CourseFragment,
    context: Context?
) : BaseAdapter(context, helper) {
    override fun viewBindData(holder: VH?, position: Int) {
        holder?.run {
            val data = fragment.mUserCommentRedDotData
            if (data != null) {
                holder.itemView.setOnClickListener {
                    // The link is read from KeyValueManager on each tap. A null value, or one that
                    // RegexUtils.isURL rejects, is replaced by a fixed default address.
                    var url = KeyValueManager.getUnreadCommentUrl()
                    if (url == null || RegexUtils.isURL(url).not()) {
                        // 未命中URL 默认地址
                        url =
                            "https://webapp.example/ai_course_pay_h5_view/web/studyReport/unread?openWKSchemeURLProtocol=2"
                    }
                    AppRouter.get().handle(url)
                }
                holder.getView<ImageView>(R.id.ivw_teacher_avatar)?.run {
                    // Loads the avatar from the fragment's current data, with pic_head_default as
                    // the placeholder.
                    GlideUtil.loadPicture(
                        this,
                        fragment.mUserCommentRedDotData?.teacherImgUrl,
                        R.drawable.pic_head_default
                    )
                }
                holder.getView<TextView>(R.id.review_tips)?.text = data.title
                holder.getView<MsgView>(R.id.view_red_dot)?.run {
                    // UnReadMsgUtils.show gets the count first. The next statement then sets the
                    // badge text to the count as a string, or to null when the count is absent.
                    UnReadMsgUtils.show(this, data.redDotNum)
                }
                holder.getView<MsgView>(R.id.view_red_dot)?.text =
                    fragment.mUserCommentRedDotData?.redDotNum?.toString()
            }
        }
    }

    override fun getItemCount(): Int {
        return if (fragment.mUserCommentRedDotData != null) {
            1
        } else 0
    }

    override fun getItemId(): Int {
        return R.layout.item_course_comment
    }

    override fun getItemViewType(position: Int): Int {
        return fragment.commentAdapterItemViewTyp
    }
}
