/*
 * Turns login-screen actions into requests and sends the results back to the view. The actions are
 * sending an SMS code, with or without a captcha, checking a phone number's format, logging in
 * with phone and code or with a one-click token, verifying a captcha, looking up the current area
 * and loading the landing page. Most actions build a request, pass the model's call to the
 * inherited execute with a NetworkCallback, and let its success, business-failure, network-failure
 * and completion hooks update the view. A progress dialog opened before a request is dismissed in
 * onComplete. A successful login broadcasts a "login_success" event, fetches the parent-monitor
 * config and tags statistics and crash reports with the user id.
 */
package com.i61.ailesson.mvp.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.common.network.support.SupportModel;
import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.LoginPhoneContract;
import com.i61.ailesson.mvp.model.LoginPhoneModel;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aiutil.entity.net.request.CheckPhoneFormatRequest;
import com.i61.aiutil.entity.net.request.LoginVerifyGraphRequest;
import com.i61.aiutil.entity.net.request.OneLoginRequest;
import com.i61.aiutil.entity.net.request.PhoneLoginRequest;
import com.i61.aiutil.entity.net.request.PhoneVerifyRequest;
import com.i61.aiutil.entity.net.request.SendCodeRequest;
import com.i61.aiutil.entity.net.response.AreaInfoResp;
import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse;
import com.i61.aiutil.entity.net.response.LoginResponse;
import com.i61.aiutil.entity.net.response.RspSmsCode;
import com.i61.aiutil.manager.ParentMonitorManager;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.UserLandPageResponse;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.device.DeviceInfoUtil;
import com.i61.payment.http.ResultCallBack;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the phone login screen. The inherited fields model and view are used by every
 * callback, and most callbacks check view for null before touching it.
 */
public class LoginPhonePresenter extends WrapPresenter<LoginPhoneContract.Model, LoginPhoneContract.View> implements LoginPhoneContract.Presenter {

    /**
     * Serves only the area lookup, which reports through a ResultCallBack instead of the execute
     * and NetworkCallback path used by the other requests.
     */
    private final SupportModel mSupportModel;

    public LoginPhonePresenter(LoginPhoneContract.View view) {
        super(view);
        // Sets the inherited model. Every request except the area lookup goes through this
        // LoginPhoneModel instance.
        model = new LoginPhoneModel();
        mSupportModel = new SupportModel();
    }

    /**
     * 发送验证码
     *
     * @param phone 当前电话
     */
    @Override
    public void getVerifyCode(String phone, String area, boolean isShowLoading) {
        // The dialog is shown only when the caller asks for it. onComplete reads the same captured
        // flag, so the dialog is dismissed only when this call opened it.
        if (isShowLoading) {
            ProgressUtil2.showProgressDialogWithData(view.getContext());
        }
        PhoneVerifyRequest phoneVerifyRequest = new PhoneVerifyRequest();
        phoneVerifyRequest.setPhone(phone);
        phoneVerifyRequest.setArea(area);
        execute(model.requestVerifyCode(phoneVerifyRequest), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(@Nullable Void data) {
                if (view == null) {
                    return;
                }
                view.getVerifyCodeSuccess();
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                // Business failures go to the remote error log (slsError), while network failures
                // below use the local LogUtil.log.
                LogUtil.slsError("LGOGIN", "requestVerifyCode failed code:" + code + " ,message:" + message);
                if (view == null) {
                    return;
                }
                // An empty server message falls back to the generic localized verify-failure text,
                // so the user always sees some message.
                if (TextUtils.isEmpty(message)) {
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                } else {
                    view.showMessage(message);
                }
            }

            @Override
            public void onNetworkFail(int code, String message) {
                LogUtil.log("NETWORK", "requestVerifyCode failed code:" + code + " ,message:" + message);
                view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
            }

            @Override
            public void onComplete() {
                if (isShowLoading) {
                    ProgressUtil2.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 手机号验证码登录
     *
     * @param phone
     * @param verifyCode
     */
    @Override
    public void phoneLogin(String phone, String verifyCode, String code, String area, boolean isNoUseInterface) {
        if (view != null) {
            // The button is disabled before delegating. realPhoneLogin disables it again and turns
            // it back on in its callbacks.
            view.loginButtonEable(false);
        }
        realPhoneLogin(phone, verifyCode, code, area);
    }

    /**
     * 真正的登录
     *
     * @param phone
     * @param verifyCode
     */
    private void realPhoneLogin(String phone, String verifyCode, String code, String area) {

        // The button state and the progress dialog change only when a view exists. The request is
        // still built and sent either way.
        if (view != null) {
            view.loginButtonEable(false);
            ProgressUtil2.showProgressDialogWithData(view.getContext());
        }

        PhoneLoginRequest verifyPhoneCodeRequest = new PhoneLoginRequest();
        verifyPhoneCodeRequest.setPhone(phone);
        verifyPhoneCodeRequest.setCode(verifyCode);
        // Besides phone and code, the request carries the device id, device model, register source
        // 3 (the same value oneClickLogin sends), the country code and area, the screen width and
        // height, and the channel read from the view's context.
        verifyPhoneCodeRequest.setDeviceId(DeviceIdUtil.getDeviceId(ContextHolder.getContext()));
        verifyPhoneCodeRequest.setMobileModel(DeviceInfoUtil.getDeviceModel());
        verifyPhoneCodeRequest.setRegisterSource(3);
        verifyPhoneCodeRequest.setCountryCode(code);
        verifyPhoneCodeRequest.setArea(area);
        verifyPhoneCodeRequest.setWidth(ScreenUtils.getScreenWidth());
        verifyPhoneCodeRequest.setHeight(ScreenUtils.getScreenHeight());
        verifyPhoneCodeRequest.setRegisterChannelId(ChannelUtil.getChannel(view.getContext()));
        execute(model.verifyPhoneCode(verifyPhoneCodeRequest), new NetworkCallback<LoginResponse>() {
            @Override
            public void onSuccess(@Nullable LoginResponse data) {
                if (view == null) {
                    return;
                }
                // An empty response stops here. The view gets neither verifySuccess nor an error
                // message, and no login result is recorded.
                if (ObjectUtils.isEmpty(data)) {
                    return;
                }
                // The order is: record a successful result, hand the data to the view, re-enable
                // the button, then broadcast "login_success" for EventBus subscribers that match
                // this exact string.
                MarsUtil.resultLogin("号码登录", true);
                view.verifySuccess(data);
                view.loginButtonEable(true);
                EventBus.getDefault().post("login_success");

                //获取家长版远程配置
                ParentMonitorManager.INSTANCE.getConfig();
                RequestUtil.getSensorInfo();
                StatisticManager.loginSuccess(String.valueOf(data.getUserId()), phone);
                CrashReport.setUserId(String.valueOf(data.getUserId()));
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                if (view == null) {
                    return;
                }
                // The button is re-enabled on every business failure. An empty message is logged
                // locally and replaced by the generic text. A non-empty message is shown as is and
                // sent to the remote error log. Both branches record a failed login result.
                view.loginButtonEable(true);
                if (TextUtils.isEmpty(message)) {
                    LogUtil.log("NETWORK", "requestVerifyCode failed code:" + code + " ,message:" + message);
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                } else {
                    view.showMessage(message);
                    LogUtil.slsError("LGOGIN", "requestVerifyCode failed code:" + code + " ,message:" + message);
                }
                MarsUtil.resultLogin("号码登录", false);
            }

            @Override
            public void onNetworkFail(int code, String message) {
                // The failure is logged before the null check, so it is recorded even when no view
                // exists.
                LogUtil.log("NETWORK", "requestVerifyCode failed code:" + code + " ,message:" + message);
                if (view == null) {
                    return;
                }
                view.loginButtonEable(true);
                view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                MarsUtil.resultLogin("号码登录", false);
            }

            @Override
            public void onComplete() {
                // The dialog is dismissed before the view check, so it still closes when the view
                // is null. Only re-enabling the button needs the view.
                ProgressUtil2.dismissProgressDialog();
                if (view == null) {
                    return;
                }
                view.loginButtonEable(true);
            }
        });
    }

    /**
     * 检查当前 电话 号码格式是否合格
     *
     * @param phone
     * @param code
     */
    @Override
    public void checkPhoneFormat(String phone, String code) {
        CheckPhoneFormatRequest formatRequest = new CheckPhoneFormatRequest(phone, code);
        execute(model.checkPhoneFormat(formatRequest), new NetworkCallback<CheckPhoneFormatResponse>() {
            @Override
            public void onSuccess(@Nullable CheckPhoneFormatResponse data) {
                // The result reaches the view only when both the response and the view are
                // non-empty. Otherwise the check ends silently.
                if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(view)) {
                    view.checkPhoneFormatResult(data);
                }
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                LogUtil.log("NETWORK", "checkPhoneFormat failed code:" + code + " ,message:" + message);
                // A server message is preferred, with the generic text as a fallback. Nothing is
                // shown when the view is empty.
                if (ObjectUtils.isNotEmpty(view) && ObjectUtils.isNotEmpty(message)) {
                    view.showMessage(message);
                } else if (ObjectUtils.isNotEmpty(view)) {
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                }
            }

            @Override
            public void onNetworkFail(int code, String message) {
                LogUtil.log("NETWORK", "checkPhoneFormat failed code:" + code + " ,message:" + message);
                if (ObjectUtils.isNotEmpty(view)) {
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 一键登录
     */
    @Override
    public void oneClickLogin(String token) {
        // An empty token stops here with a centered toast. No dialog opens and no request is sent.
        if (ObjectUtils.isEmpty(token)) {
            ToastUtil.showCenter(R.string.one_login_error);
            return;
        }
        ProgressUtil2.showProgressDialogWithData(view.getContext());
        // The one-click request carries the token, register source 3 and the channel, without the
        // device and screen details the phone login sends.
        OneLoginRequest verifyPhoneCodeRequest = new OneLoginRequest(token, 3, ChannelUtil.getChannel(view.getContext()));
        execute(model.oneClickLogin(verifyPhoneCodeRequest), new NetworkCallback<LoginResponse>() {
            @Override
            public void onSuccess(@Nullable LoginResponse data) {
                if (view == null) {
                    return;
                }
                // Unlike phone login, this path does not touch the button or fetch sensor info.
                // Statistics take the phone from the response because the caller supplied only a
                // token.
                view.verifySuccess(data);
                EventBus.getDefault().post("login_success");

                //获取家长版远程配置
                ParentMonitorManager.INSTANCE.getConfig();
                StatisticManager.loginSuccess(String.valueOf(data.getUserId()), data.getPhone());
                CrashReport.setUserId(String.valueOf(data.getUserId()));
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                if (view == null) {
                    return;
                }
                if (TextUtils.isEmpty(message)) {
                    // With an empty message, the numeric code is passed as a format argument to
                    // the localized login-failure string, so the user sees, for example, the
                    // server's code inside that text.
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_login, code));
                } else {
                    view.showMessage(message);
                    LogUtil.slsError("LGOGIN", "oneClickLogin ,message:" + message);
                }
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * 校验图片validate和randstr
     *
     * @param ticket
     * @param randStr
     * @param lastPhoneSlot
     */
    @Override
    public void verifyGraph(String ticket, String randStr, String lastPhoneSlot) {
        // The ticket and randStr come from the captcha and are sent with lastPhoneSlot in a single
        // request. The view learns only whether verification succeeded.
        LoginVerifyGraphRequest request = new LoginVerifyGraphRequest(ticket, randStr, lastPhoneSlot);
        execute(model.verifyGraph(request), new NetworkCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                if (view == null) {
                    return;
                }
                view.verifyGraphSuccess();
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                LogUtil.log("NETWORK", "verifyGraph failed code:" + code + " ,message:" + message);
                // Only a non-empty server message is shown. There is no generic fallback here,
                // unlike the other failure handlers.
                if (ObjectUtils.isNotEmpty(view) && ObjectUtils.isNotEmpty(message)) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onNetworkFail(int code, String message) {
                LogUtil.log("NETWORK", "verifyGraph failed code:" + code + " ,message:" + message);
                if (ObjectUtils.isNotEmpty(view)) {
                    // A network failure shows the raw message passed to the callback, not a
                    // localized string.
                    view.showMessage(message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 重新发送验证码
     *
     * @param phone
     * @param areaCode
     * @param ticket
     * @param randStr
     */
    @Override
    public void getSmsCodeByCaptcha(String phone, String areaCode, String ticket, String randStr, boolean isShowLoading) {
        // String concatenation turns areaCode into text, so a null area code becomes the text
        // "null". The ticket and randStr from the captcha travel with the phone.
        SendCodeRequest request = new SendCodeRequest(phone, "" + areaCode, true, ticket, randStr);
        if (isShowLoading) {
            ProgressUtil2.showProgressDialogWithData(view.getContext());
        }
        // The response data, which may be null, goes to reqSmsCodeByCaptchaSuccess without an
        // emptiness check.
        execute(model.getSmsCodeByCaptcha(request), new NetworkCallback<RspSmsCode>() {

            @Override
            public void onSuccess(@Nullable RspSmsCode data) {
                if (ObjectUtils.isNotEmpty(view)) {
                    view.reqSmsCodeByCaptchaSuccess(data);
                }
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                LogUtil.log("getSmsCodeByCaptcha failed code:" + code + " ,message:" + message);
                // 需要图形验证
                if (code == NetworkConstants.BIZ_CODE_SUCCESS_CAPTCHA) {
                    view.showCaptchaDialog();
                    return;
                }
                // For all other business codes the server message is preferred, with the generic
                // verify-failure text as a fallback. Nothing is shown without a view.
                if (ObjectUtils.isNotEmpty(view) && ObjectUtils.isNotEmpty(message)) {
                    view.showMessage(message);
                } else if (ObjectUtils.isNotEmpty(view)) {
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                }
            }

            @Override
            public void onNetworkFail(int code, String message) {
                LogUtil.log("getSmsCodeByCaptcha failed code:" + code + " ,message:" + message);
                if (ObjectUtils.isNotEmpty(view)) {
                    view.showMessage(view.getContext().getString(R.string.login_phone_network_fail_verify));
                }
            }

            @Override
            public void onComplete() {
                // Dismissal follows the captured isShowLoading flag, in the same way as
                // getVerifyCode.
                if (isShowLoading) {
                    ProgressUtil2.dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void getCurrAreaInfo() {
        // The lookup reports only success or error; this callback type has no completion hook, and
        // no dialog is involved.
        mSupportModel.getCurrAreaInfo(new ResultCallBack<AreaInfoResp>() {
            @Override
            public void onSuccess(@Nullable AreaInfoResp data) {
                LogUtil.log("NETWORK", "getCurrAreaInfo->onSuccess->data:" + data);
                if (view == null) {
                    return;
                }
                if (data != null) {
                    // The view receives the area code and the telephone code together. A null
                    // result leaves the current values unchanged.
                    view.updateNationCode(data.getCode(), data.getTelCode());
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                if (view == null) {
                    return;
                }
                LogUtil.log("NETWORK", "getCurrAreaInfo->onNetworkFail->code:" + code + ";message:" + msg);
                // On error, the view falls back to "CN" with dialing code "86", so the country
                // selector always ends with some value when a view exists.
                view.updateNationCode("CN","86");
            }
        });
    }

    /**
     * The landing-page response goes straight to the view. A business failure calls landPageFail,
     * and onComplete does nothing.
     */
    public void getLandPage(){
        execute(model.getLandPage(), new NetworkCallback<UserLandPageResponse>() {
            @Override
            public void onSuccess(UserLandPageResponse data) {
                view.landPageSuccess(data);
            }
            @Override
            public void onBizFail(int code, String message, Object data) {
                view.landPageFail();
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
