/*
 * Asks the user to confirm a delivery address for an order and shows receiver, address and course
 * details. Callers store data with setAddressData and setOrderSimpleData and then call show().
 * show() reports exposure and calls update(), which copies those fields into the views, so data
 * set after showing needs another update() call. The modify and confirm buttons only notify the
 * listener and do not dismiss the dialog, while the close button dismisses first.
 */
package com.i61.ailesson.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.OrderSimpleData
import com.i61.aiutil.entity.bean.UserAddressSimpleData
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.GlideUtil
import com.i61.base.widget.CommonDialog

class ConfirmAddressDialog @JvmOverloads constructor(
    context: Context
) : CommonDialog(context) {
    private var userAddressSimpleData: UserAddressSimpleData? = null
    private var orderSimpleData: OrderSimpleData? = null
    var listener: Listener? = null
    private val exposureUtil = MarsUtil()
    /**
     * Defaults to true, so the close button stays hidden unless hideCloseIcon(false) is called
     * before update() runs.
     */
    private var hideCloseIcon: Boolean = true

    private fun initView() {
        findViewById<TextView>(R.id.btn_modify_address).setOnClickListener {
            MarsUtil.trackDialogClickPop("地址确认弹窗", "修改地址")
            listener?.let {
                // Without address data, the listener receives -1 as the address id.
                it.onModify(userAddressSimpleData?.addressId ?: -1)
            }
        }
        findViewById<TextView>(R.id.btn_confirm_address).setOnClickListener {
            MarsUtil.trackDialogClickPop("地址确认弹窗", "确定")
            listener?.let {
                it.onConfirm(userAddressSimpleData?.addressId ?: -1, orderSimpleData?.orderNo)
            }
        }

        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            MarsUtil.trackDialogClickPop("地址确认弹窗", "关闭")
            dismiss()
            listener?.let {
                it.onClose()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the window width to 80% of the app screen width, so 1080 px gives 864 px. The
        // attributes are assigned back so that the window applies them.
        window!!.attributes.apply {
            width = (ScreenUtils.getAppScreenWidth() * 0.8).toInt()
            gravity = Gravity.CENTER
            window!!.attributes = this
        }
        setContentView(R.layout.dialog_confirm_address)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    override fun show() {
        super.show()
        MarsUtil.trackDialogPop("地址确认弹窗")

        // Runs after super.show(), which creates the dialog and sets its content view on first
        // show, so the views that update() looks up already exist.
        update()
    }

    fun update() {
        findViewById<ImageView>(R.id.btn_close).visibility = if (hideCloseIcon) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // With an address, both rows are shown: the receiver as name and phone separated by two
        // spaces, and the address as province, city, area and detail joined with no separator.
        // Without one, both rows are hidden and their text is cleared so earlier values do not
        // remain.
        userAddressSimpleData?.let { userAddress ->
            findViewById<LinearLayout>(R.id.logistics_receiver).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_logistics_receiver).text = "${userAddress.name}  ${userAddress.phone}"
            findViewById<LinearLayout>(R.id.logistics_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_logistics_address).text = "${userAddress.province}${userAddress.city}${userAddress.area}${userAddress.detailAddress}"
        } ?: run {
            findViewById<LinearLayout>(R.id.logistics_receiver).visibility = View.GONE
            findViewById<TextView>(R.id.tv_logistics_receiver).text = ""
            findViewById<LinearLayout>(R.id.logistics_address).visibility = View.GONE
            findViewById<TextView>(R.id.tv_logistics_address).text = ""
        }
        GlideUtil.loadRoundedPicture(findViewById<ImageView>(R.id.imv_course_img) , orderSimpleData ?.expressImgUrl, 8)
        findViewById<TextView>(R.id.tv_course_title).text = orderSimpleData?.subjectTitle
        findViewById<TextView>(R.id.tv_course_open_title).text = context.resources.getString(R.string.dialog_open_time) + orderSimpleData?.openCourseTime
    }

    fun hideCloseIcon(hide: Boolean) {
        hideCloseIcon = hide
    }

    fun setAddressData(addressData: UserAddressSimpleData?) {
        this.userAddressSimpleData = addressData
    }

    fun setOrderSimpleData(orderSimpleData: OrderSimpleData) {
        this.orderSimpleData = orderSimpleData
    }

    interface Listener {
        fun onModify(addressId: Long)
        fun onConfirm(addressId: Long, orderNo: String?)
        fun onClose()
    }
}
