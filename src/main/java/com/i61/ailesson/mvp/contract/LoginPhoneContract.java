/*
 * Declares the contract for phone-number login. The Presenter sends SMS codes, logs in with a
 * one-click token or with a phone and code, looks up area info, checks the phone format and
 * verifies a graphic captcha. Every View callback has an empty default body, so a screen overrides
 * only the ones it uses and ignores the rest. The Model exposes each server call as a Flowable of
 * BaseResponse and takes one request object per call.
 */
package com.i61.ailesson.mvp.contract;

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
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.UserLandPageResponse;

import io.reactivex.rxjava3.core.Flowable;

public interface LoginPhoneContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {
        void getVerifyCode(String phone, String nationCode, boolean logout);

        void oneClickLogin(String token);

        /**
         * The phone, code and area code are passed as separate strings here, but the Model's
         * verifyPhoneCode receives them bundled in a single PhoneLoginRequest.
         */
        void phoneLogin(String phone, String verifyCode, String nationCode, String unionId, boolean needRsa);

        /**
         * This contract gives no Model method for area info, unlike the other Presenter calls,
         * which each line up with a Model call.
         */
        void getCurrAreaInfo();

        /**
         * 校验手机号
         */
        void checkPhoneFormat(String areaCode, String phone);

        void verifyGraph(String appId, String randStr, String verifyTicket);

        /**
         * This combines the phone and area code with the captcha ticket and random string, while
         * the Model's getSmsCodeByCaptcha takes one SendCodeRequest.
         */
        void getSmsCodeByCaptcha(String phone, String nationCode, String ticket, String randStr, boolean isSendCode);
    }

    //View层接口
    public interface View extends BaseView {
        /**
         * The empty default means a View that does not override this still compiles, and the
         * callback then does nothing.
         */
        default void getVerifyCodeSuccess(){}

        default void verifySuccess(LoginResponse loginResponse) {}

        default void checkVerificationCodeNumFail(){}//当日登录错误次数上限

        default void landPageSuccess(UserLandPageResponse response) {}

        default void landPageFail() {}

        default void updateNationCode(String code, String area){}

        default void verifyGraphSuccess(){}

        default void loginButtonEable(boolean enable){}

        /**
         * The View gets the server's CheckPhoneFormatResponse as it is, not a yes or no answer.
         */
        default void checkPhoneFormatResult(CheckPhoneFormatResponse response){}

        default void showCaptchaDialog(){}

        default void reqSmsCodeByCaptchaSuccess(RspSmsCode result){}
    }

    // Model层接口
    public interface Model extends IModel {
        /**
         * The request is answered with a String payload, while getVerifyCodeSuccess on the View
         * takes no arguments.
         */
        Flowable<BaseResponse<String>> requestVerifyCode(PhoneVerifyRequest phoneVerifyRequest);

        Flowable<BaseResponse<LoginResponse>> oneClickLogin(OneLoginRequest oneLoginRequest);

        Flowable<BaseResponse<LoginResponse>> verifyPhoneCode(PhoneLoginRequest phoneLoginRequest);

        /**
         * No Presenter method here maps directly to this call; checkVerificationCodeNumFail is its
         * only related View callback.
         */
        Flowable<BaseResponse<CheckVerificationCodeNumResultResponse>> checkVerificationCodeNum(LoginCheckVerificationCodeNumRequest request);

        /**
         * This takes no request object, and its result type is the same UserLandPageResponse that
         * landPageSuccess receives.
         */
        Flowable<BaseResponse<UserLandPageResponse>> getLandPage();

        Flowable<BaseResponse<VerifyGraphResultResponse>> verifyGraph(LoginVerifyGraphRequest request);

        Flowable<BaseResponse<CheckPhoneFormatResponse>> checkPhoneFormat(CheckPhoneFormatRequest request);

        Flowable<BaseResponse<RspSmsCode>> getSmsCodeByCaptcha(SendCodeRequest request);

    }
}
