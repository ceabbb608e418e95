/*
 * Defines the contract for the home tab: a coupon reminder, a global new-tag configuration, a
 * jump-state check, a purchase channel config id and a comment red dot. Most Model calls take a
 * BaseRequest, while the Presenter methods take no request, so the Presenter supplies it.
 * getJumpState is the exception and passes a caller-given traceId through.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.response.CouponRemindResponse
import com.i61.aiutil.entity.net.response.GlobalNewTagResponse
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse

import io.reactivex.rxjava3.core.Flowable

/**
 * 首页hometab
 *
 */
interface MainTabContract {

    interface Model : IModel {
        fun getCouponRemind(request: BaseRequest): Flowable<BaseResponse<CouponRemindResponse>>

        fun getGlobalNewTag(request: BaseRequest): Flowable<BaseResponse<GlobalNewTagResponse>>

        fun getJumpState(traceId: String): Flowable<BaseResponse<Boolean>>

        /**
         * This call takes no request and yields a Long. Unlike the other Model calls, it has no
         * matching Presenter method or View callback in this contract.
         */
        fun getPurchaseChannelConfigId(): Flowable<BaseResponse<Long>>

        fun getUserCommentRedDot(request: BaseRequest): Flowable<BaseResponse<UserCommentRedDotResponse>>
    }

    interface View : BaseView {
        //更新佣金提现提醒信息
        fun couponRemind(data: CouponRemindResponse?)

        // 获取全局允许配置接口成功
        fun getGlobalNewTagSucceed(response: GlobalNewTagResponse?)

        /**
         * The result is a nullable Boolean, so a missing server value is distinct from false.
         */
        fun getJumpStateSucceed(response: Boolean?)

        /**
         * This is the only View method here with an empty default body, so implementations may
         * skip the red dot update but must write the other three callbacks.
         */
        fun updateUserCommentRedDotUI(responseData: UserCommentRedDotResponse?){}
    }

    interface Presenter : IPresenter {
        //获取佣金
        fun getCouponRemind()

        // 获取全局允许配置接口
        fun getGlobalNewTag()

        // 跳转商购页前&签约页前 查询跳转状态
        fun getJumpState(traceId: String)

        fun getUserCommentRedDot()
    }
}
