/*
 * Runs a one-key login through `JVerificationUI` and falls back to the verify-code login when
 * needed. `start` opens this screen only when `JVerificationInterface` reports verification is
 * available; otherwise it shows a toast. `onCreate` builds the UI and starts the one-key flow, and
 * the `UiListener` callbacks either route to the normal login or pass a login token to
 * `LoginPhonePresenter.oneClickLogin`. `verifySuccess` saves the token, fetches and stores the
 * user info, then asks for the land page. Both land-page callbacks end in `nextStep`, which posts
 * an EventBus event and finishes.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.ailesson.R
import com.i61.ailesson.mvp.contract.LoginPhoneContract
import com.i61.ailesson.mvp.model.UserCenterModel
import com.i61.ailesson.mvp.presenter.LoginPhonePresenter
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.net.request.GetUserInfoRequest
import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse
import com.i61.aiutil.entity.net.response.LoginResponse
import com.i61.aiutil.entity.net.response.RspSmsCode
import com.i61.aiutil.entity.net.response.UserInfoResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.entity.UserInfoData
import com.i61.base.manager.UserInfoManager
import com.i61.base.network.NetworkConstants
import com.i61.base.network.response.BaseResponse
import com.i61.base.network.response.UserLandPageResponse
import com.i61.base.util.StringUtils
import com.i61.base.util.ToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class OneKeyLoginActivity : BaseActivity<LoginPhonePresenter>(), View.OnClickListener, LoginPhoneContract.View, JVerificationUI.UiListener {
  private lateinit var jVerificationUI: JVerificationUI
  private lateinit var mRxPermissions: RxPermissions
  /**
   * Tracking properties carry the A/B group from `MarsUtil` and this page's name. `JSONObject.put`
   * can throw `JSONException`, so the exception is declared.
   */
  @Throws(JSONException::class)
  override fun getTrackProperties(): JSONObject {
    LogUtil.debug("getTrackProperties")
    val jsonObject = JSONObject()
    jsonObject.put("AB_test_group", MarsUtil.addLoginGroup())
    jsonObject.put("page_source", this.getString(R.string.page_login))
    return jsonObject
  }

    /**
     * Read from `EXTRA_ROUTE_URL` in `initData` and handed on unchanged to the verify login route.
     * It may be null.
     */
    private var routeUrl: String? = null
    /**
     * Checks no permission. It builds the one-key UI and starts it at once, with this activity set
     * as the listener.
     */
    private fun checkPermission() {
        val context: Context = this.context
        jVerificationUI = JVerificationUI(context, this)
        jVerificationUI.listener = this
        jVerificationUI.toOneLogin()
    }

    /**
     * Posts the string event `close_all_login` on the default EventBus. It then dismisses the
     * authorization page and finishes this screen.
     */
    private fun closeAllLogin() {
        EventBus.getDefault().post("close_all_login")
        JVerificationUI.dismissLoginAuthActivity(null)
        finish()
    }

    /**
     * Holds the user-info subscription so `onDestroy` can dispose it and stop its callbacks from
     * running afterwards.
     */
    private val disposable = CompositeDisposable()
    private val mModel: UserCenterModel = UserCenterModel()


    /**
     * Dismisses the authorization page before routing to verify login with `routeUrl`.
     * `pageSource` is null on failure paths and is the one-key page name when the user picks
     * another phone.
     */
    private fun jump2NormalLogin(pageSource: String?) {
        JVerificationUI.dismissLoginAuthActivity(null)
        AppRouter.get().jumpVerifyLogin(routeUrl, pageSource)
        finish()
    }

    override fun onClickOtherPhoneLogin() {
        jump2NormalLogin(getString(R.string.page_once_key_login))
    }

    override fun onEvokeOneKeyLoginSucceed() {

    }

    override fun onEvokeOneKeyLoginFailed() {
        jump2NormalLogin(null)
    }


    /**
     * Records the failed result, shows a toast, then falls back to verify login.
     */
    override fun onOneKeyLoginFailed() {
      MarsUtil.resultLogin("一键登录",false);
        ToastUtil.showCenter(R.string.one_login_error2)
        jump2NormalLogin(null)
    }

    /**
     * Records success, then passes the token, which may be null, to the presenter.
     */
    override fun onOneKeyLoginSucceed(loginToken: String?) {
      MarsUtil.resultLogin("一键登录",true);
        realVerifyNumber(loginToken)
    }

    /**
     * A null or empty `userToken` only shows the fail message and saves nothing. Otherwise the
     * token is saved first, then user info is fetched on the io thread and handled on the main
     * thread.
     */
    override fun verifySuccess(data: LoginResponse) {
        if (!TextUtils.isEmpty(data.userToken)) {
            UserInfoManager.getInstance().saveToken(data.userToken, data.userId.toString())
            disposable.add(mModel.getUserInfoV2(GetUserInfoRequest(false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: BaseResponse<UserInfoResponse> ->
                        if (response.code == NetworkConstants.BIZ_CODE_SUCCESS && response.data != null) {
                            val data: UserInfoResponse = response.data!!
                            // Updates the stored user info when one exists, so fields not set
                            // below keep their earlier values.
                            var userInfo = UserInfoManager.getInstance().userInfo
                            if (userInfo == null) {
                                userInfo = UserInfoData()
                            }
                            userInfo.avatarUrl = data.headUrl
                            userInfo.name = data.nickName
                            userInfo.gender = data.sex
                            userInfo.birthMonth = data.birthMonth
                            userInfo.birthYear = data.birthYear
                            userInfo.phone = data.phone
                            // A null `paintingExperience` throws here. RxJava's lambda subscriber
                            // routes that exception to the error consumer below, which shows the
                            // fail message.
                            userInfo.paintingExperience = data.paintingExperience!!
                            userInfo.isWriteSwitch = data.writeSwitch
                            UserInfoManager.getInstance().saveOrUpdateUserInfo(userInfo)
                            showMessage(getString(R.string.login_phone_login_success))
                            // The answer arrives in `landPageSuccess` or `landPageFail`, and both
                            // of them close this screen.
                            presenter?.getLandPage()
                        }
                    }, { throwable: Throwable? ->
                        showMessage(getString(R.string.login_phone_login_fail))
                    }))
        } else {
            showMessage(getString(R.string.login_phone_login_fail))
        }
    }

    /**
     * The presenter's result comes back through `verifySuccess`.
     */
    private fun realVerifyNumber(loginToken: String?) {
        presenter?.oneClickLogin(loginToken)
    }

    /**
     * When the user closes the screen, a click is logged and every login screen listening on
     * EventBus is told to close. When the close is not from the user, only this screen and the
     * authorization page go away.
     */
    override fun onCloseOneKeyLogin(fromUser: Boolean) {
        if (fromUser) {
          MarsUtil.appGroupClick(getString(R.string.page_once_key_login),getString(R.string.jump),MarsUtil.addLoginGroup());
            closeAllLogin()
        } else {
            JVerificationUI.dismissLoginAuthActivity(null)
            finish()
        }
    }


    override fun initView() {
      MarsUtil.loginExposure("一键登录");
    }

    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.activity_one_key_login, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRxPermissions = RxPermissions(this)
        checkPermission()
    }

    override fun initData() {
        routeUrl = intent.getStringExtra(EXTRA_ROUTE_URL)
        presenter = LoginPhonePresenter(this)
    }

    override fun initEvents() {

    }


    override fun onClick(v: View?) {

    }

    /**
     * Disposes pending subscriptions so the user-info callback cannot touch this finished
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }


    /**
     * Posts `login_success_next_step` on EventBus, dismisses the authorization page and finishes.
     */
    private fun nextStep() {
        EventBus.getDefault().post("login_success_next_step")
        JVerificationUI.dismissLoginAuthActivity(null)
        finish()
    }


    override fun updateNationCode(nationCode: String, message: String) {
        super.updateNationCode(nationCode, message)
    }

    override fun reqSmsCodeByCaptchaSuccess(code: RspSmsCode) {
        super.reqSmsCodeByCaptchaSuccess(code)
    }

    override fun getVerifyCodeSuccess() {
        super.getVerifyCodeSuccess()
    }

    override fun checkVerificationCodeNumFail() {
        super.checkVerificationCodeNumFail()
    }


    override fun verifyGraphSuccess() {
        super.verifyGraphSuccess()
    }

    override fun checkPhoneFormatResult(phoneFormatResponse: CheckPhoneFormatResponse) {
        super.checkPhoneFormatResult(phoneFormatResponse)
    }

    override fun showCaptchaDialog() {
        super.showCaptchaDialog()
    }


    override fun beginEvokeOneKeyLogin() {

    }

    override fun loginButtonEable(enable: Boolean) {
        super.loginButtonEable(enable)
    }


    /**
     * Applies the bottom slide animation to every exit path, since each of them calls `finish`.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out)
    }

    /**
     * Clears any earlier land page so it is not reused, then continues as on success.
     */
    override fun landPageFail() {
        UserInfoManager.getInstance().userLandPageResponse = null
        nextStep()
    }

    override fun landPageSuccess(data: UserLandPageResponse?) {
        // A land page is stored only when it is non-null, `isSkip` is false and `skipLink` is
        // non-empty. For example, data with `isSkip` true is cleared.
        if (data == null || data.isSkip || StringUtils.isEmpty(data.skipLink)) {
            UserInfoManager.getInstance().userLandPageResponse = null
        } else {
            UserInfoManager.getInstance().userLandPageResponse = data
        }
        nextStep()
    }

    companion object {
        const val EXTRA_ROUTE_URL = "router_url"
        fun start(routeUrl: String?) {
            // When verification is unavailable, the screen is not opened and only a toast is
            // shown. The intent is built from the current activity.
            if (JVerificationInterface.checkVerifyEnable(ContextHolder.getContext())) {
                val intent = Intent(ActivityManager.getCurrentActivity(), OneKeyLoginActivity::class.java)
                intent.putExtra(EXTRA_ROUTE_URL, routeUrl)
                ActivityManager.getInstance().startActivity(intent)
            } else {
                ToastUtil.showCenter(R.string.btn_phone_one_login_error)
            }
        }
    }
}
