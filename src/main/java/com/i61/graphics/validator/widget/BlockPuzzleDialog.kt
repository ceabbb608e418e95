/*
 * Builds the puzzle dialog in code and runs a load, drag and check cycle. onStart fetches a puzzle
 * through CaptchaApi; once both images decode, the slider is enabled and moving it slides the
 * piece over the background. Releasing it sends the piece's offset, scaled back to server image
 * pixels and encrypted with the puzzle's key, to the check call. Network results are posted to the
 * main thread before views change, and each good load replaces token, secretKey and imageWidth.
 */
package com.i61.graphics.validator.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.i61.graphics.validator.model.CaptchaGetIt
import com.i61.graphics.validator.network.CaptchaApi
import com.i61.graphics.validator.utils.DisplayUtil
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 滑块拼图验证弹窗：拖动滑块把拼图块移到缺口处，松手后校验；通过时返回校验凭证并关闭，
 * 失败时提示并换一张图。
 */
class BlockPuzzleDialog(activity: Activity, private val appScene: String?) : Dialog(activity) {

    interface OnResultsListener {
        fun onResultsClick(token: String?)
        fun onResultFailed(msg: String?)
        fun onDialogShow()
        fun onChangeImg(isSucceed: Boolean, msg: String?)
    }

    private var listener: OnResultsListener? = null
    /**
     * CaptchaApi answers on OkHttp's thread, so every result is posted here before any view is
     * changed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var backgroundView: ImageView
    private lateinit var pieceView: ImageView
    private lateinit var slider: SeekBar
    private lateinit var tipView: TextView

    /**
     * Width in pixels of the decoded background, used to scale the on-screen offset back to image
     * pixels; it is 0 until a load succeeds, which blocks checks.
     */
    private var imageWidth = 0
    private var viewWidth = 0
    private var token: String? = null
    private var secretKey: String? = null
    /**
     * Set while a check is in flight so that a second release sends nothing; loadCaptcha clears
     * it.
     */
    private var checking = false

    fun setOnResultsListener(listener: OnResultsListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Pads get a 400dp image area and other devices 290dp; at density 2.0 that is 800 or 580
        // pixels.
        viewWidth = DisplayUtil.dip2px(context, if (DisplayUtil.isPad()) 400f else 290f)
        val padding = DisplayUtil.dip2px(context, 15f)

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DisplayUtil.dip2px(context, 10f).toFloat()
        }

        val titleRow = LinearLayout(context)
        titleRow.gravity = Gravity.CENTER_VERTICAL
        val title = TextView(context)
        title.text = "请完成安全验证"
        title.setTextColor(Color.parseColor("#333333"))
        title.textSize = 16f
        titleRow.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val refresh = TextView(context)
        refresh.text = "换一张"
        refresh.setTextColor(Color.parseColor("#4C8CF5"))
        refresh.setPadding(padding / 2, 0, padding / 2, 0)
        refresh.setOnClickListener { loadCaptcha(true) }
        titleRow.addView(refresh)
        val close = TextView(context)
        close.text = "✕"
        close.setTextColor(Color.parseColor("#999999"))
        close.setOnClickListener { dismiss() }
        titleRow.addView(close)
        root.addView(titleRow)

        val imageArea = FrameLayout(context)
        backgroundView = ImageView(context)
        backgroundView.scaleType = ImageView.ScaleType.FIT_XY
        backgroundView.setBackgroundColor(Color.parseColor("#EEEEEE"))
        imageArea.addView(backgroundView, FrameLayout.LayoutParams(viewWidth, viewWidth / 2))
        pieceView = ImageView(context)
        pieceView.scaleType = ImageView.ScaleType.FIT_XY
        imageArea.addView(pieceView, FrameLayout.LayoutParams(0, viewWidth / 2))
        root.addView(imageArea, LinearLayout.LayoutParams(viewWidth, viewWidth / 2).apply {
            topMargin = padding
        })

        slider = SeekBar(context)
        // Progress runs from 0 to SLIDER_MAX, and pieceOffset maps it linearly onto the free width
        // of the image area.
        slider.max = SLIDER_MAX
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                pieceView.translationX = pieceOffset(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                checkCaptcha(seekBar.progress)
            }
        })
        root.addView(slider, LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding
        })

        tipView = TextView(context)
        tipView.text = "向右拖动滑块填充拼图"
        tipView.setTextColor(Color.parseColor("#999999"))
        tipView.textSize = 12f
        root.addView(tipView)

        setContentView(root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Runs each time the dialog is shown, so every showing fetches a new puzzle.
     */
    override fun onStart() {
        super.onStart()
        listener?.onDialogShow()
        loadCaptcha(false)
    }

    /**
     * Maps progress to pixels across the space the piece can travel. Example: viewWidth 580, piece
     * 87 wide and progress 500 give 493 * 500 / 1000 = 246.5.
     */
    private fun pieceOffset(progress: Int): Float {
        val pieceWidth = pieceView.layoutParams.width
        return (viewWidth - pieceWidth).coerceAtLeast(0) * progress / SLIDER_MAX.toFloat()
    }

    /**
     * Resets the slider to the start and keeps it disabled until a new puzzle has decoded, so no
     * release can trigger a check meanwhile.
     */
    private fun loadCaptcha(byUser: Boolean) {
        checking = false
        slider.progress = 0
        slider.isEnabled = false
        tipView.text = "加载中..."
        CaptchaApi.getCaptcha(appScene) { input ->
            mainHandler.post {
                val data = input?.repData
                // A load counts as good only when the server reports success, repData is present
                // and both images decode.
                val ok = input?.success == true && data != null && showImages(data)
                if (ok) {
                    tipView.text = "向右拖动滑块填充拼图"
                    slider.isEnabled = true
                } else {
                    tipView.text = "加载失败，请点击换一张"
                }
                if (byUser) {
                    listener?.onChangeImg(ok, if (ok) null else errorOf(input?.repCode))
                }
            }
        }
    }

    /**
     * Returns false without changing any state if either image fails to decode.
     */
    private fun showImages(data: CaptchaGetIt): Boolean {
        val background = decode(data.originalImageBase64) ?: return false
        val piece = decode(data.jigsawImageBase64) ?: return false
        imageWidth = background.width
        token = data.token
        secretKey = data.secretKey
        backgroundView.setImageBitmap(background)
        pieceView.setImageBitmap(piece)
        val lp = pieceView.layoutParams
        // Scales the piece like the background. Example: a piece 47 wide on a 310-wide background
        // in a 580 view gives 47 * 580 / 310 = 87 pixels, by integer division.
        lp.width = piece.width * viewWidth / background.width
        pieceView.layoutParams = lp
        pieceView.translationX = 0f
        return true
    }

    private fun checkCaptcha(progress: Int) {
        val captchaToken = token
        if (checking || captchaToken == null || imageWidth == 0) {
            return
        }
        checking = true
        slider.isEnabled = false
        // Converts the view offset back to server image pixels. Example: 246.5 * 310 / 580 =
        // 131.75, sent as {"x":131.75,"y":5.0}.
        val x = pieceOffset(progress) * imageWidth / viewWidth
        val point = "{\"x\":$x,\"y\":5.0}"
        CaptchaApi.checkCaptcha(appScene, encrypt(point), captchaToken) { input ->
            mainHandler.post {
                // A missing result counts as passed; only an explicit false result or an
                // unsuccessful or failed call counts as failed.
                if (input?.success == true && input.repData?.result != false) {
                    tipView.text = "验证成功"
                    // The caller receives the token and the point joined by "---" and encrypted,
                    // not the raw token.
                    listener?.onResultsClick(encrypt("$captchaToken---$point"))
                    dismiss()
                } else {
                    val msg = errorOf(input?.repCode)
                    tipView.text = msg
                    listener?.onResultFailed(msg)
                    // loadCaptcha clears checking at once and re-enables the slider when the new
                    // puzzle decodes.
                    loadCaptcha(false)
                }
            }
        }
    }

    /**
     * A null repCode means no parsed answer at all, from a network failure or an unreadable body,
     * so the network message is shown.
     */
    private fun errorOf(repCode: String?): String =
        if (repCode == null) "网络异常，请稍后再试" else "验证失败，请重试"

    /**
     * AES/ECB with the puzzle's secret key, base64; the plain text when there is no key.
     */
    private fun encrypt(text: String): String {
        val key = secretKey
        if (key.isNullOrEmpty()) {
            return text
        }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key's UTF-8 bytes are the AES key, so the key must be 16, 24 or 32 bytes long, or
        // init throws.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun decode(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) {
            return null
        }
        return try {
            // Drops a data URI prefix such as "data:image/png;base64," when present; without one,
            // the whole string is decoded.
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        private const val SLIDER_MAX = 1000
    }
}
