/*
 * Lets a screen show a reload view from a ViewStub, handle its click, and keep the inflated
 * container.
 */
package com.i61.base.listener

import android.view.View
import android.view.ViewStub

/**
 * 异常界面
 */
interface IReloadViewStubIntf {
    fun getReloadViewStub(): ViewStub?

    fun showReloadView()

    fun onReloadClick()

    fun getRealReloadContainer(): View?

    fun setRealReloadContainer(v: View?)
}
