/*
 * Lays out a white share poster as one vertical column: the snapshot at full width, then a padded
 * footer row with a 40 dp avatar, the nickname and a 64 dp QR code. The constructor only builds
 * the empty layout. The caller fills it through setWorkPic, setAvatar and setQrcode, in any order.
 * setWorkPic and setAvatar hand pictures to the inherited setPicture, and the QR code comes from a
 * bundled resource. Each filler leaves its view unchanged when its input is missing.
 */
package com.i61.ailesson.ar.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.i61.ailesson.ar.R
import com.i61.ailesson.mvp.viewer.PosterView
import com.i61.base.manager.UserInfoManager
import java.io.File

/**
 * Share poster of an AR snapshot: the snapshot above a footer with the child's avatar, nickname
 * and the app's QR code.
 */
class ARShareView(context: Context) : PosterView(context) {

    private val density = resources.displayMetrics.density
    /**
     * adjustViewBounds with a full-width, wrap-content slot makes the snapshot's height follow its
     * own aspect ratio.
     */
    private val workPic = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    private val avatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val nickName = TextView(context).apply {
        setTextColor(Color.parseColor("#222326"))
        textSize = 14f
    }
    private val qrcode = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    init {
        setBackgroundColor(Color.WHITE)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(workPic, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val footer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val padding = dp(16)
            setPadding(padding, padding, padding, padding)
        }
        footer.addView(avatar, LinearLayout.LayoutParams(dp(40), dp(40)))
        // A width of 0 with weight 1 gives the nickname all the footer width left between the
        // avatar and the QR code.
        footer.addView(nickName, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            leftMargin = dp(10)
        })
        footer.addView(qrcode, LinearLayout.LayoutParams(dp(64), dp(64)))
        root.addView(footer, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Converts dp to pixels and truncates, e.g. density 2.75 makes dp(16) = 44 and dp(40) = 110.
     */
    private fun dp(value: Int): Int = (value * density).toInt()

    /** The signed-in child's avatar and nickname; nothing is shown without a user. */
    fun setAvatar() {
        // Without a stored user the nickname and avatar keep whatever they showed before.
        val user = UserInfoManager.getInstance().userInfo ?: return
        nickName.text = user.name ?: ""
        // An empty or null avatar URL leaves the avatar view as it was.
        user.avatarUrl?.takeIf { it.isNotEmpty() }?.let { setPicture(avatar, it) }
    }

    fun setQrcode() {
        qrcode.setImageResource(R.mipmap.ic_ar_share_qrcode)
    }

    fun setWorkPic(file: File?) {
        // A null file, a missing file or a directory leaves the snapshot unchanged.
        if (file != null && file.isFile) {
            setPicture(workPic, file)
        }
    }
}
