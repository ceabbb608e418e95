/*
 * Builds and launches a one-tap phone-number login flow on top of the JVerification SDK, and
 * reports each step of it to a caller-supplied UiListener. toOneLogin is the entry point: it
 * notifies the listener, applies a custom auth-page config built from inflated views and the
 * protocol list in AIUtil's system info, then pre-fetches the number and only calls loginAuth if
 * that pre-fetch returns 7000. loginAuth turns the SDK's page events and result codes into
 * listener callbacks. A lifecycle observer registered in init closes the auth page when the owner
 * is destroyed. The companion functions call the SDK directly and need no instance.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jiguang.verifysdk.api.VerifyListener

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.ObjectUtils
import com.i61.aicourse.ui.activity.CommonWebViewActivity
import com.i61.ailesson.R
import com.i61.ailesson.mvp.ui.widget.UnCheckedToast
import com.i61.aiutil.AIUtil
import com.i61.aiutil.abtest.ABTestManager
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.util.GlideUtil
import com.i61.base.util.UiUtils
import com.i61.kv.KeyValueManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class JVerificationUI(private val context: Context, private val lifecycleOwner: LifecycleOwner) {

    /**
     * Callbacks the caller implements to follow the flow; every call site uses listener?., so
     * nothing is reported while listener is null.
     */
    interface UiListener {
        fun onEvokeOneKeyLoginSucceed()
        fun onEvokeOneKeyLoginFailed()
        fun onOneKeyLoginSucceed(loginToken: String?)
        fun onOneKeyLoginFailed()
        fun onClickOtherPhoneLogin()
        fun onCloseOneKeyLogin(fromUser: Boolean = false)
        fun beginEvokeOneKeyLogin()
    }

    companion object {
        /**
         * @desc           <p>开启预登录，用于加快登录时间</p>
         **/
        fun preLogin() {
            // Uses the app-wide context from ContextHolder with a 5000 ms timeout and a null
            // callback, so the outcome of this warm-up pre-fetch is never observed here.
            JVerificationInterface.preLogin(
                ContextHolder.getContext(),
                TimeUnit.SECONDS.toMillis(5).toInt(),
                null
            ) //预取号

        }

        /**
         * @desc            <p>清除登录页面缓存信息（预取号缓存）</p>
         **/
        fun clearPreLoginCache() {
            JVerificationInterface.clearPreLoginCache() //清理预取号缓存
        }

        /**
         * @desc               <p>关闭授权页面</p>
         **/
        fun dismissLoginAuthActivity(callback: RequestCallback<String>?) {
            JVerificationInterface.dismissLoginAuthActivity(true, callback) //独立关闭授权page
        }
    }

    /**
     * Set by the caller before toOneLogin; it can be replaced at any time because each callback
     * reads the current value.
     */
    var listener: UiListener? = null

    init {
        // The observer removes itself on ON_DESTROY, so it runs once per owner. It also dismisses
        // any auth page still open, because loginAuth turns off auto-finish and the page would
        // otherwise outlive the owner.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                LogUtil.debug("JVerificationUI: onDestroy")
                dismissLoginAuthActivity(null)
                lifecycleOwner.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                LogUtil.debug("JVerificationUI: onResume")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                LogUtil.debug("JVerificationUI: onPause")
            }
        })
    }

    /**
     * 一键登录的扩展协议
     */
    private fun addProtocols(): View? {
        // Builds the extra agreement links that go into the custom privacy view. Entry 0 is left
        // out because the two-argument addProtocols hands that entry to the SDK as its first app
        // privacy item.
        val userProtocolDetails =
            AIUtil.getSystemInfo().userProtocol.userProtocolDetails
        if (ObjectUtils.isNotEmpty(userProtocolDetails) || userProtocolDetails.size > 1) {
            val spannableStringBuilder = SpannableStringBuilder()
            for (i in userProtocolDetails.indices) {
                if (i != 0) {//跳过用户协议等
                    val userProtocolDetail = userProtocolDetails[i]
                    if (ObjectUtils.isNotEmpty(userProtocolDetail) && ObjectUtils.isNotEmpty(
                            userProtocolDetail.title
                        )
                    ) {
                        // Strips book-title marks so the link text is bare; for example, "《Terms》"
                        // becomes "Terms".
                        val title =
                            userProtocolDetail.title.replace("《|》".toRegex(), "")
                        val privacy = SpannableString(title)
                        // The overridden updateDrawState sets only the colour and never turns
                        // underline on, so the link uses the TextView's link colour without an
                        // underline. A click opens the span's url in CommonWebViewActivity.
                        privacy.setSpan(object : URLSpan(userProtocolDetail.url) {
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ds.linkColor
                            }

                            @SensorsDataInstrumented
                            override fun onClick(widget: View) {
                                CommonWebViewActivity.startWebView(context, url)
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            }
                        }, 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableStringBuilder.append(privacy)
                        // The separator goes after every kept item except the last index of the
                        // list, so items are joined with the caesura string from the resources.
                        if (i < userProtocolDetails.size - 1) {
                            spannableStringBuilder.append(context.getString(R.string.caesura_sign))
                        }
                    }
                }
            }
            val protocol = TextView(context)
            protocol.text = spannableStringBuilder
            protocol.textSize = 12f
            protocol.setTextColor(context.resources.getColor(R.color.color_93969d))
            // LinkMovementMethod is needed for the URLSpan clicks to fire. The transparent
            // highlight hides the tap background.
            protocol.movementMethod = LinkMovementMethod()
            protocol.setLinkTextColor(context.resources.getColor(R.color.color_2998ec))
            protocol.setHighlightColor(Color.TRANSPARENT)
            return protocol
        }
        return null
    }

    /**
     * Passes only the first protocol entry to the SDK. Its title has book-title marks stripped,
     * and a null title or url becomes an empty string through orEmpty, so setAppPrivacyOne never
     * receives null.
     */
    private fun addProtocols(builder: JVerifyUIConfig.Builder): JVerifyUIConfig.Builder {
        val userProtocolDetails =
            AIUtil.getSystemInfo().userProtocol.userProtocolDetails
        if (ObjectUtils.isNotEmpty(userProtocolDetails)
            && userProtocolDetails.size >= 1
        ) {
            val title = userProtocolDetails[0]?.title?.replace("《|》".toRegex(), "").orEmpty()
            val detailUrl = userProtocolDetails[0]?.url.orEmpty()
            builder.setAppPrivacyOne(title, detailUrl)
        }
        return builder
    }

    /**
     * The SDK shows this toast through enableHintToast when the login button is pressed while the
     * privacy box is unchecked. It sits at the bottom-left, 31dp in from the left and 94dp up from
     * the bottom.
     */
    private fun addUncheckedToast(): Toast {
        val toast = UnCheckedToast(context)
        // 显示的位置
        toast.setGravity(Gravity.LEFT or Gravity.BOTTOM, UiUtils.dp2px(31f), UiUtils.dp2px(94f))
        return toast
    }

    /**
     * @desc            <p>可设置授权页面支持的各种属性，也可根据customView来进行自定义布局</p>
     **/
    private fun buildCustomUI() {
        // Button width in dp equals the screen width less 80dp. For example, a 1080px screen at
        // density 3 gives 1080 − 240 = 840px, which is 280dp, passed as 280 after toInt.
        val logBtnWidth =
            UiUtils.px2dp(UiUtils.getScreenWidth().toFloat() - UiUtils.dp2px(80f))
        LogUtil.debug("[JVerificationUI]:logBtnWidth =$logBtnWidth")
        // Each setter overwrites the earlier value for the same property, so the later
        // setPrivacyCheckboxHidden(false) is the one in effect. The box starts checked only when
        // KeyValueManager.agreementSwitch() returns exactly "1".
        val builder = JVerifyUIConfig.Builder().setNavHidden(true)
            .setNumFieldOffsetY(258)
            .setStatusBarTransparent(true)
            .setVirtualButtonTransparent(false)
            .setNumberColor(Color.parseColor("#222326"))
            .setNumberSize(21)
            .setNumberTextBold(true)
            .setPrivacyCheckboxHidden(true)// 隐私选择框，默认隐藏
            .setPrivacyStatusBarHidden(false)
            .setPrivacyStatusBarTransparent(true)
            .setSloganHidden(true)
            .setLogoHidden(true)
            .setLogBtnHeight(56)
            .setLogBtnWidth(logBtnWidth.toInt())
            .setLogBtnOffsetY(314)
            .setLogBtnTextBold(true)
            .setLogBtnTextColor(Color.parseColor("#622400"))
            .setLogBtnTextSize(18)
            .setLogBtnTextBold(true)
            .setLogBtnImgPath("bg_ffe44d_28")
            .setPrivacyState("1" == KeyValueManager.agreementSwitch()) //默认选择
            .setNavTransparent(true)
            .setCheckedImgPath("btn_login_choose_pre")
            .setUncheckedImgPath("btn_login_choose")
            .setPrivacyCheckboxSize(16)
            .setPrivacyCheckboxInCenter(true)//隐私协议勾选框距离顶部的位置，仅从顶部打开授权页有效。主要针对隐私条款文本存在单行和多行时勾选框居中。默认设置为true
            .enableHintToast(true, addUncheckedToast())
            .setPrivacyStatusBarColorWithNav(true) //隐私ProtocolPage和loginPage状态栏颜色是否一致
            .setPrivacyNavReturnBtn(privacyNavReturnBtn())
            .setPrivacyNavColor(Color.parseColor("#ffffff"))
            .setPrivacyNavTitleTextColor(Color.parseColor("#000000"))
            .setPrivacyTextSize(12).setPrivacyText(
                context.getString(R.string.login_phone_protocol),
                context.getString(R.string.caesura_sign)
            )
            .setPrivacyTextCenterGravity(true)//隐私协议布局位置   居中显示协议文字，默认false
            .setPrivacyOffsetY(76)//隐私协议布局位置   底部偏移
            .setPrivacyOffsetX(25)//隐私协议布局位置   左边距
            .setPrivacyWithBookTitleMark(false)//《》符号是否显示
            .setAppPrivacyColor(Color.parseColor("#93969D"), Color.parseColor("#2998EC"))
            .setPrivacyCheckboxHidden(false)//显示隐私协议勾选框
            // 自定义父布局
            .addCustomView(customPrivacy(), false, null)
        // This must run before build(), because it adds the first protocol to the same builder;
        // entries after it appear in the customPrivacy view instead.
        addProtocols(builder)
        builder.addCustomView(customNormalHeader(), true, null)
        builder.addCustomView(customLogo(), false, null)
        builder.setLogBtnText(context.getString(R.string.btn_phone_one_login))
        //自定义切换其他号码登录
        builder.addCustomView(customOtherPhone(), true, null)
        val config = builder.build()
        // The config is stored in the SDK and read when the page is opened, so toOneLogin calls
        // this before loginAuth.
        JVerificationInterface.setCustomUIWithConfig(config)
    }

    /**
     * Inflates an alternative header whose close button behaves like the one in
     * customNormalHeader.
     */
    private fun customNewPeopleHeader(): View {
        val customNewPeopleHeader = LayoutInflater.from(context)
            .inflate(R.layout.local_phone_login_new_people_header, null, false)
        val imgLoginClose = customNewPeopleHeader.findViewById<View>(R.id.img_login_close)
        imgLoginClose.setOnClickListener {
            // callOnClick fires whatever click listener is attached to the header view itself,
            // before the listener is told the close came from the user.
            customNewPeopleHeader.callOnClick()
            listener?.onCloseOneKeyLogin(true)
        }
        // AB 计数
        ABTestManager.setCloseBtn(imgLoginClose)
        return customNewPeopleHeader
    }

    /**
     * Inflates an ad banner placed 60dp from the top and loads photoUrl with a corner radius of
     * 16. The ad exposure event is logged when this view is built, not when it is drawn.
     */
    private fun customAdvertisement(photoUrl: String): View? {
        val advertisementView =
            LayoutInflater.from(context)
                .inflate(R.layout.local_phone_login_new_people_advertisement, null, false)
        val pager: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // 设置距离顶部的间距
        pager.setMargins(0, UiUtils.dp2px(60f), 0, 0)
        advertisementView.layoutParams = pager
        GlideUtil.loadRoundedPicture(
            advertisementView.findViewById<ImageView>(R.id.img_login_advertisement),
            photoUrl,
            16
        )
        MarsUtil().adExposure(
            context.getString(R.string.page_once_key_login),
            MarsUtil.addLoginGroup(),
            photoUrl,
            context.getString(R.string.page_once_key_login) + "-广告位"
        )
        return advertisementView
    }

    private fun customNormalHeader(): View {
        val customNormalHeader = LayoutInflater.from(context)
            .inflate(R.layout.local_phone_login_normal_header, null, false)
        // The close icon reports onCloseOneKeyLogin(true), so the caller can tell it apart from
        // SDK-driven closes, which use the default false.
        val imgLoginClose = customNormalHeader.findViewById<View>(R.id.img_login_close)
        imgLoginClose.setOnClickListener {
            customNormalHeader.callOnClick()
            listener?.onCloseOneKeyLogin(true)
        }
        // AB 计数
        ABTestManager.setCloseBtn(imgLoginClose)

        return customNormalHeader
    }

    private fun customLogo(): View {
        val customNormalLogo =
            LayoutInflater.from(context)
                .inflate(R.layout.local_phone_login_normal_logo, null, false)
        // Places the logo 72dp below the top of the auth page's layout.
        val norLogoLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // 设置距离顶部的间距
        norLogoLayoutParams.setMargins(0, UiUtils.dp2px(72f), 0, 0)
        customNormalLogo.layoutParams = norLogoLayoutParams
        return customNormalLogo
    }

    private fun customOtherPhone(): View {
        val customOtherPhone = LayoutInflater.from(context)
            .inflate(R.layout.local_phone_login_other_phone, null, false)
        // A 374dp top margin puts this link below the SDK login button, which uses a 314dp offset
        // and a 56dp height.
        val layoutParamsBtn: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // 设置距离顶部的间距
        layoutParamsBtn.setMargins(0, UiUtils.dp2px(374f), 0, 0)
        customOtherPhone.layoutParams = layoutParamsBtn
        val tvOtherLogin =
            customOtherPhone.findViewById<View>(R.id.btn_phone_other_login)
        // The click is logged to two analytics trackers; the Sensors call gets a new, detached
        // View(context) rather than the tapped view. Then the view's own click listener fires, and
        // the caller is told to switch to another number.
        tvOtherLogin.setOnClickListener { view: View? ->
            StatisticManager.trackViewAppClick(
                View(context),
                "一键登录页",
                "一键登录页_其他号码登录"
            )
            MarsUtil.clickLogin(
                context.getString(R.string.page_once_key_login),
                context.getString(R.string.login_other_btn)
            )
            customOtherPhone.callOnClick()
            listener?.onClickOtherPhoneLogin()
        }
        return customOtherPhone
    }

    /**
     * Inflated view used as the back button on the SDK's privacy-agreement page.
     */
    private fun privacyNavReturnBtn(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.local_phone_login_privacy_return, null, false)
    }

    private fun customPrivacy(): View? {
        val customPrivacy = LayoutInflater.from(context)
            .inflate(R.layout.local_phone_login_privacy, null, false)
        // The container is cast to LinearLayout and receives the TextView built by addProtocols().
        customPrivacy.findViewById<View>(R.id.protocol_container).apply {
        (this as LinearLayout).addView(addProtocols())
        }
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // 不拉起状态下，设置距离底部的间距
        layoutParams.setMargins(0, 0, 0, UiUtils.dp2px(56f))
        // Anchored to the bottom of the auth page with a 56dp gap.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        customPrivacy.layoutParams = layoutParams
        return customPrivacy
    }

    /**
     * @desc               <p>拉起授权页，是否可以成功拉起授权页的预判依据主要参考“预取号接口”的返回结果。</p>
     **/
    private fun loginAuth() {
        // Auto-finish is off, so the auth page stays open after a result until something calls
        // dismissLoginAuthActivity, for example the ON_DESTROY observer.
        val authSetting = LoginSettings()
        // 登录后不自动关闭授权页
        authSetting.setAutoFinish(false)
        // 设置拉取授权页超时时间（毫秒）
        authSetting.setTimeout(15 * 1000)
        // 主要用于点击登录拉起授权页后的回调事件
        authSetting.setAuthPageEventListener(object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String?) {
                LogUtil.debug("[JVerificationUI]:onEvent: code=$cmd, msg=$msg")
                // Only event codes 1 and 2 are forwarded; every other code is just logged.
                if (1 == cmd) { //授权页面关闭
                    listener?.onCloseOneKeyLogin()
                } else if (2 == cmd) { //授权页拉起成功
                    listener?.onEvokeOneKeyLoginSucceed()
                }
            }
        })
        JVerificationInterface.loginAuth(context, authSetting, object : VerifyListener {
            override fun onResult(code: Int, msg: String?, operator: String?, ex: JSONObject?) {
                LogUtil.log("[JVerificationUI]:loginAuth: code=$code, msg=$msg, operator=$operator")
                // Codes map as follows: 6002 closes with fromUser false, 2005 is ignored, 6000 is
                // success, and every other code counts as failure.
                if (6002 == code) {  //点击授权页的返回按钮 或者 物理返回按钮
                    listener?.onCloseOneKeyLogin()
                } else if (2005 == code) {
                    // 该返回码不做处理
                } else if (6000 != code) { //失败
                    listener?.onOneKeyLoginFailed()
                } else { //成功
                    StatisticManager.trackViewAppClick(
                        View(context),
                        "一键登录页",
                        "一键登录页_本机号码一键登录"
                    )
                    MarsUtil.clickLogin(context.getString(R.string.page_once_key_login), "本机号码一键登录")
                    // On code 6000 the msg argument is the value handed to the listener as
                    // loginToken.
                    listener?.onOneKeyLoginSucceed(msg)
                }
            }
        })
    }

    fun toOneLogin() {
        // The listener hears beginEvokeOneKeyLogin before any SDK work, so it can show a waiting
        // state.
        listener?.beginEvokeOneKeyLogin()
        //自定义UI，支持包括返回键在内的所有事件监听
        buildCustomUI()
        /**
         * @desc            <p>预取号，成功后再拉起授权页</p>
         **/
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {  //预取号
            // The auth page is opened only from inside this callback when the pre-fetch returns
            // 7000; any other code reports onEvokeOneKeyLoginFailed and no page is opened.
            JVerificationInterface.preLogin(
                context,
                TimeUnit.SECONDS.toMillis(5).toInt()
            ) { code, content, _ ->
                LogUtil.log("[JVerificationUI]:preLogin onResult: code=$code, msg=$content")
                /**
                 * 预前登录成功
                 * 登录
                 */
                if (7000 == code) {
                    loginAuth()
                } else {
                    listener?.onEvokeOneKeyLoginFailed()
                }
            }
        }
    }
}
