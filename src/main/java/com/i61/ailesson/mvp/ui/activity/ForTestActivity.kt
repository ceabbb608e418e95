/*
 * Activity reachable through the "/app/ForTestActivity" route whose buttons each start one app
 * flow: routing a typed URL, opening web pages, launching other activities, running an update
 * check and showing a WeChat share sheet. The update check stores a new AppUpdateHandler in
 * appUpdateHandler, asks RequestUtil for update data, and hands the response to the handler three
 * seconds later. The handler reports back through updateCallback, which releases it and may exit
 * the app. onResume and onDestroy also act on whichever handler is stored, so that field is shared
 * state between the buttons and the lifecycle.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.braririo.log.LogUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.RegexUtils
import com.i61.aicourse.ui.activity.CommonWebViewActivity
import com.i61.ailesson.R
import com.i61.ailesson.common.AppUpdateHandler
import com.i61.ailesson.share.WXShareModel
import com.i61.ailesson.ui.IShareCallback
import com.i61.ailesson.ui.ShareViewer
import com.i61.ailesson.util.RequestUtil
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.base.application.BaseAppApplication
import com.i61.base.base.ActivityManager
import com.i61.base.listener.NetworkCallback
import com.i61.base.manager.UserInfoManager
import com.i61.base.network.response.CheckRsp
import com.i61.base.util.ToastUtil

@Route(path = "/app/ForTestActivity")
class ForTestActivity: AppCompatActivity() {

    companion object{
        /**
         * Launches from whatever ActivityManager reports as the current activity, so a foreground
         * activity must exist; no extras are passed.
         */
        fun startActivity() {
            val activity = ActivityManager.getCurrentActivity()
            val intent = Intent(activity, ForTestActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Null until btn3 or btn4 is pressed; each press assigns a fresh handler, and later callbacks,
     * onResume and onDestroy all use the latest one.
     */
    private var appUpdateHandler: AppUpdateHandler? = null

    /**
     * Tourist users are sent to phone login with a null argument and get false; everyone else gets
     * true.
     */
    private fun checkLogin(): Boolean {
        if (UserInfoManager.getInstance().isTourist){
            AppRouter.get().phoneLogin(null)
            return false
        }
        return true
    }

    /**
     * Both handled statuses release the handler; ACTION_QUIT_THIS_PAGE also exits the whole app
     * through ActivityManager. Any other status is ignored.
     */
    private val updateCallback = AppUpdateHandler.Callback { status ->
        when(status){
            AppUpdateHandler.ACTION_JUMP_NEXT_PAGE -> appUpdateHandler?.onDestroy()
            AppUpdateHandler.ACTION_QUIT_THIS_PAGE ->{
                appUpdateHandler?.onDestroy()
                ActivityManager.getInstance(BaseAppApplication.getmApplication()).AppExit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_for_test)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)

        findViewById<Button>(R.id.btn0).setOnClickListener {
            val url = findViewById<EditText>(R.id.txt0).text.toString().trim().takeIf { RegexUtils.isURL(it) }
            url?.let {
                AppRouter.get().handle(it)
            }
        }

        findViewById<Button>(R.id.btn1).setOnClickListener{
            CommonWebViewActivity.startWebView(this, "https://q.cnblogs.com/q/95040?needWebTransparent=1&hiddenNavBar=1&needLandscape=0")
        }

        findViewById<Button>(R.id.btn2).setOnClickListener {
            AddressActivity.jump2PayAddressActivity("11111111111111111",1)
        }

        findViewById<Button>(R.id.btn3).setOnClickListener {
            // Created before the request so that the delayed onSuccess and onResume can reach it
            // through the field.
            appUpdateHandler = AppUpdateHandler(this, updateCallback)
            RequestUtil.checkUpdate(object: NetworkCallback<CheckRsp?> {
                override fun onSuccess(data: CheckRsp?) {
                    // Delays 3000 ms on the button's view before passing the possibly null
                    // response on; the boolean is computed when the delay ends and tells the
                    // handler whether this activity is still in front.
                    findViewById<Button>(R.id.btn3).postDelayed({
                        LogUtil.debug("ForTestActivity postDelayed checkUpdateResult")
                        appUpdateHandler?.checkUpdateResult(data, ActivityManager.getCurrentActivity() is ForTestActivity)
                    },3000)
                }

                // Failure and completion do nothing, so the new handler stays stored and onResume
                // will still call checkUpdate on it.
                override fun onBizFail(code: Int, message: String, extra: Any) {
                }

                override fun onComplete() {
                }
            })
        }

        findViewById<Button>(R.id.btn4).setOnClickListener {
            // Same flow as btn3, with the delay posted on btn4 instead.
            appUpdateHandler = AppUpdateHandler(this, updateCallback)
            RequestUtil.checkUpdate(object: NetworkCallback<CheckRsp?> {
                override fun onSuccess(data: CheckRsp?) {
                    findViewById<Button>(R.id.btn4).postDelayed({
                        LogUtil.debug("ForTestActivity postDelayed checkUpdateResult")
                        appUpdateHandler?.checkUpdateResult(data, ActivityManager.getCurrentActivity() is ForTestActivity)
                    },3000)
                }

                override fun onBizFail(code: Int, message: String, extra: Any) {
                }

                override fun onComplete() {
                }
            })
        }
        findViewById<Button>(R.id.btn5).setOnClickListener {
            // Text-only share model; ShareViewer is shown through the support fragment manager,
            // and its result becomes a centered toast of success or failure.
            val model = WXShareModel().apply {
                mShareWxMsgType = WXShareModel.TYPE_TEXT
                mShareText = "sssssssssssssssssss"
            }
            ShareViewer(supportFragmentManager).setWXActionCallback( object: IShareCallback{
                override fun onShareResult(isSuccess: Boolean, type: Int, model: WXShareModel?) {
                    if (isSuccess){
                        ToastUtil.showCenter(this@ForTestActivity.baseContext, "onActionSuccess")
                    } else {
                        ToastUtil.showCenter(this@ForTestActivity.baseContext, "onActionFailed")
                    }
                }
            }).setWXShareModel(model).show()
        }

        findViewById<Button>(R.id.btn6).setOnClickListener {
            // The couponData parameter carries raw JSON inside the query string and reaches
            // AppRouter.handle unchanged.
            AppRouter.get().handle("https://Common/openRNView?componentId=courseDetailsv2&courseMealType=2&channelId=5268&couponData={\"channelId\":695,\"discountValue\":\"2000\",\"discountType\":1,\"couponId\":624}")
        }

        findViewById<Button>(R.id.btn7).setOnClickListener {

        }

        findViewById<Button>(R.id.btn8).setOnClickListener {
            PrepareActivity.jump2PrepareActivity(PrepareData(title = "标题111", videoTitle = "视频标题111"))
        }

        findViewById<Button>(R.id.btn9).setOnClickListener {
            PersonalInfoV2Activity.jumpToPersonalInfo()
        }

        findViewById<Button>(R.id.btn10).setOnClickListener {
            // Uses the top-level startWebActivity, so the page opens in ForTestWebActivity rather
            // than CommonWebViewActivity.
            startWebActivity("https://q.cnblogs.com/q/95040/")
        }
        findViewById<Button>(R.id.btn11).setOnClickListener {
            CommonWebViewActivity.startWebView(this, "http://test-static-resource.example/app_static/web/couponPopup?needWebTransparent=1&hiddenNavBar=1&needLandscape=0")
        }
        findViewById<Button>(R.id.btn12).setOnClickListener {
            AppRouter.get().handle("https://Common/unifiedJumpView?pageCodename=EyeCare")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe, so nothing happens if no update button was ever pressed.
        appUpdateHandler?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug("ForTestActivity onResume")
        // Runs on every resume with true once a handler exists; before any update button press the
        // null handler makes this a no-op.
        appUpdateHandler?.checkUpdate(true)
    }
}
