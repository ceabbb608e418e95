/*
 * Callbacks from the address picker, all with default bodies so implementers override only what
 * they need; the edit default routes to the address page.
 */
package com.i61.aicourse.ui.dialog.addresspicker

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.i61.aiutil.entity.net.response.AddressResponse

interface AddressPickerAction {
    //点击地址关闭按钮
    fun onClickedAddressPickerCloseButton() {

    }

    /**
     * Passes the address as JSON and the delete permission; addressId is not used.
     */
    fun onAddressEdit(addressId: Long, address: AddressResponse, canDelete: Boolean = true) {
        ARouter.getInstance().build("/app/AddressActivity")
            .withString("select_address", GsonUtils.toJson(address))
            .withBoolean("can_delete", canDelete)
            .navigation()
    }

    /**
     * 选择了地址，回调此方法
     * @param fromUser 是否用户自己选择的地址，还是内部加载地址列表时自动选择的
     */
    fun onSelectedAddress(fromUser: Boolean, addressId: Long, address: AddressResponse) {

    }
}
