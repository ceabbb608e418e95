/*
 * Declares the Model, View and Presenter roles for a playback list. The Model turns a
 * LivePlaybackListRequest into a Flowable of a wrapped list, and the Presenter takes the same
 * request plus a fetchMode and a first flag and returns nothing.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.LivePlaybackListRequest
import com.i61.aiutil.entity.net.response.LivePlaybackListElement
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface LivePlaybackListContract {
    interface Model : IModel {
        fun fetchPlaybackList(entity: LivePlaybackListRequest):
                Flowable<BaseResponse<List<LivePlaybackListElement>>>
    }

    /**
     * The View adds no members beyond BaseView, so playback results have no dedicated callback in
     * this contract.
     */
    interface View : BaseView {

    }

    interface Presenter : IPresenter {
        fun fetchPlaybackList(entity: LivePlaybackListRequest, fetchMode: Int, first: Boolean)
    }
}
