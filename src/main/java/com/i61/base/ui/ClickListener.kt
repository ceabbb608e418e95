/*
 * Callback with a default no-op body, fired by ViewStatus prompt buttons.
 */
package com.i61.base.ui

interface ClickListener {
    fun onClickCustom() {}
}
