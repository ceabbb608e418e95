/*
 * Renders live chat messages into one TextView per row, colouring the sender name and the message
 * text separately by message type. setNewData swaps the backing list and refreshes. viewBindData
 * builds the row text through formatUserName and getMsgSpannable, then sets the background, font,
 * size and line mode from the same type checks. The isLandScape flag, fixed at construction, picks
 * the landscape background and adds a message font span for normal messages.
 */
package com.i61.ailesson.adapters

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.widget.TextView
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.base.base.adapter.BaseAdapter
import com.i61.base.entity.ChatMsgData
import com.i61.base.util.TypefaceUtils
import com.i61.base.util.UiUtils

class ChatMsgAdapter(val context: Context, baseLayoutHelper: BaseLayoutHelper, val isLandScape: Boolean): BaseAdapter(context, baseLayoutHelper) {

    var chatMsgs: MutableList<ChatMsgData> = mutableListOf()

    /**
     * Shortens names so rows stay compact: order messages keep 4 characters and other types keep
     * 8, each followed by "...". For example, a 10-character name in a normal message becomes its
     * first 8 characters plus "...". The two conditions exclude each other by type, so at most one
     * of them applies.
     */
    private fun formatUserName(userName: String, msgType: Int): String {
        var formatedUserName = userName
        if (userName.length > 7 && ChatMsgData.LIVE_MSG_TYPE_ORDER != msgType) {
            formatedUserName = userName.substring(0, 8) + "..."
        }
        if (userName.length > 4 && ChatMsgData.LIVE_MSG_TYPE_ORDER == msgType) {
            formatedUserName = userName.substring(0, 4) + "..."
        }
        return formatedUserName
    }

    private fun getMsgSpannable(chatMsg: ChatMsgData): SpannableString {
        // Order and enter messages join the name and text with a single space; every other type
        // uses ": ".
        val space =  if (ChatMsgData.LIVE_MSG_TYPE_ORDER == chatMsg.type || ChatMsgData.LIVE_MSG_TYPE_ENTER == chatMsg.type) " " else ": "
        val formatedUserName = formatUserName(chatMsg.username, chatMsg.type)
        val spannable =  SpannableString(formatedUserName + space + chatMsg.message)
        // The name colour runs one character past the name, so it also covers the space or the
        // colon. For "Tom: hi" it spans "Tom:" (0 to 4), and the message colour starts at index 4.
        // The colours are ARGB Longs narrowed to Int for the span.
        spannable.setSpan( ForegroundColorSpan(calcPrefixColor(chatMsg.type).toInt()), 0, formatedUserName.length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan( ForegroundColorSpan(calcSuffixColor(chatMsg.type).toInt()), formatedUserName.length + 1, spannable.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Only landscape normal messages get this font span, and only on the part after the name;
        // if no span is returned, nothing is applied.
        if (isLandScape && ChatMsgData.LIVE_MSG_TYPE_NORMAL == chatMsg.type) TypefaceUtils.getTypefaceSpan(TypefaceUtils.getFont(context, "fonts/fzlantingyuan_75w.ttf"))?.let {
            spannable.setSpan( it, formatedUserName.length + 1, spannable.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spannable
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to it show up at the next
     * bind.
     */
    fun setNewData(chatMsgs: MutableList<ChatMsgData>) {
        this.chatMsgs = chatMsgs
        notifyDataSetChanged()
    }

    override fun getItemId() = R.layout.item_chat_msg

    override fun viewBindData(holder: VH?, position: Int) {
        val chatMsg = chatMsgs[position]
        val tvContent = holder?.getView<TextView>(R.id.tv_content)
        // White is only the base colour; the spans from getMsgSpannable take precedence over it on
        // the ranges they cover.
        tvContent?.setTextColor(Color.WHITE)
        tvContent?.text = getMsgSpannable(chatMsg)
        // Order messages stay on one line and are cut with an ellipsis at the end; other types
        // wrap.
        tvContent?.setSingleLine(chatMsg.type == ChatMsgData.LIVE_MSG_TYPE_ORDER)
        tvContent?.ellipsize = TextUtils.TruncateAt.END
        tvContent?.setBackgroundResource(calItemBac(chatMsg.type))
        // This font applies to the whole view, while the landscape span from getMsgSpannable still
        // overrides it on the message part.
        tvContent?.typeface = TypefaceUtils.getFont(tvContent.context, if(chatMsg.type == ChatMsgData.LIVE_MSG_TYPE_ORDER) "fonts/fzlantingyuan_75w.ttf" else "fonts/fzlantingyuan_55w.ttf")
        // The dimension resource is read as a pixel value, so the unit is set to pixels to keep it
        // from being scaled again.
        tvContent?.setTextSize(COMPLEX_UNIT_PX , calTextSize(chatMsg.type))
    }

    private fun calItemBac(msgType: Int): Int {
        return if (ChatMsgData.LIVE_MSG_TYPE_ORDER == msgType) R.drawable.bg_item_chat_buy_lesson else
            if (isLandScape) R.drawable.bg_item_chat_normal_landscape
            else R.drawable.bg_item_chat_normal
    }

    private fun calTextSize(msgType: Int): Float {
        return UiUtils.getDimens(if (ChatMsgData.LIVE_MSG_TYPE_ORDER == msgType) R.dimen.sp_13 else R.dimen.sp_14).toFloat()
    }

    /**
     * Names are yellow except on placard messages, where they are white.
     */
    private fun calcPrefixColor(msgType: Int): Long {
        return if (ChatMsgData.LIVE_MSG_TYPE_PLACARD == msgType ) 0xFFFFFFFF else  0xFFFFE44D
    }

    /**
     * Message text is white except on enter messages, where it is yellow.
     */
    private fun calcSuffixColor(msgType: Int): Long {
        return if (ChatMsgData.LIVE_MSG_TYPE_ENTER == msgType) 0xFFFFE44D else 0xFFFFFFFF
    }

    private fun showOrder() {

    }

    override fun getItemCount(): Int {
        return chatMsgs.size
    }
}
