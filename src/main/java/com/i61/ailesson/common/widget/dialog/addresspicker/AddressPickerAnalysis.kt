package com.i61.ailesson.common.widget.dialog.addresspicker

import android.view.View

/**
 * @describe 地址选择埋点分析
 **/
interface AddressPickerAnalysis {

    /**
     * 记录页面点击事件
     */
    fun trackViewAppClick(view:View,content:String?)
}
