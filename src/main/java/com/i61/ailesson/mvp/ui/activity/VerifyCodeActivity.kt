/*
 * Runs the SMS verification-code step of phone login. It reads the phone number and area codes
 * from the launching intent and shows a resend countdown driven by the shared CodeCountDownTimer.
 * As soon as CodeView reports a complete code, it submits that code through LoginPhonePresenter.
 * When the login response carries a token, it saves the token, fetches the profile through
 * UserCenterModel, caches it, and asks the presenter for a landing page. Both landing-page
 * outcomes store or clear that page, post an EventBus event and finish. Resend requests and
 * slider-captcha results also go through the presenter, and onDestroy detaches the timer listener
 * and disposes pending requests.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.ObjectUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.CodeCountDownTimer
import com.i61.ailesson.mvp.contract.LoginPhoneContract
import com.i61.ailesson.mvp.model.UserCenterModel
import com.i61.ailesson.mvp.presenter.LoginPhonePresenter
import com.i61.ailesson.mvp.ui.widget.CodeView
import com.i61.aiutil.AICommonUtil
import com.i61.aiutil.entity.net.request.GetUserInfoRequest
import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse
import com.i61.aiutil.entity.net.response.LoginResponse
import com.i61.aiutil.entity.net.response.RspSmsCode
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.entity.UserInfoData
import com.i61.base.manager.UserInfoManager
import com.i61.base.network.NetworkConstants
import com.i61.base.network.response.UserLandPageResponse
import com.i61.base.util.RegExUtils
import com.i61.base.util.StringUtils
import com.i61.graphics.validator.CaptchaGraphicsManager
import com.i61.graphics.validator.listener.OnCaptchaCallback
import com.i61.graphics.validator.widget.BlockPuzzleDialog
import com.i61.kv.KeyValueManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Implements the LoginPhoneContract view. Several overrides only forward to the interface's
 * default implementations, so the presenter can call them without this activity adding behaviour.
 */
class VerifyCodeActivity : BaseActivity<LoginPhonePresenter?>(), LoginPhoneContract.View {
    /**
     * Each property calls findViewById on every access, so no view reference is cached between
     * reads.
     */
    private val activity_login_verify_code_get: android.widget.TextView get() = findViewById(R.id.activity_login_verify_code_get)
    private val btn_login_area: com.i61.base.widget.ClickStateTextView get() = findViewById(R.id.btn_login_area)
    private val tv_send_hint: android.widget.TextView get() = findViewById(R.id.tv_send_hint)
    private val tvw_back: android.widget.ImageView get() = findViewById(R.id.tvw_back)
    private val verifyCodeInputView: CodeView get() = findViewById(R.id.verify_code_input_view)

    companion object{

        // Intent extra keys written by jump2VerifyCodePage and read back by initData; both sides
        // must use the same key or the value arrives missing.
        private const val TEL_CODE = "telCode"
        private const val NATION_CODE = "nationCode"
        private const val INPUT_PHONE = "inputPhone"
        private const val THE_SAME_PHONE = "theSamePhone"

        /**
         * 跳转到校验页面
         * @param telCode 国家区号
         * @param nationCode 区号
         */
        fun jump2VerifyCodePage(telCode: String,nationCode: String,inputPhone: String,theSamePhone: Boolean)
        {
            // The intent is started from the current foreground activity, so an Activity context
            // launches the screen rather than the application context.
            val activity: Context = ActivityManager.getCurrentActivity()
            val intent = Intent(activity, VerifyCodeActivity::class.java)
            intent.putExtra(TEL_CODE, telCode)
            intent.putExtra(NATION_CODE, nationCode)
            intent.putExtra(INPUT_PHONE, inputPhone)
            intent.putExtra(THE_SAME_PHONE, theSamePhone)
            activity.startActivity(intent)
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_verifycode,null,false)!!
    }

    override fun initData() {
        // The !! checks throw if the activity is started without these extras, i.e. by anything
        // other than jump2VerifyCodePage. A missing theSamePhone reads as false, which forces the
        // countdown to restart in initView.
        telCode = intent.getStringExtra(TEL_CODE)!!
        nationCode = intent.getStringExtra(NATION_CODE)!!
        inputPhone = intent.getStringExtra(INPUT_PHONE)!!
        theSamePhone = intent.getBooleanExtra(THE_SAME_PHONE,false)
    }

    override fun initEvents() {
        tvw_back.setOnClickListener {
            finish()
        }
        //验证码
        verifyCodeInputView.codeListener = (object : CodeView.CodeListener {
            override fun codeFinished(codeText: String) {
                LogUtil.info("codeFinished codeText = $codeText")
                MarsUtil.clickLogin("输入验证码","填写验证码")
                btn_login_area.isEnabled = true
                mCodeText = codeText
                phoneLogin()
            }

            override fun codeUnFinished() {
                LogUtil.debug("codeUnFinished")
                btn_login_area.isEnabled = false
            }
        })
        //重新发送验证码
        activity_login_verify_code_get.setOnClickListener {
            // The resend passes an empty captcha result and true as the last argument, whereas the
            // slider callback passes the captcha result and false.
            presenter?.getSmsCodeByCaptcha(inputPhone,telCode,"ai-login-app","",true)
        }
    }

    override fun initView() {
        //验证码倒计时
        CodeCountDownTimer.instance.registerTimer(object : CodeCountDownTimer.OnCodeCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                updateView(millisUntilFinished)
            }
            override fun onFinish() {
                resetView()
            }
        })
        // Only a different phone number stops the running countdown before start, so that number
        // gets a fresh countdown.
        if (!theSamePhone) {
            CodeCountDownTimer.instance.forceStop()
        }
        CodeCountDownTimer.instance.start()
        if (AICommonUtil.isNewPeopleLoginWithAdvertisement()) {
            val advertisementConfig = KeyValueManager.getAILoginAdvertisementConfig()
            // The advertisement title replaces the button text only when codeTitle is non-empty;
            // otherwise the default login label is used.
            btn_login_area.text = if (ObjectUtils.isNotEmpty(advertisementConfig?.codeTitle)) advertisementConfig?.codeTitle else context.getString(R.string.login_phone_button_text)
        }
        btn_login_area.setOnClickListener {
            LogUtil.log(tag, "btn_login_area OnClick")
            phoneLogin()
        }
        tv_send_hint.text = getString(R.string.tv_send_hint, RegExUtils.phone(inputPhone))
        MarsUtil.loginExposure("输入验证码")
    }

    override fun loginButtonEable(eable: Boolean) {
        // Changes only clickability, not isEnabled, which the code listener controls separately.
        btn_login_area.isClickable = eable
    }

    override fun verifyGraphSuccess() {
        super<LoginPhoneContract.View>.verifyGraphSuccess()
    }

    override fun verifySuccess(data: LoginResponse) {
        // Without a token nothing is saved and only the failure message is shown.
        if(!TextUtils.isEmpty(data.userToken)){
            //保存用户信息，跳转
            UserInfoManager.getInstance().saveToken(data.userToken,data.userId.toString())
            // The profile request runs on the IO scheduler and is handled on the main thread. It
            // is added to disposable so onDestroy can cancel it.
            disposable.add(mModel.getUserInfoV2(GetUserInfoRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-success business code or a null data body ends here silently: no
                    // message is shown and the screen stays open.
                    if (it.code == NetworkConstants.BIZ_CODE_SUCCESS) {
                        val response = it.data
                        if (response != null) {
                            // Starts from the cached user info when there is one, so fields not
                            // copied below keep their earlier values.
                            val userInfo = UserInfoManager.getInstance().userInfo ?: UserInfoData()
                            userInfo.avatarUrl= response.headUrl
                            userInfo.name=response.nickName
                            userInfo.gender=response.sex
                            userInfo.birthMonth=response.birthMonth
                            userInfo.birthYear=response.birthYear
                            userInfo.phone=response.phone
                            userInfo.paintingExperience=response.paintingExperience!!
                            userInfo.isWriteSwitch=response.writeSwitch
                            UserInfoManager.getInstance().saveOrUpdateUserInfo(userInfo)
                            showMessage(getString(R.string.login_phone_login_success))
                            // The landing-page request is made only after the profile has been
                            // saved, so landPageSuccess and landPageFail run with user data
                            // already in place.
                            presenter?.getLandPage()
                        }
                    }
                }, {
                    // Reached on network or parsing errors of the profile request; the token saved
                    // above stays stored.
                    showMessage(getString(R.string.login_phone_login_fail))
                }))
        }else{
            //加载token失败
            showMessage(getString(R.string.login_phone_login_fail))
        }
    }

    override fun landPageSuccess(data: UserLandPageResponse?) {
        // A landing page is kept only if it exists, is not marked skip and has a non-empty link;
        // otherwise it is cleared so no earlier page lingers.
        if (data == null || data.isSkip || StringUtils.isEmpty(data.skipLink)) {
            UserInfoManager.getInstance().userLandPageResponse = null
        } else {
            UserInfoManager.getInstance().userLandPageResponse = data
        }
        nextStep()
    }

    override fun landPageFail() {
        UserInfoManager.getInstance().userLandPageResponse = null
        nextStep()
    }

    override fun reqSmsCodeByCaptchaSuccess(rspSmsCode: RspSmsCode?) {
        showMessage(getString(R.string.login_phone_verify_success))
        // A successful resend restarts the countdown, which disables the resend label again
        // through updateView.
        CodeCountDownTimer.instance.start()
    }

    private var blockPuzzleDialog: BlockPuzzleDialog? = null
    private var isHadMars:Boolean=false
    private var secondaryGraphValidation = false
    private var theSamePhone = false
    private var telCode:String=""
    private var nationCode:String=""
    private var inputPhone:String=""
    private var mCodeText:String=""

    /**
     * Runs at construction, before any lifecycle callback, so presenter is non-null when
     * initEvents and initView use it.
     */
    init {
        presenter = LoginPhonePresenter(this)
    }

    /**
     * Holds the profile request from verifySuccess so it can be cancelled when the activity is
     * destroyed.
     */
    private val disposable = CompositeDisposable()
    private val mModel= UserCenterModel()

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the shared timer so later ticks stop updating its views.
        CodeCountDownTimer.instance.unRegisterTimer()
        if (!disposable.isDisposed){
            disposable.dispose()
        }
    }

    override fun checkPhoneFormatResult(response: CheckPhoneFormatResponse?) {
        super<LoginPhoneContract.View>.checkPhoneFormatResult(response)
    }

    override fun checkVerificationCodeNumFail() {
        // Restores clicks on the login button after loginButtonEable(false), letting the user try
        // again.
        btn_login_area.isClickable=true
    }

    override fun getVerifyCodeSuccess() {
        super<LoginPhoneContract.View>.getVerifyCodeSuccess()
    }

    override fun updateNationCode(nationCode: String?, telCode: String?) {
        super<LoginPhoneContract.View>.updateNationCode(nationCode,telCode)
    }

    //普通验证滑块
    override fun showCaptchaDialog() {
        // Shows the slider captcha. Only a passed check requests a new SMS code with the captcha
        // result; every callback, passed or not, sends a tracking event.
        CaptchaGraphicsManager.showCaptchaDialog(this,"ai-login-app",object : OnCaptchaCallback{
            override fun onCaptchaShow() {
                val parameter=HashMap<String,String>()
                parameter["pop_title"]="图形验证"
                parameter["\$title"]="APP验证码登录"
                MarsUtil.trackDialogPop(parameter)
            }

            override fun onCaptchaCheck(isChecked: Boolean, result: String?) {
                if (isChecked){
                    presenter?.getSmsCodeByCaptcha(inputPhone,telCode,"ai-login-app",result,false)
                }
                val parameter=HashMap<String,String>()
                parameter["pop_title"]="图形验证"
                parameter["\$element_content"]="滑动填充"
                parameter["\$title"]="APP验证码登录"
                parameter["is_succeed"]=if(isChecked) "true" else "false"
                parameter["failed_msg"]=result!!
                MarsUtil.trackDialogClickPop(parameter)
            }

            override fun onChangeImg(isSucceed: Boolean, msg: String?) {
                val parameter=HashMap<String,String>()
                parameter["pop_title"]="图形验证"
                parameter["\$element_content"]="更换图片"
                parameter["\$title"]="APP验证码登录"
                parameter["is_succeed"]=if(isSucceed) "true" else "false"
                parameter["failed_msg"]=msg!!
                MarsUtil.trackDialogClickPop(parameter)
            }

        })
    }

    /**
     * Both callers use the default true, so the presenter is always asked to apply its code-count
     * check from here.
     */
    private fun phoneLogin(checkVerificationCodeNum:Boolean=true){
        presenter?.phoneLogin(inputPhone,mCodeText,nationCode,telCode,checkVerificationCodeNum)
    }

    private fun nextStep() {
        // Posts a plain string event; subscribers elsewhere must compare against this exact text
        // to continue the login flow.
        EventBus.getDefault().post("login_success_next_step")
        finish()
    }

    private fun updateView(millisUntilFinished: Long) {
        // toSeconds truncates, so 59,800 ms remaining shows as 59.
        activity_login_verify_code_get?.text=ContextHolder.getContext().getString(R.string.code_timer_count_down,TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
        activity_login_verify_code_get?.setTextColor(Color.parseColor("#C1C3C6"))
        activity_login_verify_code_get?.isClickable = false
        activity_login_verify_code_get?.setEnabled(false)
        // Makes the label visible if it was hidden, since ticks can arrive while it is not shown.
        if (!activity_login_verify_code_get.isShown){
            activity_login_verify_code_get.visibility = View.VISIBLE
        }
    }

    private fun resetView() {
        // Restores the orange resend label and re-enables it; visibility is left as updateView set
        // it.
        activity_login_verify_code_get?.text=ContextHolder.getContext().getString(R.string.login_phone_verify_again)
        activity_login_verify_code_get?.setTextColor(Color.parseColor("#FF9C00"))
        activity_login_verify_code_get?.isClickable = true
        activity_login_verify_code_get?.setEnabled(true)
    }

    /**
     * 埋点 普通图形验证点击弹框
     */
    private fun trackDialogClickPop(){
        // Sends two properties, the confirm button name and the dialog title, both taken from
        // string resources.
        val properties: HashMap<String, String> = HashMap<String, String>(2)
        properties["button_name"] =getString(R.string.phone_login_verify_check_ok)
        properties["pop_title"] =getString(R.string.phone_login_verify_check)
        MarsUtil.trackDialogClickPop(properties)
    }

    /**
     * 埋点 普通图形验证弹框
     */
    private fun trackDialogPop(){
        // Sends the page title and dialog title, both from string resources, as the dialog-shown
        // event.
        val properties: HashMap<String, String> = HashMap<String, String>(2)
        properties["page_title"] =getString(R.string.phone_login_verify)
        properties["pop_title"] =getString(R.string.phone_login_verify_check)
        MarsUtil.trackDialogPop(properties)
    }
}
