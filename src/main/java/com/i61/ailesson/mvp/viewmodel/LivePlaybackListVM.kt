/*
 * Holds the playback list's view states in a LiveData, with lastLiveRoomId kept for the caller's
 * next page request.
 */
package com.i61.ailesson.mvp.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.i61.aiutil.entity.net.response.LivePlaybackListElement

/**
 * Playback list page state; the paging cursor is the liveRoomId of the last row shown.
 */
class LivePlaybackListVM : ViewModel() {

    sealed class ViewState {
        class Refresh(val playbackList: List<LivePlaybackListElement>) : ViewState()
        class LoadMore(val playbackList: List<LivePlaybackListElement>, val noMore: Boolean) : ViewState()
        object EmptyView : ViewState()
        object FetchComplete : ViewState()
    }

    val viewState = MutableLiveData<ViewState>()

    var lastLiveRoomId: Long? = null

    /**
     * setValue is allowed only on the main thread, so other threads post instead; states posted in
     * quick succession may collapse into the last one.
     */
    fun sendAction(state: ViewState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            viewState.value = state
        } else {
            viewState.postValue(state)
        }
    }
}
