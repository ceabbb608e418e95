/*
 * Builds a settings row with a title, content text, an optional hint icon, a divider and a
 * SwitchButton, styled from the SettingToggleItemView XML attributes. The init block reads those
 * attributes once; after that, callers drive the switch and divider through the public methods.
 */
package com.i61.ailesson.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.i61.ailesson.R
import com.i61.base.ui.SwitchButton

class SettingToggleItemView(context: Context, attributes: AttributeSet) : RelativeLayout(context, attributes) {

    /**
     * Assigned in init; because of the safe calls, the methods below do nothing if the layout has
     * no view with that id.
     */
    private var mSwitchButton: SwitchButton? = null
    private var mVDivider: View? = null
    /**
     * Read only when the hint icon is clicked, so it can be assigned at any time after
     * construction.
     */
    var mHintListener: OnClickListener? = null

    fun refreshSBStatus(on: Boolean) {
        mSwitchButton?.setChecked(on)
    }

    fun setDividerVisible(visible: Boolean) {
        mVDivider?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Forwards each checked change from the switch to l, passing the switch view and the new state
     * unchanged.
     */
    fun setOnSBCheckedChangedListener(l: SwitchButton.OnCheckedChangeListener) {
        mSwitchButton?.setOnCheckedChangeListener { view, checked ->
            l.onCheckedChanged(
                view,
                checked
            )
        }
    }


    init {
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById can find them right after this call.
        LayoutInflater.from(context).inflate(R.layout.view_setting_toggle_item, this, true)

        mSwitchButton = findViewById(R.id.sb)
        val tvTitle = findViewById<TextView>(com.i61.im.R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val ivHint = findViewById<ImageView>(R.id.iv_hint)
        mVDivider = findViewById(R.id.v_divider)

        val a = context.obtainStyledAttributes(attributes, R.styleable.SettingToggleItemView)
        tvTitle.text = a.getString(R.styleable.SettingToggleItemView_toggleTitle)
        tvContent.text = a.getString(R.styleable.SettingToggleItemView_toggleContent)
        // The hint icon is hidden by default; it shows and routes clicks to mHintListener only
        // when toggleHint is true.
        if (a.getBoolean(R.styleable.SettingToggleItemView_toggleHint, false)) {
            ivHint.visibility = View.VISIBLE
            ivHint.setOnClickListener { v ->
                mHintListener?.onClick(v)
            }
        } else {
            ivHint.visibility = View.GONE
        }
        // Unlike the hint, the divider is visible by default when toggleDivider is not set.
        val bDivider = a.getBoolean(R.styleable.SettingToggleItemView_toggleDivider, true)
        mVDivider?.visibility = if (bDivider) View.VISIBLE else View.GONE
    }
}
