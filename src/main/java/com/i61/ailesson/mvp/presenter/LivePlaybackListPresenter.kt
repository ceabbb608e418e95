/*
 * Loads pages of live playback entries through the model and turns each outcome into a view state
 * sent to the view model. fetchPlaybackList sets the page size, may show a progress dialog, and
 * uses fetchMode to choose between refresh states (0) and load-more states (1). For any other
 * mode, success and failure send nothing, and only the completion step reaches the view model.
 * Completion sends FetchComplete and dismisses the dialog.
 */
package com.i61.ailesson.mvp.presenter

import android.content.Context
import app.network.NetworkCallbackUtil
import com.i61.ailesson.mvp.base.WrapPresenter
import com.i61.ailesson.mvp.contract.LivePlaybackListContract
import com.i61.ailesson.mvp.model.LivePlaybackListModel
import com.i61.ailesson.mvp.viewmodel.LivePlaybackListVM
import com.i61.aiutil.entity.net.request.LivePlaybackListRequest
import com.i61.aiutil.entity.net.response.LivePlaybackListElement
import com.i61.base.listener.NetworkCallback
import com.i61.base.util.ProgressUtil2

class LivePlaybackListPresenter(
    var vm:LivePlaybackListVM,
    view: LivePlaybackListContract.View,
) :
    WrapPresenter<LivePlaybackListContract.Model, LivePlaybackListContract.View>(view),
    LivePlaybackListContract.Presenter {
    init {
        model = LivePlaybackListModel()
    }

    /**
     * Page size written into every request, and also the limit used to decide that load more has
     * reached the last page.
     */
    private val mPageSize = 60
    override fun fetchPlaybackList(entity: LivePlaybackListRequest, fetchMode: Int, first: Boolean) {
        val context: Context? = view?.context
        if (context != null) {
            if (first) {
                // The dialog is shown only when first is true and the view still has a context,
                // but onComplete dismisses it either way.
                ProgressUtil2.showProgressDialog(context)
            }
        }
        // Overwrites any page size the caller set, so the size check in onSuccess matches what was
        // requested.
        entity.pageSize = mPageSize

        // fetchMode: 0 = refresh, 1 = load more
        execute(model.fetchPlaybackList(entity), object : NetworkCallback<List<LivePlaybackListElement>> {
            override fun onSuccess(data: List<LivePlaybackListElement>?) {
                when (fetchMode) {
                    0 -> {
                        if (data.isNullOrEmpty()) {
                            vm.sendAction(LivePlaybackListVM.ViewState.EmptyView)
                        } else {
                            vm.sendAction(LivePlaybackListVM.ViewState.Refresh(data))
                        }
                    }
                    1 -> {
                        //返回空或者返回数量 < 一页大小，则是没有更多状态，否则则是加载更多状态
                        if (data.isNullOrEmpty() || data.size < mPageSize) {
                            // A null response becomes an empty list, so LoadMore never receives
                            // null.
                            val list=data?: mutableListOf()
                            vm.sendAction(LivePlaybackListVM.ViewState.LoadMore(list,true))
                        } else {
                            vm.sendAction(LivePlaybackListVM.ViewState.LoadMore(data,false))
                        }
                    }
                }
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                when (fetchMode) {
                    0 -> {
                        vm.sendAction(LivePlaybackListVM.ViewState.EmptyView)
                    }
                    1 -> {
                        // A failed load more sends an empty list with the no-more flag false, so
                        // paging is not marked as finished.
                        vm.sendAction(LivePlaybackListVM.ViewState.LoadMore(mutableListOf(), false))
                    }
                }
            }

            override fun onNetworkFail(code: Int, message: String?) {
                NetworkCallbackUtil.notifyError(this, code, message)
                when (fetchMode) {
                    0 -> {
                        vm.sendAction(LivePlaybackListVM.ViewState.EmptyView)
                    }
                    1 -> {
                        vm.sendAction(LivePlaybackListVM.ViewState.LoadMore(mutableListOf(), false))
                    }
                }
            }

            override fun onComplete() {
                vm.sendAction(LivePlaybackListVM.ViewState.FetchComplete)
                ProgressUtil2.dismissProgressDialog()
            }

        })
    }


}
