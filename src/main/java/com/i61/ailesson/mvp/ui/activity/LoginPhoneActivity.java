/*
 * Runs a phone-number login screen. It collects a calling code and a number, formats the number as
 * it is typed, and only lets a verification code be requested once the agreement box is ticked.
 * Typed text goes through EditListener, getPhoneNumber and verifyCodeBtnEnabled. A button click
 * then goes through checkPhoneFormat to the presenter, whose callbacks either jump straight to the
 * verification-code screen, request an SMS code, or raise a slider captcha first. The
 * nationCode/telCode pair and the saved telCode/phone pair are the state these steps share.
 * EventBus messages close the page, run nextStep after a login, or apply a chosen country.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.ailesson.R;
import com.i61.ailesson.common.CodeCountDownTimer;
import com.i61.ailesson.common.widget.dialog.ProtocolDialog;
import com.i61.ailesson.databinding.ActivityNormalLoginPhoneV2Binding;
import com.i61.ailesson.mvp.contract.LoginPhoneContract;
import com.i61.ailesson.mvp.model.UserCenterModel;
import com.i61.ailesson.mvp.presenter.LoginPhonePresenter;
import com.i61.ailesson.util.PopWindowUtil;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.AICommonUtil;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.abtest.ABTestManager;
import com.i61.aiutil.entity.bean.CountryTelData;
import com.i61.aiutil.entity.bean.UserProtocolDetail;
import com.i61.aiutil.entity.net.response.CheckPhoneFormatResponse;
import com.i61.aiutil.entity.net.response.LoginResponse;
import com.i61.aiutil.entity.net.response.RspSmsCode;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.base.BaseActivity;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.response.UserLandPageResponse;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.TypefaceUtils;
import com.i61.base.util.UiUtils;
import com.i61.base.widget.ClearEditText;
import com.i61.base.widget.ClickStateTextView;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import com.i61.graphics.validator.widget.BlockPuzzleDialog;
import com.i61.kv.KeyValueManager;
import com.i61.kv.entity.bean.AILoginAdvertisementConfig;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免密登录输入手机号页面
 */
@Route(path = "/app/LoginPhoneActivity")
public class LoginPhoneActivity extends BaseActivity<LoginPhonePresenter> implements LoginPhoneContract.View, View.OnClickListener {
    private ProtocolDialog mProtocolDialog = null;
    public ClearEditText phoneInput;
    public View nationCodeArea;
    private UserCenterModel mModel = new UserCenterModel();
    /**
     * Defaults stay in effect until updateNationCode receives a non-empty country and calling
     * code; telCode "86" also selects the 13-character input limit and the 11-digit enabling rule.
     */
    private String nationCode = "CN";           // 国家简称
    private String telCode = "86";              // 国家码
    public TextView countryCodeText;            //国家
    public ImageView backButton;                //返回
    private String pageSource;
    private String routeUrl;          //路由字段
    /**
     * Read from the intent in initData and again in onNewIntent; when true, initView opens the
     * one-key screen and onResume leaves the keyboard hidden.
     */
    private boolean canOneKeyLogin = false;    //是否支持一键登录
    private boolean secondaryGraphValidation;  //是否显示二次验证
    private boolean whetherVerifyABTest = false;    //是否完善AB测
    public static final String AGREEMENT_SWITCH_CHECKED = "1";
    public CheckBox agreementCheck;
    public LinearLayout protocolContainer;
    public ClickStateTextView verifyCodeArea;
    public ImageView advertisementImage;
    /**
     * Pair last passed to the verification-code screen; theSamePhone compares the current input
     * against it to decide whether to skip a new SMS request.
     */
    private String savedTelCode = "";
    private String savedPhone = "";
    private BlockPuzzleDialog blockPuzzleDialog;//二次验证弹框
    private MarsUtil marsUtil = new MarsUtil();

    private ActivityNormalLoginPhoneV2Binding binding;
    /**
     * Disposed in onDestroy if not already disposed.
     */
    private CompositeDisposable disposable = new CompositeDisposable();   //负责释放RX

    @Override
    public View createContentView() {
        // The view fields assigned here are dereferenced without null checks by initEvents,
        // initView and initBack, so this binding has to happen before them.
        binding=ActivityNormalLoginPhoneV2Binding.inflate(getLayoutInflater());
        phoneInput=binding.activityLoginPhoneInput;
        nationCodeArea=binding.rlyNationCode;
        countryCodeText=binding.activityLoginPhoneCountryCode;
        backButton=binding.tvwBack;
        agreementCheck=binding.agreementCheck;
        protocolContainer=binding.protocolContainer;
        verifyCodeArea=binding.verifyCodeArea;
        advertisementImage=binding.imgLoginAdvertisement;
        return binding.getRoot();

    }

    @Override
    public void initEvents() {
        phoneInput.setOnClickListener(this);
        nationCodeArea.setOnClickListener(this);
        // The watcher is keyed by the input's id and only reacts when it matches, so formatting
        // runs for this field alone.
        phoneInput.addTextChangedListener(new EditListener(R.id.activity_login_phone_input));
        initBack();
        verifyCodeArea.setOnClickListener(this);
        advertisementImage.setOnClickListener(this);

    }

    @Override
    public void initView() {
        setImgAdvertisement();
        // The button starts disabled; verifyCodeBtnEnabled and the empty-text branch of the
        // watcher are what change it afterwards.
        verifyCodeArea.setEnabled(false); //默认不可用
        addProtocols();
        // The presenter is created in initData; the check skips the area lookup when it has not
        // been assigned yet.
        if (ObjectUtils.isNotEmpty(presenter)) {
            presenter.getCurrAreaInfo();
        }
        // Posting defers the one-key check until the content view has processed its queued work,
        // so this screen is set up before the one-key screen is started.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                checkToShowOneKeyLoginActivity();
            }
        });
        // Registers an empty listener with the shared countdown timer; it is started in
        // reqSmsCodeByCaptchaSuccess and unregistered in onDestroy.
        CodeCountDownTimer.Companion.getInstance().registerTimer(new CodeCountDownTimer.OnCodeCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        });
        MarsUtil.loginExposure("号码登录");
    }

    @Override
    public void initData() {
        routeUrl = getIntent().getStringExtra("router_url");
        canOneKeyLogin = getIntent().getBooleanExtra("canOneKeyLogin", false);

        pageSource = getIntent().getStringExtra("page_source");
        // Marking first entry makes closeActivity route to toHome instead of just finishing.
        if (getString(R.string.first_home).equals(pageSource)) {
            AICommonUtil.Companion.setFirstEnter(true);
        }
        whetherVerifyABTest = ABTestManager.INSTANCE.getWhetherVerifyFillInABTest();
        presenter = new LoginPhonePresenter(this);
    }

    private void addProtocols() {
        //根据配置设置协议的默认勾选状态
        agreementCheck.setChecked(AGREEMENT_SWITCH_CHECKED.equals(KeyValueManager.INSTANCE.agreementSwitch()));
        List<UserProtocolDetail> userProtocols = AIUtil.getSystemInfo().getUserProtocol().getUserProtocolDetails();
        // With no protocol entries the checkbox state is still applied but no protocol text is
        // added.
        if (ObjectUtils.isEmpty(userProtocols))
            return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString promptSpanableString = new SpannableString(getString(R.string.login_phone_protocol));
        promptSpanableString.setSpan(new AbsoluteSizeSpan(UiUtils.sp2px(12f)), 0, promptSpanableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the prompt text toggles the checkbox; updateDrawState does not call super, so
        // the prompt gets neither link colour nor underline and reads as plain text.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                agreementCheck.setChecked(!agreementCheck.isChecked());
                MarsUtil.clickLogin("号码登录", "勾选协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.clearShadowLayer();
            }
        };
        promptSpanableString.setSpan(clickableSpan, 0, promptSpanableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(promptSpanableString);

        // Entries with no item or no title are skipped, as are titles containing the hidden
        // protocol name.
        for (int i = 0; i < userProtocols.size(); i++) {
            UserProtocolDetail item = userProtocols.get(i);
            if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getTitle()))
                continue;

            //隐藏《咕比启蒙》协议
            if (item.getTitle().contains("咕比启蒙")) {
                continue;
            }
            // Strips both book-title brackets, so a title such as 《用户协议》 is shown as 用户协议.
            String title = item.getTitle().replaceAll("《|》", "");
            SpannableString spanableString = new SpannableString(title);
            // Overriding onClick opens the URL in the in-app web view instead of an external
            // handler, and the drawing keeps the link colour without an underline.
            spanableString.setSpan(new URLSpan(item.getUrl()) {
                @Override
                public void onClick(View widget) {
                    CommonWebViewActivity.startWebView(getContext(), this.getURL());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                }
            }, 0, spanableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanableString);
            // A separator follows every entry except the one at the last index of the list.
            if (i < userProtocols.size() - 1) {
                spannableStringBuilder.append(getString(R.string.caesura_sign));
            }
        }
        TextView textView = new TextView(this);
        textView.setText(spannableStringBuilder);
        textView.setTextSize(12f);
        textView.setTextColor(getResources().getColor(R.color.color_93969d));
        // LinkMovementMethod is what lets the spans receive taps; without it neither the prompt
        // nor the protocol links respond.
        textView.setMovementMethod(new LinkMovementMethod());
        textView.setLinkTextColor(getResources().getColor(R.color.color_2998ec));
        // A transparent highlight hides the pressed-state background on tapped spans.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        protocolContainer.addView(textView);
    }

    /**
     * 是否展示一键登录页面
     */
    private void checkToShowOneKeyLoginActivity() {
        if (canOneKeyLogin) {
            // Uses the routeUrl from the launching intent so the one-key screen can continue to
            // the same destination.
            OneKeyLoginActivity.Companion.start(routeUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When one-key login is on, the keyboard is not shown because the one-key screen is
        // expected on top.
        if (canOneKeyLogin) return;
        // Shows the keyboard unless the puzzle dialog exists and is currently showing.
        if (!ObjectUtils.isNotEmpty(blockPuzzleDialog) || !blockPuzzleDialog.isShowing()) {
            showPhoneSoftInput(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground.
        showPhoneSoftInput(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalStorage.putBoolean("has_enter_login_page", true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(tag, "onNewIntent:");
        if (ObjectUtils.isNotEmpty(intent)) {
            // Only pageSource and canOneKeyLogin are refreshed from the new intent; routeUrl keeps
            // its earlier value. initBack then re-picks the back icon for the new source.
            pageSource = intent.getStringExtra("page_source");
            canOneKeyLogin = intent.getBooleanExtra("canOneKeyLogin", false);
        }
        LogUtil.debug(tag, "onNewIntent: pageSource " + pageSource);
        initBack();
    }

    /**
     * 初始化标题栏
     */
    private void initBack() {
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        // Coming from the one-key page shows a back arrow; every other source shows a close icon,
        // which is handed to the AB test manager.
        if (getString(R.string.page_once_key_login).equals(pageSource)) {
            backButton.setBackgroundResource(R.mipmap.btn_nav_back);
        } else {
            backButton.setBackgroundResource(R.drawable.btn_nav_close);
            ABTestManager.INSTANCE.setCloseBtn(backButton);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String event) {
        LogUtil.info(tag, "onEventBus1 " + event);
        // "close_all_login" closes through closeActivity, "login_success_next_step" runs nextStep,
        // and any other string is ignored.
        switch (event) {
            case "close_all_login":
                closeActivity();
                break;
            case "login_success_next_step":
                nextStep();
                break;
        }
    }

    /**
     * 展示背景图片
     */
    private void setImgAdvertisement() {
        // The image is shown only when the advertisement mode is on and a config exists; with the
        // mode on but no config, the view keeps its layout visibility.
        if (AICommonUtil.Companion.isNewPeopleLoginWithAdvertisement()) {
            AILoginAdvertisementConfig item = KeyValueManager.INSTANCE.getAILoginAdvertisementConfig();
            if (item != null) {
                advertisementImage.setVisibility(View.VISIBLE);
                // Loads the picture with a corner radius of 16 and reports an exposure for the
                // same URL.
                GlideUtil.loadRoundedPicture(advertisementImage, item.getPhotoUrl(), 16);
                marsUtil.adExposure(getString(R.string.page_login), MarsUtil.addLoginGroup(), item.getPhotoUrl(), getString(R.string.page_login) + "-广告位");
            }
        } else {
            advertisementImage.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public JSONObject getTrackProperties() throws JSONException {
        LogUtil.debug("getTrackProperties");
        JSONObject properties = new JSONObject();
        properties.put("AB_test_group", MarsUtil.addLoginGroup());
        // Reads page_source from getIntent() rather than from the pageSource field.
        final String pageSource = getIntent().getStringExtra("page_source");
        if (ObjectUtils.isNotEmpty(pageSource)) {
            LogUtil.debug("pageSource:" + pageSource);
            properties.put("page_source", pageSource);
        }
        return properties;
    }


    /**
     * 跳转填写个人信息页面
     */
    private void jump2FillInUserInfo() {
        FillInUserInfoActivity.Companion.jumpToFillInUserInfo();
        finish();
    }


    private void nextStep() {
        // Three outcomes. The fill-in page opens when the AB flag, the user's write switch and the
        // profile A bucket are all true. Otherwise the main tab opens with the landing page skip
        // link if a landing response exists. Otherwise routeUrl is handled, if set, and the page
        // closes.
        boolean hasWriteSwitch = false;
        UserInfoData mUserInfoData = UserInfoManager.getInstance().getUserInfo();
        if (ObjectUtils.isNotEmpty(mUserInfoData)) {
            hasWriteSwitch = mUserInfoData.isWriteSwitch();
        }
        // A missing user info leaves hasWriteSwitch false, which rules out the fill-in page.
        if (whetherVerifyABTest && hasWriteSwitch && ABTestManager.INSTANCE.getProfilePageABTester().isABucket()) {
            jump2FillInUserInfo();
        } else {
            UserLandPageResponse userLandPageResponse = UserInfoManager.getInstance().getUserLandPageResponse();
            if (userLandPageResponse != null) {
                // Records that the login advertisement has been shown before leaving for the
                // landing page.
                AICommonUtil.Companion.setShowedLoginAd();
                MainTabActivity.startActivity(this, UserInfoManager.getInstance().getUserLandPageResponse().getSkipLink());
                finish();
            } else {
                if (ObjectUtils.isNotEmpty(routeUrl)) {
                    AppRouter.get().handle(routeUrl);
                }
                closeActivity();
            }
        }
    }

    /**
     * Dialog pop event
     */
    private void trackDialogPop() {
        Map<String, String> properties = new HashMap<>(2);
        properties.put("page_title", getString(R.string.phone_login_fill));
        properties.put("pop_title", getString(R.string.phone_login_verify_check));
        MarsUtil.trackDialogPop(properties);
    }

    /**
     * Dialog click event
     */
    private void trackDialogClickPop() {
        Map<String, String> properties = new HashMap<>(2);
        properties.put("button_name", getString(R.string.phone_login_verify_check_ok));
        properties.put("pop_title", getString(R.string.phone_login_verify_check));
        MarsUtil.trackDialogClickPop(properties);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_nation_code:
                // Passes the current country and code so the area page can start from them; the
                // choice comes back as a CountryTelData event.
                CommonWebViewActivity.startWebView(getContext(), AIUtil.chooseAreaH5Url(nationCode, telCode));
                break;
            case R.id.img_login_advertisement:
                AILoginAdvertisementConfig item = KeyValueManager.INSTANCE.getAILoginAdvertisementConfig();
                if (item != null && !StringUtils.isEmpty(item.getJumpUrl())) {
                    CommonWebViewActivity.startWebView(getContext(), item.getJumpUrl());
                }
                MarsUtil.clickLogin("号码登录", "广告位图片");
                break;
            case R.id.verify_code_area:
                // Hides the keyboard before the format check so any toast or dialog is not
                // covered.
                showPhoneSoftInput(false);
                trackAppClickSimple(v, "登录页", "获取验证码");
                checkPhoneFormat();
                break;
            case com.i61.im.R.id.tvw_back:
                MarsUtil.appGroupClick(getString(R.string.page_login), getString(R.string.jump), MarsUtil.addLoginGroup());
                // From the one-key page, back reopens the one-key screen; otherwise the page
                // closes through closeActivity.
                if (getString(R.string.page_once_key_login).equals(pageSource)) {
                    showPhoneSoftInput(false);
                    OneKeyLoginActivity.Companion.start(routeUrl);
                } else {
                    closeActivity();
                }
                break;
        }
    }

    public class EditListener implements TextWatcher {
        public int viewId;

        public EditListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (viewId == R.id.activity_login_phone_input) {
                // Empty text switches to the lighter font and disables the button, then returns
                // before formatting.
                if (ObjectUtils.isEmpty(sequence)) {
                    phoneInput.setTypeface(TypefaceUtils.Companion.getFont(getContext(), "fonts/fzlantingyuan_55w.ttf"));
                    verifyCodeArea.setEnabled(false);
                    return;
                } else {
                    phoneInput.setTypeface(TypefaceUtils.Companion.getFont(getContext(), "fonts/fzlantingyuan_75w.ttf"));
                }
                try {
                    // 按 3-4-4 的格式在号码中插入空格
                    StringBuilder tempStr = new StringBuilder();
                    // Drops every space except one at index 3 or 8, then inserts a space before
                    // the 4th and 9th characters. For example, 13812345678 becomes "138 1234
                    // 5678", which is 13 characters and matches the filter for code 86.
                    for (int i = 0; i < sequence.length(); i++) {
                        if (i != 3 && i != 8 && sequence.charAt(i) == ' ') {
                            continue;
                        } else {
                            tempStr.append(sequence.charAt(i));
                            if (4 == tempStr.length() || tempStr.length() == 9) {
                                if (tempStr.charAt(tempStr.length() - 1) != ' ') {
                                    tempStr.insert(tempStr.length() - 1, ' ');
                                }
                            }
                        }
                    }

                    // Text is only rewritten when formatting changed it; setText fires this
                    // watcher again, and the second pass yields identical text, which stops the
                    // loop.
                    if (!tempStr.toString().equals(sequence.toString())) {
                        // The cursor starts just after the edited position. If formatting put a
                        // space there, an insertion moves one further and a deletion one back;
                        // otherwise a one-character deletion moves back. For example, typing the
                        // fourth digit into "138" gives start 3, then "138 1" and cursor 5.
                        int index = start + 1;
                        if (' ' == tempStr.charAt(start)) {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        phoneInput.setText(tempStr.toString());
                        phoneInput.setSelection(index);
                    }
                } catch (Exception e) {
                    LogUtil.log(tag, "Exception : " + e.getMessage());
                }
                verifyCodeBtnEnabled();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Object key) {
        LogUtil.info(tag, "onEventBus2 " + key);
        if (key != null) {
            // Only CountryTelData payloads are acted on here; all other objects are logged and
            // ignored.
            if (key instanceof CountryTelData) {
                CountryTelData countryTelData = ((CountryTelData) key);
                updateNationCode(countryTelData.getCountryCode(), countryTelData.getTelCode());
            }
        }
    }

    @Override
    public void updateNationCode(String nationCode, String telCode) {
        // Either value empty leaves the current country, code and label unchanged.
        if (TextUtils.isEmpty(nationCode) || TextUtils.isEmpty(telCode)) return;
        this.nationCode = nationCode;
        this.telCode = telCode;
        countryCodeText.setText("+" + telCode);
        // The length filter is swapped first so the button check below uses the rules for the new
        // code.
        setPhoneInputMaxLength();
        verifyCodeBtnEnabled();
    }

    /**
     * 根据国际区号设定输入框的最大输入长度
     */
    private void setPhoneInputMaxLength() {

        if ("86".equals(telCode)) {
            // 13 allows 11 digits plus the two spaces the watcher inserts; other codes allow 30
            // characters.
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
    }

    /**
     * 验证码按钮是否可用
     */
    private void verifyCodeBtnEnabled() {
        // Spaces are removed before counting, so "138 1234 5" counts as 10 digits and keeps the
        // button disabled under code 86.
        String phoneStr = getPhoneNumber(phoneInput);

        if (ObjectUtils.isEmpty(phoneStr)) {
            verifyCodeArea.setEnabled(false);
            return;
        }
        if ("86".equals(telCode)) {
            //中国区号有国标限制
            if (phoneStr.length() >= 11) {
                verifyCodeArea.setEnabled(true);
            } else {
                verifyCodeArea.setEnabled(false);
            }
        } else {
            // Any non-empty number enables the button for other codes; the empty case has already
            // returned above.
            if (phoneStr.length() >= 1) {
                verifyCodeArea.setEnabled(true);
            }
        }
    }

    private String getPhoneNumber(final EditText numberText) {
        String phoneNumber = "";
        // Only plain spaces are removed; other characters pass through unchanged.
        if (numberText != null && !TextUtils.isEmpty(numberText.getText())) {
            String contact = numberText.getText().toString();
            // 去掉空格
            phoneNumber = contact.replaceAll(" ", "");
        }
        return phoneNumber;
    }

    /**
     * 关闭当前页面
     */
    private void closeActivity() {
        // After a first entry from the home flow, closing goes to the main tab instead of
        // returning to the previous screen.
        if (AICommonUtil.Companion.hasFirstEnter()) {
            toHome();
        } else {
            finish();
        }
    }

    private void verifyCode() {
        if (!agreementCheck.isChecked()) {
            showUnCheckedToast();
            return;
        }
        if (ObjectUtils.isNotEmpty(presenter)) {
            String phoneStr = getPhoneNumber(phoneInput);
            presenter.getVerifyCode(phoneStr, telCode, false);
        }
    }

    private void showUnCheckedToast() {
        try {
            PopWindowUtil.INSTANCE.showProtocolCheckToast(LoginPhoneActivity.this, agreementCheck);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转到填写验证码页面
     */
    private void jump2VerifyCodePage() {
        String phoneStr = getPhoneNumber(phoneInput);
        // showPrompt is true when the same code and number were already sent to the verification
        // screen; the pair is saved only after that launch.
        boolean showPrompt = theSamePhone(telCode, phoneStr);
        VerifyCodeActivity.Companion.jump2VerifyCodePage(telCode, nationCode, phoneStr, showPrompt);
        setSaved(telCode, phoneStr);
    }

    private void setSaved(String telCode, String phone) {
        this.savedTelCode = telCode;
        this.savedPhone = phone;
    }

    private boolean theSamePhone(String telCode, String phone) {
        // Both the calling code and the digits must match the saved pair.
        boolean same = savedTelCode.equals(telCode) && savedPhone.equals(phone);
        LogUtil.debug(tag, "theSamePhone = " + same);
        return same;
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void requestFailed(int flag, String message) {
        showMessage(message);
    }

    @Override
    public void checkPhoneFormatResult(CheckPhoneFormatResponse checkPhoneFormatResponse) {
        if (ObjectUtils.isNotEmpty(checkPhoneFormatResponse)) {
            // On a valid format, a repeat of the last pair goes straight to the verification
            // screen without a new SMS request. A new pair requests a code with an empty captcha
            // result and the final flag set to true.
            if (checkPhoneFormatResponse.getCheckResult()) {
                if (theSamePhone(telCode, getPhoneNumber(phoneInput))) {
                    jump2VerifyCodePage();
                } else {
                    presenter.getSmsCodeByCaptcha(getPhoneNumber(phoneInput), telCode, "ai-login-app", "", true);
                }
            } else {
                // An invalid format shows the server-provided title; a null response does nothing.
                showMessage(checkPhoneFormatResponse.getCheckTitle());
            }
        }
    }

    @Override
    public void landPageSuccess(UserLandPageResponse userLandPageResponse) {
        // These overrides only forward to the contract interface's default implementations.
        LoginPhoneContract.View.super.landPageSuccess(userLandPageResponse);
    }

    @Override
    public void landPageFail() {
        LoginPhoneContract.View.super.landPageFail();
    }

    @Override
    public void checkVerificationCodeNumFail() {
        LoginPhoneContract.View.super.checkVerificationCodeNumFail();
    }

    @Override
    public void verifySuccess(LoginResponse loginResponse) {
        LoginPhoneContract.View.super.verifySuccess(loginResponse);
    }

    @Override
    public void loginButtonEable(boolean able) {
        LoginPhoneContract.View.super.loginButtonEable(able);
    }

    @Override
    public void reqSmsCodeByCaptchaSuccess(RspSmsCode response) {
        // Starts the shared countdown before opening the verification screen.
        CodeCountDownTimer.Companion.getInstance().start();
        jump2VerifyCodePage();
    }

    @Override
    public void getVerifyCodeSuccess() {
        showMessage(getString(R.string.login_phone_verify_success));
        jump2VerifyCodePage();
    }

    /**
     * 跳转至首页
     */
    private void toHome() {
        // Tourists go to the main tab with no link. Other users go to the advertisement jump URL
        // when the advertisement mode is on and a config exists, otherwise to routeUrl.
        if (UserInfoManager.getInstance().isTourist()) {
            MainTabActivity.startActivity(this, null);
            finish();
        } else {
            boolean isJumpExist = false;
            if (AICommonUtil.Companion.isNewPeopleLoginWithAdvertisement()) {
                AILoginAdvertisementConfig item = KeyValueManager.INSTANCE.getAILoginAdvertisementConfig();
                if (item != null) {
                    MainTabActivity.startActivity(this, item.getJumpUrl());
                    finish();
                    isJumpExist = true;
                }
            }
            if (!isJumpExist) {
                MainTabActivity.startActivity(this, routeUrl);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Both finishing and starting use the bottom slide animations, so every transition from
        // this page looks the same.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the puzzle dialog and any showing protocol dialog, and releases Rx
        // subscriptions, before the countdown listener is unregistered.
        if (ObjectUtils.isNotEmpty(blockPuzzleDialog)) {
            blockPuzzleDialog.dismiss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mProtocolDialog != null && mProtocolDialog.isShowing()) {
            mProtocolDialog.dismiss();
        }
        CodeCountDownTimer.Companion.getInstance().unRegisterTimer();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the click is reported and closeActivity may still
        // route to the main tab.
        super.onBackPressed();
        LogUtil.debug(tag, "onBackPressed: 按下了返回键");
        MarsUtil.appGroupClick(getString(R.string.page_login), getString(R.string.jump), MarsUtil.addLoginGroup());
        closeActivity();
    }

    /**
     * 控制输入法
     *
     * @param show true: show  false: hide
     */
    private void showPhoneSoftInput(boolean show) {
        // Guards calls that can arrive before the views are bound.
        if (ObjectUtils.isEmpty(phoneInput)) {
            return;
        }
        if (show) {
            // Focus is requested first so the keyboard attaches to the phone field.
            phoneInput.requestFocus();
            KeyboardUtils.showSoftInput(phoneInput);
        } else {
            KeyboardUtils.hideSoftInput(phoneInput);
        }
    }

    /**
     * 启动二次验证
     */
    @Override
    public void showCaptchaDialog() {
        // Uses the same "ai-login-app" scene as the SMS request; pop and image-change events are
        // only reported.
        CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(this, "ai-login-app", new OnCaptchaCallback() {
            @Override
            public void onCaptchaShow() {
                Map<String, String> properties = new HashMap<>();
                properties.put("pop_title", "图形验证");
                properties.put("$title", "APP验证码登录");
                MarsUtil.trackDialogPop(properties);
            }

            @Override
            public void onChangeImg(boolean passed, @Nullable String msg) {
                Map<String, String> properties = new HashMap<>();
                properties.put("pop_title", "图形验证");
                properties.put("$title", "APP验证码登录");
                properties.put("$element_content", "更换图片");
                properties.put("is_succeed", passed ? "true" : "false");
                properties.put("failed_msg", msg);
                MarsUtil.trackDialogClickPop(properties);
            }

            @Override
            public void onCaptchaCheck(boolean passed, @Nullable String result) {
                if (passed) {
                    // Only a passed check requests the SMS code, passing the captcha result and
                    // the final flag set to false; a failure is just reported.
                    presenter.getSmsCodeByCaptcha(getPhoneNumber(phoneInput), telCode, "ai-login-app", result, false);
                }
                Map<String, String> properties = new HashMap<>();
                properties.put("pop_title", "图形验证");
                properties.put("$title", "APP验证码登录");
                properties.put("$element_content", "滑动填充");
                properties.put("is_succeed", passed ? "true" : "false");
                properties.put("failed_msg", result);
                MarsUtil.trackDialogClickPop(properties);
            }
        });
    }

    /**
     * 提交手机号前校验手机号码
     */
    private void checkPhoneFormat() {
        // With the agreement unticked, a toast anchored to the checkbox is shown and nothing is
        // sent to the presenter.
        if (!agreementCheck.isChecked()) {
            showUnCheckedToast();
            return;
        }
        if (ObjectUtils.isNotEmpty(presenter)) {
            String phoneStr = getPhoneNumber(phoneInput);
            presenter.checkPhoneFormat(phoneStr, telCode);
        }
    }
}
