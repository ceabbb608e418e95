/*
 * Mutable tab entry: category id, title, and which tab to preselect.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 *作品广场tab类别
 */
@Keep
class WorkSquareTabData {
    var courseCategoryId: Long = 0
    var title: String? = ""

    //传给作品广场模块，用来，TabLayout选中指定的index
    var defaultTab: Long = 0
}
