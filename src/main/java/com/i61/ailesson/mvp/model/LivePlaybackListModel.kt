/*
 * Fetches the recorded videos for the live playback list. The request entity becomes a body
 * through toJsonRequestBody and goes to getRecordVideoList, and the resulting Flowable is handed
 * back to the presenter as is.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.LiveRoomService
import com.i61.ailesson.mvp.contract.LivePlaybackListContract
import com.i61.aiutil.entity.net.request.LivePlaybackListRequest
import com.i61.aiutil.entity.net.response.LivePlaybackListElement
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

class LivePlaybackListModel: BaseModel<LivePlaybackListContract.Presenter>(), LivePlaybackListContract.Model {

    /**
     * Created once when the model is built and reused by every fetch.
     */
    val service: LiveRoomService = createApi( LiveRoomService::class.java)

    override fun fetchPlaybackList(entity: LivePlaybackListRequest): Flowable<BaseResponse<List<LivePlaybackListElement>>> {
        val body = toJsonRequestBody(entity)
        return service.getRecordVideoList(body)
    }

    override fun onDestroy() {

    }
}
