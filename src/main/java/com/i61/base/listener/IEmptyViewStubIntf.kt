/*
 * Lets a screen inflate an empty view from a ViewStub with text and keep the inflated container.
 */
package com.i61.base.listener

import android.view.View
import android.view.ViewStub

interface IEmptyViewStubIntf {
    fun getEmptyViewStub(): ViewStub?

    fun showEmptyView(text: String?)

    fun getRealEmptyContainer(): View?

    fun setRealEmptyContainer(view: View?)
}
