package com.i61.base.util

import androidx.annotation.DimenRes
import com.i61.base.application.BaseAppApplication

object UICompatUtils {
    /**
     * @param multi 默认乘以系数1
     * @return 把 R.dimen 资源转换为 px 的值
     */
    fun dm2px(@DimenRes dimen: Int, multi: Int = 1): Int {
        // Yields 0 when no context is available; a 20px dimen with multi 3 gives 60.
        return BaseAppApplication.getContext()?.resources?.getDimensionPixelSize(dimen)?.times(multi)
            ?: 0
    }

}
