/*
 * Hosts a Tencent X5 web view that loads one URL taken from the fragment arguments and links the
 * page to native scheme actions. getInstance or setLoadParams store the URL and the visible-reload
 * flag in the arguments. initView creates the CommonWebView and puts it in the container.
 * initListener then reads the arguments, attaches the client and chrome listeners and registers
 * the scheme actions. Loading starts on first visibility, or on every visibility when the flag is
 * set. EventBus messages can queue a reload or pass video results back to the page, and onDestroy
 * releases the players and the web view.
 */
package com.calvevik.aicourse.sdk.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.base.BaseFragment
import com.calvevik.aicourse.sdk.databinding.AiCourseFragmentCommonWebViewBinding
import com.calvevik.aicourse.sdk.entity.EventMessage
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.UrlUtils
import com.calvevik.aicourse.sdk.utils.isActivityDestroy
import com.calvevik.aicourse.sdk.web.scheme.AppInstallSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.AudioRecordPermissionSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.AuthDetailSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.CheckAppPermissionSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.CheckSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.CloseDialogSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.DeviceInfoSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.GetAppPermissionSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.GetTokenSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.GoBackSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.LoadAIPackageSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.OpenUrlSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.PlayVideoAndAudioSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.PlayVideoSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.PushToSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.RecordSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.RefreshAllDataSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.RemoteAudioSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.ResLoadedAndInitSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.SavePictureSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.TrackPlayerSchemeAction
import com.calvevik.aicourse.sdk.web.scheme.UploadFileSchemeAction
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.XDTWebViewClient
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonWVFragment : BaseFragment() {

    /**
     * Read from the "url" argument in initListener. If it is null or empty, listener setup stops
     * early and toLoad only shows a toast.
     */
    private var originalUrl: String? = null

    /**
     * When true, onFragmentFirstVisible skips loading and onFragmentVisible loads originalUrl
     * afresh on every visibility.
     */
    private var visibleReloadUrl = false

    /**
     * Set only by a "refreshWebViewKey" event on ai-course pages. The next onFragmentVisible reads
     * it, reloads the current page and clears it.
     */
    private var reloadFlag = false

    /**
     * Held from onShowFileChooser until onActivityResult answers it. It is then nulled so the
     * page's callback receives at most one value.
     */
    private var fileChooserCallBack: ValueCallback<Array<Uri>>? = null

    /**
     * A non-null value means a full-screen custom view is showing. A second show request is
     * refused until onHideCustomView clears this.
     */
    private var customView: View? = null

    private var customCallBack: IX5WebChromeClient.CustomViewCallback? = null

    private var webView: CommonWebView? = null

    /**
     * Created in createScheme and kept only so onDestroy can release its player.
     */
    private var trackPlayerSchemeAction: TrackPlayerSchemeAction? = null

    private var remoteAudioSchemeAction: RemoteAudioSchemeAction? = null

    /**
     * Lazy, so activity is read on first use, which is in createScheme during initListener, once
     * the fragment is attached.
     */
    private val pushToSchemeAction by lazy {
        PushToSchemeAction(
            activity
        )
    }

    /**
     * Parsed from the ai_course_type query parameter; for example "?ai_course_type=true" gives
     * true and a missing key gives false.
     */
    var aiCourseType = false
        private set

    /**
     * createScheme reads this value once and hands it to ResLoadedAndInitSchemeAction, so it must
     * be set before initListener runs.
     */
    var resourceLoaded: ((Boolean) -> Unit)? = null

    var shouldLoadUrl: ((String?) -> Unit)? = null

    var titleCallBack: ((String) -> Unit)? = null

    /**
     * Like resourceLoaded, this is handed to LoadAIPackageSchemeAction when createScheme runs, so
     * a later assignment does not reach that action.
     */
    var loadAiPackageCallBack: ((String?, String?, OnBridgeCallback?) -> Unit)? = null

    companion object {

        /**
         * Matched in onActivityResult to route the picker result back to fileChooserCallBack.
         */
        private const val REQUEST_CODE_FILE_CHOOSER = 100

        private const val MONITOR_SCRIPT = "JSON.stringify(window.performance.timing)"

        private const val JS_PREFIX_SCRIPT = "javascript:"

        /**
         * Runs as a javascript: URL and calls the bridge handler 'performanceTiming' with the
         * page's window.performance.timing as a JSON string.
         */
        private const val JS_CALL_PERFORMANCE = "window.WebViewJavascriptBridge.callHandler('performanceTiming',JSON.stringify(window.performance.timing))"

        /**
         * The keys "url" and "visible_reload_url" must match what initListener reads.
         * setLoadParams writes the same keys.
         */
        fun getInstance(url: String? = null, visibleReloadUrl: Boolean = false): CommonWVFragment {
            val wvFragment = CommonWVFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("visible_reload_url", visibleReloadUrl)
            wvFragment.arguments = bundle
            return wvFragment
        }
    }

    /**
     * Assigned in getCustomRootView. Every viewBinding access below depends on that having run
     * first.
     */
    private lateinit var viewBinding: AiCourseFragmentCommonWebViewBinding

    override fun getCustomRootView(): View {
        viewBinding = AiCourseFragmentCommonWebViewBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Reads the arguments and derives aiCourseType. If webView is non-null, it wires both
     * listeners and registers the scheme actions. If webView is null because initView had no
     * activity, nothing is registered.
     */
    override fun initListener(view: View?) {
        arguments?.run {
            originalUrl = getString("url")
            visibleReloadUrl = getBoolean("visible_reload_url", false)
        }
        if (originalUrl.isNullOrEmpty()) {
            LogUtil.info("CommonWVFragment load failure url is null")
            return
        }
        val urlQueryParams = UrlUtils.getUrlQueryParams(originalUrl)
        aiCourseType = if (urlQueryParams.containsKey("ai_course_type")) {
            urlQueryParams["ai_course_type"].toBoolean()
        } else {
            false
        }
        // Only ai-course pages are switched to a hardware layer. All other pages keep the default
        // layer type.
        if (aiCourseType) {
            webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        webView?.run {
            setListener(CommonWVClientListener(),CommonWVChromeListener())
            registerSchemeAction(createScheme())
        }
    }

    /**
     * Builds the scheme actions the page can call. The actions that need the web view take it
     * through webView!!, which cannot fail here because this method is only called inside
     * webView?.run. CheckSchemeAction is built last from the names of every action before it, so
     * it does not list its own names, and an action added after it would be missing from that
     * list.
     */
    private fun createScheme(): ArrayList<IXDTSchemeAction> {
        val list = ArrayList<IXDTSchemeAction>()
        list.add(GetTokenSchemeAction())
        list.add(AuthDetailSchemeAction())
        list.add(DeviceInfoSchemeAction())
        list.add(OpenUrlSchemeAction())
        list.add(AppInstallSchemeAction())
        list.add(AudioRecordPermissionSchemeAction(activity))
        list.add(GoBackSchemeAction(activity))
        list.add(CheckAppPermissionSchemeAction())
        list.add(GetAppPermissionSchemeAction())
        list.add(CloseDialogSchemeAction(activity))
        list.add(pushToSchemeAction)
        list.add(LoadAIPackageSchemeAction(loadAiPackageCallBack))
        list.add(RecordSchemeAction(webView!!))
        remoteAudioSchemeAction = RemoteAudioSchemeAction(activity,webView!!)
        list.add(remoteAudioSchemeAction!!)
        trackPlayerSchemeAction = TrackPlayerSchemeAction(webView!!)
        list.add(trackPlayerSchemeAction!!)
        list.add(UploadFileSchemeAction(activity))
        list.add(PlayVideoSchemeAction(activity))
        list.add(ResLoadedAndInitSchemeAction(resourceLoaded))
        list.add(PlayVideoAndAudioSchemeAction(activity))
        list.add(SavePictureSchemeAction(activity))
        list.add(RefreshAllDataSchemeAction())
        val schemeNameList = ArrayList<String>()
        list.forEach { schemeAction ->
            schemeAction.schemeNameList().forEach { name ->
                schemeNameList.add(name)
            }
        }
        list.add(CheckSchemeAction(schemeNameList))
        return list
    }

    /**
     * Sends the page a "pause" scheme with empty data and logs whatever the page answers.
     */
    override fun onFragmentInvisible(whichTrigger: Int) {
        LogUtil.info("CommonWVFragment onFragmentInvisible")
        webView?.callSchemeAction("pause", "") {
            LogUtil.info("CommonWVFragment web pause call back data=$it")
        }
    }

    /**
     * A queued refresh takes precedence: reload() keeps the current page. Otherwise, with
     * visibleReloadUrl, originalUrl is loaded anew. reloadFlag is cleared in every case, and
     * "resume" is sent after any reload or load has been started.
     */
    override fun onFragmentVisible(whichTrigger: Int) {
        LogUtil.info("CommonWVFragment onFragmentVisible visibleReloadUrl=$visibleReloadUrl reloadFlag=$reloadFlag")
        if (reloadFlag) {
            viewBinding.progressBar.show()
            webView?.reload()
        } else if (visibleReloadUrl) {
            viewBinding.progressBar.show()
            toLoad()
        }
        reloadFlag = false
        webView?.callSchemeAction("resume", "") {
            LogUtil.info("CommonWVFragment web resume call back data=$it")
        }
    }

    /**
     * The web view is built with the activity as its context. With no activity, webView stays null
     * and every later webView?. call does nothing.
     */
    override fun initView(view: View) {
        viewBinding.progressBar.setColor("#507559FF","#FF7559FF")
        activity?.apply {
            webView = CommonWebView(this)
        }
        webView?.run {
            // The container shows through until the page paints.
            setBackgroundColor(Color.TRANSPARENT)
            // Clearing the container first ensures it holds one web view, filling it, even if
            // initView runs again.
            viewBinding.containerLayout.removeAllViews()
            viewBinding.containerLayout.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Converts the picker result into the Uri array the page expects. A single pick arrives in
     * dataString; multiple picks arrive in clipData, where items without a uri are skipped. For
     * example, three clip items with one lacking a uri yield an array of two. If both are null,
     * the page receives null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // A cancel or a missing intent still answers the page with null so its chooser is
            // released.
            if (resultCode == Activity.RESULT_CANCELED || data == null) {
                fileChooserCallBack?.onReceiveValue(null)
                fileChooserCallBack = null
            } else if (resultCode == Activity.RESULT_OK) {
                var uris : Array<Uri>? = null
                val dataUrl = data.dataString
                if (dataUrl != null) {
                    uris = arrayOf(Uri.parse(dataUrl))
                } else {
                    data.clipData?.run {
                        val uriList = ArrayList<Uri>()
                        for (i in 0 until itemCount) {
                            val item = getItemAt(i)
                            item.uri?.run {
                                uriList.add(this)
                            }
                        }
                        uris = uriList.toTypedArray()
                    }
                }
                fileChooserCallBack?.onReceiveValue(uris)
                fileChooserCallBack = null
            }
        }
    }

    override fun adjustForPad(view: View) {

    }

    /**
     * Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
     * lifetime, including while it is invisible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The players are stopped before the web view is torn down. The try block ensures
     * super.onDestroy still runs if any teardown step throws. CookieManager is a process-wide
     * instance, so removeAllCookies clears cookies for every web view in the app, not just this
     * one.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        remoteAudioSchemeAction?.stopPlayer()
        trackPlayerSchemeAction?.release()
        try {
            webView?.stopLoading()
            webView?.clearCache(true)
            webView?.clearHistory()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            webView?.settings?.javaScriptEnabled = false
            viewBinding.containerLayout.removeAllViews()
            webView?.removeAllViews()
            webView?.destroy()
        } catch (e: Exception) {
            LogUtil.error("CommonWVFragment onDestroy exception=${e.message}")
        }
        super.onDestroy()
    }

    /**
     * Loads once here unless visibleReloadUrl hands loading over to onFragmentVisible.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        LogUtil.info("CommonWVFragment onFragmentFirstVisible visibleReloadUrl=$visibleReloadUrl")
        if (!visibleReloadUrl) {
            viewBinding.progressBar.show()
            toLoad()
        }
    }

    inner class CommonWVClientListener : XDTWebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): String? {
            try {
                if (url != null && !url.startsWith("yy")) {
                    LogUtil.info("CommonWVFragment shouldOverrideUrlLoading url=$url")
                }
                val intercept = url?.startsWith("weixin://") == true
                        || url?.startsWith("alipays://") == true
                // The link is opened externally only if some app resolves it. Even when none does,
                // "true" is still returned, so the link is treated as handled either way.
                if (intercept) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        requireContext().startActivity(intent)
                        val actByPagParent = activity
                        if (url?.startsWith("alipays://") == true && actByPagParent != null && !actByPagParent.isActivityDestroy()
                        ) {
                            actByPagParent.finish()
                        }
                    }
                    return "true"
                } else {
                    // Every other URL is reported to the host; this listener does not block it.
                    shouldLoadUrl?.invoke(url)
                }
            } catch (e: Exception) {
                LogUtil.error("CommonWVFragment shouldOverrideUrlLoading exception: ${e.message}")
            }
            return null
        }

        /**
         * Any SSL error cancels the request, so a page with a certificate problem is not loaded.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            this@CommonWVFragment.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // The progress bar is hidden here only when the device is offline.
            if (!NetworkUtils.isConnected()) {
                viewBinding.progressBar.hide()
            }
            onPageFinish(url)
            // Ask the page to report its performance timing through the JS bridge
            this@CommonWVFragment.webView?.run {
                loadUrl(JS_PREFIX_SCRIPT + JS_CALL_PERFORMANCE)
                // The same script is also passed to JSHookAop.loadUrl, matching the pair of calls
                // in toLoad.
                JSHookAop.loadUrl(this, JS_PREFIX_SCRIPT + JS_CALL_PERFORMANCE)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Errors are only logged; the page and the progress bar are left as they are.
            val code = error?.errorCode
            val msg = error?.description?.toString()
            LogUtil.error("CommonWVFragment onPageError code=$code msg=$msg")
        }

        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            LogUtil.error("CommonWVFragment onPageError code=$errorCode msg=$description failingUrl=$failingUrl")
        }
    }

    inner class CommonWVChromeListener : WebChromeClient() {

        /**
         * Only ERROR-level console messages are logged. The result still comes from the
         * superclass.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            consoleMessage?.run {
                if (messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    LogUtil.error("CommonWVFragment onConsoleMessage ${message()}")
                }
            }
            return super.onConsoleMessage(consoleMessage)
        }

        /**
         * Opens the system image picker whatever accept types the page asked for, and keeps the
         * callback for onActivityResult. Returning true tells the web view that the callback will
         * be answered later.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            fileChooserCallBack = filePathCallback
            val intent = Intent("android.intent.action.PICK")
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // mode 1: multiple selection requested
            if (fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
            }
            startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER)
            return true
        }

        /**
         * If a custom view is already showing, the new one is dismissed at once through its own
         * callback. Otherwise it is shown in customViewLayout.
         */
        override fun onShowCustomView(view: View?, callBack: IX5WebChromeClient.CustomViewCallback?) {
            super.onShowCustomView(view, callBack)
            if (this@CommonWVFragment.customView != null) {
                callBack?.onCustomViewHidden()
                return
            }
            customView = view
            viewBinding.customViewLayout.addView(customView)
            viewBinding.customViewLayout.visibility = View.VISIBLE
            customCallBack = callBack
        }

        /**
         * Does nothing when no custom view is showing. Otherwise it detaches the view, hides the
         * layout and tells the web view it is hidden.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            if (this@CommonWVFragment.customView == null) {
                return
            }
            customView?.visibility = View.GONE
            viewBinding.customViewLayout.removeView(customView)
            viewBinding.customViewLayout.visibility = View.GONE
            customCallBack?.onCustomViewHidden()
            customView = null
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Each progress value is forwarded to the progress bar unchanged.
            viewBinding.progressBar.setWebProgress(newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            if (title.isNullOrEmpty()) {
                titleCallBack?.invoke("")
            } else if (!title.startsWith("http://") && !title.startsWith("https://")) {
                titleCallBack?.invoke(title)
            }
        }
    }

    /**
     * Delivered on the main thread. "refreshWebViewKey" only queues a reload, and only for
     * ai-course pages; the reload happens on the next visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(eventMessage: EventMessage) {
        when(eventMessage.message) {
            "refreshWebViewKey" -> {
                LogUtil.info("CommonWVFragment receive REFRESH_ALL_DATA aiCourseType=$aiCourseType")
                if (aiCourseType) {
                    reloadFlag = true
                }
            }
            "call_web_view_video_return" -> {
                // After 600 ms, the "callH5VideoReturn" map entry is sent to the page as
                // "videoReturn". A missing, empty or non-String entry sends nothing.
                Handler(Looper.getMainLooper()).postDelayed({
                    val callH5Json = eventMessage.map["callH5VideoReturn"] as? String
                    LogUtil.info("CommonWVFragment CALL_WEB_VIEW_VIDEO_RETURN postDelay callH5Json=$callH5Json")
                    if (!callH5Json.isNullOrEmpty()) {
                        webView?.callSchemeAction("videoReturn", callH5Json, null)
                    }
                }, 600)
            }
            else -> {}
        }
    }

    /**
     * Shows a toast when there is no URL. Otherwise it loads originalUrl through the web view and
     * JSHookAop together.
     */
    private fun toLoad() {
        if (originalUrl.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.load_url_is_null)
        } else {
            webView?.run {
                loadUrl(this@CommonWVFragment.originalUrl)
                JSHookAop.loadUrl(this, this@CommonWVFragment.originalUrl)
            }
        }
    }

    /**
     * Empty; CommonWVClientListener.onPageStarted forwards here.
     */
    private fun onPageStarted(url: String?) {

    }

    private fun onPageFinish(url: String?) {
        LogUtil.info("CommonWVFragment onPageFinish url=$url")
    }

    /**
     * Replaces the arguments with the same keys that getInstance uses. They take effect only when
     * initListener reads them, and Fragment.setArguments cannot be called once the fragment's
     * state has been saved.
     */
    fun setLoadParams(url: String?,visibleReloadUrl: Boolean = false) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("visible_reload_url", visibleReloadUrl)
        arguments = bundle
    }

    /**
     * Returns false when there is no web view, so callers fall back to their own back handling.
     */
    fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }

    fun webViewGoBack() {
        webView?.goBack()
    }
}
