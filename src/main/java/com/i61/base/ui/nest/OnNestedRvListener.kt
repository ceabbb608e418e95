package com.i61.base.ui.nest

/**
 * A page inside the nested list's bottom tab, told when the outer list refreshes.
 */
interface OnNestedRvListener {
    fun onRefresh()
}
