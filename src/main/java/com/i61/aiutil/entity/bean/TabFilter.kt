/*
 * CourseTable implementation that stores the selected tab index in a mutable field.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class TabFilter(var selectedIndex:Int):CourseTable
