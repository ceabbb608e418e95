/*
 * Callbacks for the address picker; every method has a default body, so implementers override only
 * what they need.
 */
package com.i61.ailesson.common.widget.dialog.addresspicker

import com.i61.ailesson.mvp.ui.activity.AddressActivity
import com.i61.aiutil.entity.net.response.AddressResponse

/**
 * @describe 选择地址回调
 **/
interface AddressPickerAction {

    /**
     * 选择了地址
     */
    fun onSelectedAddress(fromUser:Boolean,addressId:Long,address:AddressResponse ) {

    }


    /**
     * The default ignores addressId and passes address and canDelete on to
     * AddressActivity.jump2AddressActivity.
     */
    fun onAddressEdit(addressId:Long,address:AddressResponse,canDelete:Boolean = true) {
        AddressActivity.jump2AddressActivity(address,canDelete)
    }

    /**
     * 地址选择界面的关闭按钮被点击了
     */
    fun onClickedAddressPickerCloseButton(){

    }
}
