/*
 * Defines the contract for a my-works screen: category tabs, works per category, and sharing one
 * or several homeworks. The courseTitle never reaches the Model, so the Presenter carries it from
 * getHomeworkShare and getShareQRCode into the matching View callbacks. The QR step takes the
 * share data back in and returns it to the View together with a Bitmap.
 */
package com.i61.ailesson.mvp.contract

import android.graphics.Bitmap

import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.WorksTabDataResponse
import com.i61.aiutil.entity.net.request.UserWorkV2Request
import com.i61.aiutil.entity.net.response.MineWorksResp
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

interface MineWorksContract {

    interface Model : IModel {
        fun courseCategoryList(): Flowable<BaseResponse<List<WorksTabDataResponse>>>

        /**
         * The Model call is named V3 and takes a full UserWorkV2Request, while the Presenter
         * method is named V2 and takes only a category id, so the Presenter builds the request.
         */
        fun getUserWorkV3(request: UserWorkV2Request): Flowable<BaseResponse<MineWorksResp>>

        fun getHomeworkShare(id: Long,customUri:String?): Flowable<BaseResponse<HomeworkShareDataResponse>>

        fun getMultiHomeworkShare(courseId: Long, userCourseId: Long): Flowable<BaseResponse<MultiHomeworkShareDataResponse>>

    }

    interface View : BaseView {
        /**
         * Every View callback here has an empty default body, so each screen overrides only the
         * results it shows.
         */
        fun getWorksTabDataSuccess(list: List<WorksTabDataResponse>) {}
        fun updateMineWorkUI(data: MineWorksResp?){}

        fun getShareContentSuccess(data: HomeworkShareDataResponse?,courseTitle:String?) {}

        fun getMultiShareContentSuccess(shareDataResponse: MultiHomeworkShareDataResponse){}

        /**
         * The Bitmap is nullable, so this callback can report that no image was made while still
         * passing on the share data and the title.
         */
        fun getShareQRCodeSuccess(
            bitmap: Bitmap?,
            shareDataResponse: HomeworkShareDataResponse?,
            courseTitle: String?
        ) {
        }
    }

    interface Presenter : IPresenter {
        fun courseCategoryList()

        fun getUserWorkV2(courseCategoryId: Long)

        /**
         * The multi-share path needs both the course id and the user course id, and its View
         * callback takes a non-null response.
         */
        fun getMultiHomeworkShare(courseId: Long, userCourseId: Long)

        fun getHomeworkShare(id: Long, customUri: String?,courseTitle:String?)

        fun getShareQRCode(homeworkIdCode: Long,shareDataResponse: HomeworkShareDataResponse?,courseTitle:String?)
    }
}
