/*
 * Feeds the user center page. User data, marking coupon reminders read, the activity link check
 * and user info come from UserCenterService, and CMS content comes from CmsService. Each call
 * creates its proxy with createApi and passes any request through toJsonRequestBody.
 */
package com.i61.ailesson.mvp.model;

import com.i61.ailesson.common.network.service.CmsService;
import com.i61.ailesson.common.network.service.UserCenterService;
import com.i61.ailesson.mvp.contract.UserCenterContract;
import com.i61.aiutil.entity.net.request.CmsRequest;
import com.i61.aiutil.entity.net.request.GetUserInfoRequest;
import com.i61.aiutil.entity.net.response.ActivityLinkResponse;
import com.i61.aiutil.entity.net.response.UserDataListResponse;
import com.i61.aiutil.entity.net.response.UserInfoResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.network.response.BaseResponse;
import com.i61.cms.data.CmsResponse;

import io.reactivex.rxjava3.core.Flowable;

import org.jetbrains.annotations.NotNull;

public class UserCenterModel extends BaseModel implements UserCenterContract.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<UserDataListResponse>> getUserData(BaseRequest request) {
        return createApi(UserCenterService.class).getUserData(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<Object>> markReadCouponRemind(BaseRequest request) {
        return createApi(UserCenterService.class).markReadCouponRemind(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<ActivityLinkResponse>> checkoutActivityLink() {
        // The only call in this class that sends no body.
        return createApi(UserCenterService.class).checkoutActivityLink();
    }

    @Override
    public Flowable<BaseResponse<UserInfoResponse>> getUserInfoV2(GetUserInfoRequest request) {
        // Named getUserInfoV2 in the contract but calls the service's getUserInfo.
        return createApi(UserCenterService.class).getUserInfo(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<CmsResponse>> cmsMine(@NotNull CmsRequest request) {
        // cmsMine is served by the CMS service's cmsRequestHome method.
        return createApi(CmsService.class).cmsRequestHome(toJsonRequestBody(request));
    }

}
