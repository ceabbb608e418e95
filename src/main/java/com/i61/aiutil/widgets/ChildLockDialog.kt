/*
 * Shows a keypad dialog that unlocks only when the user taps three digits matching three randomly
 * chosen numbers, which are shown in the prompt as the characters from numberMap. randomNumber
 * fills the target lists, and keypad taps go through saveUserPressNumber. The third tap triggers
 * checkNumberList, which after a short delay either succeeds and dismisses, or fails, clears
 * everything and shakes the input row. The end of the shake draws a fresh target, so every failure
 * gives a new puzzle. Outcomes go to the optional listener and, when opened from RN, are also
 * posted on EventBus as ChildLockData with 1, -1 or 0.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.extend.setVisible
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ThreadUtils
import com.i61.aiutil.R
import com.i61.aiutil.entity.ChildLockData
import com.i61.aiutil.view.NumberLayout
import com.i61.base.base.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.UiUtils
import com.i61.base.widget.CommonListDialog
import org.greenrobot.eventbus.EventBus

open class ChildLockDialog(context: Context) : CommonListDialog(context) {
    private var mListener: OnLockStatusListener? = null

    private var mNumberLayout: NumberLayout? = null

    //数字集合
    private val numberMap = mutableMapOf(
        Pair(1, "壹"), Pair(2, "贰"), Pair(3, "叁"), Pair(4, "肆"), Pair(5, "伍"),
        Pair(6, "陆"), Pair(7, "柒"), Pair(8, "捌"), Pair(9, "玖")
    )

    /**
     * These are parallel lists: randomStrList[i] is the displayed form of randomNumberList[i], and
     * only the numbers are compared with taps.
     */
    private var randomStrList = mutableListOf<String>()
    private var randomNumberList = mutableListOf<Int>()
    private var lockInputAdapter: BaseAdapter? = null
    private var fromWhere = FROM_NATIVE

    val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
    /**
     * Keypad click listeners read this flag; it is false while an entry is being checked or the
     * lists are cleared, and true once randomNumber has drawn a target.
     */
    @Volatile
    var canInput = false
    /**
     * Holds the digits the user has tapped, in order; it is checked once it holds three.
     */
    private val saveNumberList = mutableListOf<Int>()

    init {
        canInput = true
        clearNumberList()
    }

    companion object {
        //哪里过来
        private const val FROM_WHERE = "from_where"

        //来自RN
        const val FROM_RN = 1

        //来自native
        const val FROM_NATIVE = 2
    }

    fun setFromWhere(fromWhere: Int = FROM_NATIVE) {
        this.fromWhere = fromWhere
    }

    fun setOnSelectListener(listener: OnLockStatusListener?) {
        this.mListener = listener
    }

    interface OnLockStatusListener {
        fun onSucceed();

        fun onFailed();

        fun onCancel();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setGravity(Gravity.CENTER)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.verticalMargin = 0f
        attributes?.horizontalMargin = 0f
        window?.attributes = attributes
        setCancelable(false)
        // Because neither the back key nor outside taps can close the dialog, the only exits are
        // checkSucceed and cancelClick.
        setCanceledOnTouchOutside(false) //如果设置了false，返回键不能取消，屏幕外不能取消
        rootView.setBackgroundColor(Color.TRANSPARENT)
        randomNumber()
    }

    override fun initView() {
        initAdapter()
    }

    private fun initAdapter() {

        val headerAdapter: BaseAdapter = object : BaseAdapter(getContext(), LinearLayoutHelper()) {

            override fun getItemCount(): Int = 1

            override fun getItemId(): Int = R.layout.item_header

            override fun viewBindData(holder: VH, position: Int) {
                val headerPic = holder.getView<ImageView>(R.id.item_header)
                ThreadUtils.runOnUiThread {
                    GlideUtil.loadPicture(headerPic, R.mipmap.head_pic, 133, 66)
                }
            }
        }

        lockInputAdapter = object : BaseAdapter(getContext(), LinearLayoutHelper()) {

            override fun getItemCount(): Int = 1

            override fun getItemId(): Int = R.layout.item_lock_input

            override fun viewBindData(holder: VH, position: Int) {
                var textStr = " "
                for (str in randomStrList) {
                    textStr += "$str "
                }
                holder.getView<TextView>(R.id.tv_verify_number).text = textStr
                // The close icon is shown only outside portrait; in portrait, the
                // closeHeaderAdapter row supplies the back button instead.
                holder.getView<ImageView>(R.id.iv_close).setVisible(this@ChildLockDialog.context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT)
                holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
                    cancelClick()
                }
                // The NumberLayout is captured on bind so later taps, clears and the shake can
                // reach it; before this bind runs, those calls are skipped through ?.
                mNumberLayout = holder.getView<NumberLayout>(R.id.numberlayout)
            }
        }

        // Lays the nine keys out in three columns, forming a 3x3 keypad.
        val gridHelper = GridLayoutHelper(3, 1, UiUtils.dp2px(8f), UiUtils.dp2px(12f))
        gridHelper.setAutoExpand(true)
        gridHelper.setPadding(UiUtils.dp2px(20f), UiUtils.dp2px(24f), UiUtils.dp2px(20f), UiUtils.dp2px(20f))
        gridHelper.setLayoutViewBindListener { view, _ -> view.background = context.resources.getDrawable(R.drawable.bg_lock_10, null) }

        val lockNumberAdapter: BaseAdapter = object : BaseAdapter(getContext(), gridHelper) {

            override fun getItemCount(): Int = 9

            override fun getItemId(): Int = R.layout.item_number_keypad

            override fun viewBindData(holder: VH, position: Int) {
                // position is 0-based, so key labels and the value passed on tap run from 1 to 9.
                holder.getView<TextView>(R.id.tv_number).text = "${position + 1}"
                holder.getView<TextView>(R.id.tv_number).setOnClickListener {
                    if (canInput) {
                        saveUserPressNumber(position + 1)
                    }
                }
            }
        }

        val closeHeaderAdapter: BaseAdapter = object : BaseAdapter(getContext(), LinearLayoutHelper()) {

            override fun getItemCount(): Int = 1

            override fun getItemId(): Int = R.layout.item_header

            override fun viewBindData(holder: VH, position: Int) {
                val backIcon = holder.getView<ImageView>(R.id.item_header)
                holder.getView<View>(R.id.item_header).setOnClickListener {
                    cancelClick()
                }

                ThreadUtils.runOnUiThread {
                    GlideUtil.loadPicture(backIcon, R.drawable.btn_popup_back, 40, 40)
                }
            }
        }

        val blankHeaderAdapter: BaseAdapter = object : BaseAdapter(getContext(), LinearLayoutHelper()) {

            override fun getItemCount(): Int  = 1

            override fun getItemId(): Int = R.layout.item_replace

            override fun viewBindData(holder: VH, position: Int) {}
        }

        // Adapter order fixes the top-to-bottom layout. Portrait adds the picture header above and
        // a back-button row below, while landscape puts a blank row below instead.
        context.apply {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                addAdapter(headerAdapter)
            addAdapter(lockInputAdapter!!)
            addAdapter(lockNumberAdapter)
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                addAdapter(closeHeaderAdapter)
            else
                addAdapter(blankHeaderAdapter)
        }

        getRecyclerView().setNestedScrollingEnabled(false)
        setupAdapters()
    }

    /**
     * Draws three digits independently, so repeats are possible. For example, 4, 7, 4 gives
     * randomNumberList [4, 7, 4], and the prompt row shows each mapped character followed by a
     * space, after a leading space.
     */
    private fun randomNumber() {
        for (i in 1..3) {
            val randomNum = (1..9).random()
            val randomStr = numberMap[randomNum]
            randomStr?.let {
                randomNumberList.add(randomNum)
                randomStrList.add(it)
            }
        }
        canInput = true

        // Rebinds the prompt row 50 ms later so it shows the new characters; ?. skips the refresh
        // while lockInputAdapter is unassigned.
        rootView.postDelayed({
            //通知适配器改变
            lockInputAdapter?.notifyDataSetChanged()
        }, 50)
    }

    /**
     * With a size of 0 or 1, a tap just appends and redraws. The third tap (size 2 before adding)
     * also runs the check, and canInput then keeps further taps out until a new target exists.
     */
    internal fun saveUserPressNumber(n: Int) {
        val saveListSize = saveNumberList.size
        when (saveListSize) {
            in 0..1 -> {
                saveNumberList.add(n)
                mNumberLayout?.setInputNumbers(saveNumberList)
            }
            else -> {
                saveNumberList.add(n)
                mNumberLayout?.setInputNumbers(saveNumberList)
                checkNumberList()
            }
        }
    }

    /**
     * Compares position by position. For example, target 4,7,2 with taps 4,7,3 differs at index 2
     * and schedules checkFailed after 200 ms, while a full match schedules checkSucceed. canInput
     * stays false in both cases.
     */
    private fun checkNumberList() {
        canInput = false
        for (i in 0 until 3) {
            if (randomNumberList[i] != saveNumberList[i]) {
                rootView.postDelayed({
                    //抖动
                    checkFailed()
                }, 200)
                return
            }
        }
        rootView.postDelayed({
            checkSucceed()
        }, 200)
    }

    /**
     * Clears both the taps and the target; the shake's end then calls randomNumber, which draws a
     * new target and re-enables input.
     */
    private fun checkFailed() {
        if (fromWhere == FROM_RN) {
            EventBus.getDefault().post(ChildLockData(-1))
        }
        clearNumberList()
        translateShakeAnimation()
        mListener?.onFailed()
    }

    private fun checkSucceed() {
        if (fromWhere == FROM_RN) {
            EventBus.getDefault().post(ChildLockData(1))
        }
        mListener?.onSucceed()
        dismiss()
    }

    /**
     * Reached from the landscape close icon or the portrait back row.
     */
    private fun cancelClick() {
        if (fromWhere == FROM_RN) {
            EventBus.getDefault().post(ChildLockData(0))
        }
        mListener?.onCancel()
        dismiss()
    }

    /**
     * Because the target lists are emptied too, the prompt and any comparison have nothing to use
     * until randomNumber refills them.
     */
    private fun clearNumberList() {
        canInput = false
        saveNumberList.clear()
        randomStrList.clear()
        randomNumberList.clear()
        mNumberLayout?.setInputNumbers(saveNumberList)
    }

    /**
     * onAnimationEnd of this listener is what draws a new target after a failure.
     */
    private fun translateShakeAnimation() {
        mNumberLayout?.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                randomNumber()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

}
