/*
 * Declares empty Model, View and Presenter roles that add nothing to the base MVP interfaces.
 */
package com.i61.ailesson.mvp.contract

import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter

interface PayAddressContract {
    interface Model : IModel

    interface View : BaseView

    interface Presenter : IPresenter
}
