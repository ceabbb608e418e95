/*
 * Covers each server step of logging in by phone: the landing page, format and attempt-count
 * checks, captcha verification, sending codes and the login itself. Each method builds a new
 * LoginRegistryService proxy with createApi and returns its Flowable to the presenter untouched.
 * Most requests go through toJsonRequestBody. getLandPage and getSmsCodeByCaptcha send separate
 * values instead, and oneClickLogin uses a different body builder.
 */
package com.i61.ailesson.mvp.model;

import com.braririo.util.ChannelUtil;
import com.i61.ailesson.common.network.service.LoginRegistryService;
import com.i61.ailesson.mvp.contract.LoginPhoneContract;
import com.i61.aiutil.entity.net.request.CheckPhoneFormatRequest;
import com.i61.aiutil.entity.net.request.LoginCheckVerificationCodeNumRequest;
import com.i61.aiutil.entity.net.request.LoginVerifyGraphRequest;
import com.i61.aiutil.entity.net.request.OneLoginRequest;
import com.i61.aiutil.entity.net.request.PhoneLoginRequest;
import com.i61.aiutil.entity.net.request.PhoneVerifyRequest;
import com.i61.aiutil.entity.net.request.SendCodeRequest;
import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse;
import com.i61.aiutil.entity.net.response.CheckVerificationCodeNumResultResponse;
import com.i61.aiutil.entity.net.response.LoginResponse;
import com.i61.aiutil.entity.net.response.RspSmsCode;
import com.i61.aiutil.entity.net.response.VerifyGraphResultResponse;
import com.i61.base.application.BaseAppApplication;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.UserLandPageResponse;

import io.reactivex.rxjava3.core.Flowable;

public class LoginPhoneModel extends BaseModel<LoginPhoneContract.Presenter> implements  LoginPhoneContract.Model{

    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<BaseResponse<UserLandPageResponse>> getLandPage() {
        // The access token and channel are read when this method runs, so the request carries
        // whoever is logged in at that moment. getUserInfo() is dereferenced directly, so it must
        // not return null here.
        return createApi(LoginRegistryService.class).getLandPage(
                UserInfoManager.getInstance().getUserInfo().getAccessToken(),
                ChannelUtil.getChannel(BaseAppApplication.getContext()));
    }

    @Override
    public Flowable<BaseResponse<CheckPhoneFormatResponse>> checkPhoneFormat(CheckPhoneFormatRequest request) {
        return createApi(LoginRegistryService.class).checkPhoneFormat(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<CheckVerificationCodeNumResultResponse>> checkVerificationCodeNum(LoginCheckVerificationCodeNumRequest request) {
        return createApi(LoginRegistryService.class).checkVerificationCodeNum(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<VerifyGraphResultResponse>> verifyGraph(LoginVerifyGraphRequest request) {
        return createApi(LoginRegistryService.class).verifyGraph(toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<RspSmsCode>> getSmsCodeByCaptcha(SendCodeRequest request) {
        // Unlike the other methods, the request object is not sent as a body. Four of its fields
        // are passed as separate arguments, and the last parameter always gets a fixed true.
        return createApi(LoginRegistryService.class).getSmsCodeByCaptcha(request.getAppSceneKey(), request.getCaptchaSencondCode(), request.getMobile(), request.getAreaCode(), true);
    }

    @Override
    public Flowable<BaseResponse<String>> requestVerifyCode(PhoneVerifyRequest request) {
        // The model and service names differ: requestVerifyCode calls getVerifyCode, and the
        // payload is a plain String.
        return createApi(LoginRegistryService.class).getVerifyCode(toJsonRequestBody(request));
    }


    @Override
    public Flowable<BaseResponse<LoginResponse>> verifyPhoneCode(PhoneLoginRequest request) {
        // verifyPhoneCode performs the login through phoneLogin and yields a full LoginResponse,
        // not just a check result.
        return createApi(LoginRegistryService.class).phoneLogin( toJsonRequestBody(request));
    }

    @Override
    public Flowable<BaseResponse<LoginResponse>> oneClickLogin(OneLoginRequest request) {
        // Unlike every other request in these models, the body is built with
        // toJsonRequestBodyNoEscape instead of toJsonRequestBody.
        return createApi(LoginRegistryService.class).oneClickLogin(toJsonRequestBodyNoEscape(request));
    }


}
