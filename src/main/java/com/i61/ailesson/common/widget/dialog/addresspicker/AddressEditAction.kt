/*
 * Base type carrying an address edit outcome: actionType holds one of the companion's string
 * constants and stays RETURN until set.
 */
package com.i61.ailesson.common.widget.dialog.addresspicker

/**
 * @describe 选择地址输入框
 **/
abstract class AddressEditAction {
    companion object {
        // 保存
        const val SAVE:String = "SAVE"

        // 删除
        const val DELETE:String = "DELETE"

        // 添加
        const val ADD:String = "ADD"

        // 返回
        const val RETURN:String = "RETURN"
    }

    /**
     * 操作类型
     */
    var actionType: String = RETURN

}
