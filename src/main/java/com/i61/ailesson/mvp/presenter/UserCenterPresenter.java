/*
 * Loads the data for the user's own profile page by zipping three requests (user info, CMS page
 * content and user data) into one combined response. It then refreshes the locally stored user
 * profile and hands the page content to the view. zipComboData builds the merged Flowable and
 * decides which sub-response's code stands for the whole. getCmsMine runs it and applies the
 * result, and markReadCouponRemind sends a separate request whose result the view never sees. View
 * callbacks are guarded against a missing view.
 */
package com.i61.ailesson.mvp.presenter;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.UserCenterContract;
import com.i61.ailesson.mvp.model.UserCenterModel;
import com.i61.ailesson.mvp.ui.activity.FillInUserInfoActivity;
import com.i61.aiutil.entity.net.request.CmsRequest;
import com.i61.aiutil.entity.net.request.GetUserInfoRequest;
import com.i61.aiutil.entity.net.response.UserDataListResponse;
import com.i61.aiutil.entity.net.response.UserInfoResponse;
import com.i61.aiutil.entity.net.response.UserMineComboResponse;
import com.i61.base.entity.UserInfoData;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.mvp.BaseRequest;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.BaseResponse;
import com.i61.cms.data.CmsResponse;
import com.i61.module.dlsaturn.DLSaturn;

import io.reactivex.rxjava3.core.Flowable;

import app.network.NetworkCallbackUtil;

import org.jetbrains.annotations.NotNull;

public class UserCenterPresenter extends WrapPresenter<UserCenterContract.Model, UserCenterContract.View> implements UserCenterContract.Presenter {

    public UserCenterPresenter(UserCenterContract.View view) {
        super(view);
        model = new UserCenterModel();
    }

    @Override
    public void getCmsMine(@NotNull String sequenceId) {
        // When either the view or the model is absent, the method returns before any request is
        // made, so no callback fires at all.
        if (ObjectUtils.isEmpty(view)||ObjectUtils.isEmpty(model)){
            return;
        }
        // The sequenceId becomes the CMS page code, and true is passed to the user info request as
        // showVipTag.
        Flowable<BaseResponse<UserMineComboResponse>> flowable = zipComboData(sequenceId,true);
        execute(flowable, new NetworkCallback<UserMineComboResponse>() {
            @Override
            public void onSuccess(UserMineComboResponse cmsResponseBaseResponse) {
                // The view is checked again here because this runs after getCmsMine has already
                // returned.
                if (ObjectUtils.isEmpty(view)){
                    return;
                }
                if (ObjectUtils.isEmpty(cmsResponseBaseResponse)){
                    return;
                }
                //更新用户信息
                UserInfoResponse userInfoResponse = cmsResponseBaseResponse.getUserInfoResponse();
                // The user info part can be empty even when the combined code is success, because
                // zipComboData never checks its code. The stored profile is changed only when it
                // is present.
                if (ObjectUtils.isNotEmpty(userInfoResponse)) {
                    // Fields are copied onto the already stored UserInfoData, so fields not set
                    // here, such as the user id, keep their stored values.
                    UserInfoData userInfoData = UserInfoManager.getInstance().getUserInfo();
                    userInfoData.setAvatarUrl(userInfoResponse.getHeadUrl());
                    userInfoData.setName(userInfoResponse.getNickName());
                    userInfoData.setGender(userInfoResponse.getSex());
                    userInfoData.setBirthMonth(userInfoResponse.getBirthMonth());
                    userInfoData.setBirthYear(userInfoResponse.getBirthYear());
                    userInfoData.setPhone(userInfoResponse.getPhone());
                    userInfoData.setArea(userInfoResponse.getArea());
                    userInfoData.setPaintingExperience(userInfoResponse.getPaintingExperience());
                    UserInfoManager.getInstance().saveOrUpdateUserInfo(userInfoData);
                    DLSaturn.setUserId(userInfoData.getUserId());
                    // The fill-in reminder appears only when the server asks for it and
                    // FillInUserInfoActivity reports that its page has not been entered.
                    if (userInfoResponse.getNeedRemain() && !FillInUserInfoActivity.Companion.hasEnterPage()) {
                        view.showRemainFillAge();
                    }
                }
                // Page content and user data reach the view whether or not user info was present.
                view.cmsMineSuccess(cmsResponseBaseResponse.getCmsResponse(),cmsResponseBaseResponse.getUserDataListResponse());
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                if (ObjectUtils.isNotEmpty(view)){
                    view.cmsMineFail();
                    view.showMessage(message);
                }
            }

            @Override
            public void onNetworkFail(int type, String message) {
                if (ObjectUtils.isNotEmpty(view)){
                    view.onNetworkFailUI();
                    view.showMessage(message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The zip emits one merged item once each of the three flowables has emitted. An error from
     * any of them ends the zip with that error instead.
     */
    private Flowable<BaseResponse<UserMineComboResponse>> zipComboData(@NotNull String pageId,boolean showVipTag){
        CmsRequest request = new CmsRequest();
        request.setPageCode(pageId);
        GetUserInfoRequest getUserInfoRequest=new GetUserInfoRequest(showVipTag);
        Flowable<BaseResponse<UserInfoResponse>> userInfoFlowable = model.getUserInfoV2(getUserInfoRequest);
        Flowable<BaseResponse<CmsResponse>> cmsFlowable = model.cmsMine(request);
        Flowable<BaseResponse<UserDataListResponse>> userDataFlowable = model.getUserData(new BaseRequest());
        return Flowable.zip(userInfoFlowable, cmsFlowable, userDataFlowable, (userInfoRsp, cmsRsp, userDataRsp) -> {
            BaseResponse<UserMineComboResponse> mergedResponse = new BaseResponse<>();
            // The combo always carries all three payloads, even when one of the sub-response codes
            // is a failure.
            UserMineComboResponse combo = new UserMineComboResponse(userInfoRsp.getData(), cmsRsp.getData(),userDataRsp.getData());
            mergedResponse.setData(combo);
            // A CMS failure takes precedence, then a user data failure; otherwise the result is
            // success with the user info message. For example, CMS success combined with a failing
            // user data code yields the user data code, message and succeed flag.
            if (cmsRsp.getCode() != NetworkConstants.BIZ_CODE_SUCCESS) {
                mergedResponse.setCode(cmsRsp.getCode());
                mergedResponse.setMessage(cmsRsp.getMessage());
                mergedResponse.setSucceed(cmsRsp.getSucceed());
            } else if (userDataRsp.getCode() != NetworkConstants.BIZ_CODE_SUCCESS) {
                mergedResponse.setCode(userDataRsp.getCode());
                mergedResponse.setMessage(userDataRsp.getMessage());
                mergedResponse.setSucceed(userDataRsp.getSucceed());
            } else {
                mergedResponse.setCode(NetworkConstants.BIZ_CODE_SUCCESS);
                mergedResponse.setMessage(userInfoRsp.getMessage());
                mergedResponse.setSucceed(userInfoRsp.getSucceed());
            }
            // The CMS sequence code and strategy id are recorded with StatisticManager on every
            // merge that has CMS data, whatever the merged code is.
            if(combo.getCmsResponse()!=null){
                StatisticManager.getInstance().addSensorsDataABTest(combo.getCmsResponse().getSequenceCode());
                StatisticManager.getInstance().addSensorsDataStrategyId(combo.getCmsResponse().getStrategyId());
            }
            LogUtil.debug("mine zipComboData = "+GsonUtils.toJson(mergedResponse));
            return mergedResponse;
        });
    }

    @Override
    public void markReadCouponRemind() {
        // Only a network failure is acted on, through NetworkCallbackUtil; success and business
        // failure leave the view untouched.
        execute(model.markReadCouponRemind(new BaseRequest()), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object objectBaseResponse) {

            }

            @Override
            public void onBizFail(int code, String message, Object data) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int type, String message) {
                NetworkCallbackUtil.notifyError(this,type,message);
            }
        });
    }
}
