/*
 * Renders a list of TagData as a row of text tags whose colours and backgrounds alternate. Sizes
 * and colours start from resources fetched through ContextHolder, and any TagsView XML attributes
 * then override them. addTags rebuilds every child from scratch on each call, so it can be called
 * again with new data.
 */
package com.i61.ailesson.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.braririo.util.ContextHolder
import com.braririo.util.extend.getMarginLp
import com.braririo.util.extend.isVOG
import com.blankj.utilcode.util.ObjectUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.entity.TagData

class TagsView(
    context: Context,
    attributes: AttributeSet
) : LinearLayout(context, attributes) {
    private val mContext: Context = context
    private var mBgOddResId = R.drawable.bg_1fff9c00_round_4
    private var mBgEvenResId = R.drawable.bg_1a2998ec_round_4
    private var mTagsHeight: Float = 0f
    private var mTagTextSize: Float = 0f
    private var mHorMargin: Int = 0
    @ColorInt
    private var mTagOddTextColor: Int = 0
    @ColorInt
    private var mTagEvenTextColor: Int = 0

    init {
        // Defaults come from the context returned by ContextHolder; if that is null, height, text
        // size, margin and colours stay 0 unless the XML sets them.
        ContextHolder.getContext()?.resources?.run {
            mTagsHeight = getDimension(R.dimen.dp_20)
            mTagTextSize = getDimension(R.dimen.dp_12)
            mHorMargin = getDimension(R.dimen.dp_4).toInt()
            mTagOddTextColor = getColor(R.color.sub2)
            mTagEvenTextColor = getColor(R.color.sub5)
        }

        attributes.let {
            // Each getter falls back to the value already held, so only attributes present in the
            // XML replace the defaults.
            context.obtainStyledAttributes(it, R.styleable.TagsView)?.let {
                mTagsHeight = it.getDimension(R.styleable.TagsView_tagHeight, mTagsHeight)
                mTagTextSize = it.getDimension(R.styleable.TagsView_tagTextSize, mTagTextSize)
                mBgOddResId = it.getResourceId(R.styleable.TagsView_bgOddRes, mBgOddResId)
                mBgEvenResId = it.getResourceId(R.styleable.TagsView_bgEvenRes, mBgEvenResId)
                mTagOddTextColor = it.getColor(R.styleable.TagsView_tagOddTextColor, mTagOddTextColor)
                mTagEvenTextColor = it.getColor(R.styleable.TagsView_tagEvenTextColor, mTagEvenTextColor)
            }
        }
    }

    fun addTags(data: List<TagData>?) {
        // Old tags are removed first, so a null or empty list leaves the row with no children.
        removeAllViews()
        isVOG(!ObjectUtils.isEmpty(data))
        data?.forEachIndexed { index, tagData ->
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.view_tag, null, false)
            val tvTag = itemView.findViewById<TextView>(R.id.tv_tag)
            tvTag.text = tagData.tag
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize)
            addView(itemView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTagsHeight.toInt()))

            // Indexes 0, 2 and 4 take the Odd colour and background, and indexes 1, 3 and 5 take
            // the Even ones; for example, three tags get Odd, Even, Odd.
            val newIndex = index % 2
            var textColor = mTagOddTextColor
            var bgResId = mBgOddResId
            if (newIndex != 0) {
                textColor = mTagEvenTextColor
                bgResId = mBgEvenResId
            }
            // Spacing goes only between tags: with three tags, the left margins are 0, mHorMargin,
            // mHorMargin.
            val margin = if (index == 0) 0 else mHorMargin
            tvTag.setTextColor(textColor)
            tvTag.setBackgroundResource(bgResId)
            tvTag.getMarginLp()?.leftMargin = margin
        }
    }
}
