/*
 * Base fragment that hosts an AgentWeb page inside its layout's container. onCreateView inflates
 * the layout and finds the container and root frames, then calls initView. initView builds
 * AgentWeb with custom settings, clients, a permission interceptor and an error page, loads the
 * URL from the arguments, and makes the web view transparent. preAgentWeb is kept so startLoadUrl
 * can load further URLs with the same setup, and onDestroyView ends the AgentWeb lifecycle. The
 * settings route downloads through DownloadImpl with retries, and the web client sends load errors
 * to CrashReport when errorLogEnabled is set.
 */
package com.i61.aibrowser.ui;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.i61.base.base.BaseNFragment;
import com.i61.webview.agent.R;
import com.i61.webview.exception.WebUrlException;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.tencent.bugly.crashreport.CrashReport;

public abstract class BaseWebViewFragment extends BaseNFragment {
    public static final String TAG = "BaseWebViewFragment";

    public FrameLayout mRootFrameLayout;
    public AgentWeb agentWeb;
    public static final String URL_KEY = "url_key";
    private FrameLayout mFrameContainer;
    /**
     * Set only by the two-argument startLoadUrl.
     */
    public boolean loading;
    /**
     * Only logs the URL, the permissions and the action, and returns false, leaving the request to
     * AgentWeb's own handling.
     */
    public PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            LogUtil.log(TAG, "mUrl:" + url + "  permission:" + GsonUtils.toJson(permissions) + " action:" + action);
            return false;
        }
    };
    /**
     * False by default, so load errors are reported only after a subclass sets this.
     */
    public boolean errorLogEnabled;
    /**
     * Kept after initView so each startLoadUrl loads through the same configured instance.
     */
    public AgentWeb.PreAgentWeb preAgentWeb;

    public void initView() {
        // When not attached to an activity, nothing is built and both preAgentWeb and agentWeb
        // stay null.
        if (getActivity()==null){
            return;
        }
        // getWebViewLayout returns mFrameContainer, which onCreateView sets just before calling
        // initView; this is why initView must come after the view lookups.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebViewLayout(), -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(getWebChromeClient())
                .setPermissionInterceptor(permissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready();

        // The first load uses the URL from the fragment arguments.
        agentWeb = preAgentWeb.go(getUrl());
        AgentWebConfig.debug();
        transparentWebView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mFrameContainer = (FrameLayout) view.findViewById(R.id.web_view_container);
        mRootFrameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the web view's lifecycle once the fragment's view is torn down.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    public void startLoadUrl(String url) {

        LogUtil.info(this + "-->startLoadUrl:" + url);
        // Replaces agentWeb with the result of loading the new URL through the same preAgentWeb.
        agentWeb = preAgentWeb.go(url);
    }
    public void transparentWebView(){
        // Both the web view and its parent layout are made transparent so the fragment's own
        // background shows through.
        agentWeb.getWebCreator().getWebView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void startLoadUrl(String url,boolean loading) {

        LogUtil.info(this + "-->startLoadUrl:" + url +" loading:"+loading);
        this.loading = loading;
        agentWeb = preAgentWeb.go(url);
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {


        };
    }

    /**
     * Both shouldOverrideUrlLoading versions return false, so the WebView loads every URL itself;
     * shouldInterceptRequest returns null, so no request is intercepted.
     */
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {


            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The reporting is wrapped so a failure while building or posting the report can't
                // escape the callback.
                try {
                    if (errorLogEnabled) {
                        String url = request.getUrl().toString();
                        int errorCode = error.getErrorCode();
                        String description = error.getDescription().toString();
                        LogUtil.info(TAG, "onReceivedError request:" + url + " error:" + errorCode + " description:" + description);
                        CrashReport.postCatchedException(new WebUrlException("request:" + url + " error:" + errorCode + " description:" + description));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
    }

    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            // setDownloader reads the permission interceptor from this field, so b must have
            // stored the AgentWeb first.
            private AgentWeb mAgentWeb;

            @Override
            public void b(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(BaseWebViewFragment.this.getActivity(), webView, mAgentWeb.getPermissionInterceptor()) {

                            @Override
                            public void l(ResourceRequest resourceRequest) {
                                resourceRequest.enqueue(new DownloadListenerAdapter() {

                                                            @Override
                                                            @DownloadingListener.MainThread
                                                            public void onProgress(String url, long loaded, long length, long usedTime) {
                                                                super.onProgress(url, loaded, length, usedTime);

                                                            }

                                                            @Override
                                                            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                                                return super.onResult(throwable, path, url, extra);
                                                            }

                                                            @Override
                                                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                                            }
                                                        }
                                );

                            }

                            @Override
                            public ResourceRequest d(String url) {


                                return DownloadImpl.getInstance()
                                        .with(BaseWebViewFragment.this.getActivity().getApplicationContext())
                                        .url(url)
                                        .quickProgress()
                                        .addHeader("", "")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(100000L);

                            }
                        });
            }
        };
    }

    public String getUrl() {
        // Falls back to a fixed site when the arguments have no URL or an empty one.
        String url = getArguments().getString(URL_KEY);
        if (TextUtils.isEmpty(url)) {
            url = "http://www.jd.com/";
        }
        return url;
    }

    public abstract void onWebError(String message);


    /**
     * Subclasses can override this to place the web view in another parent; initView reads it.
     */
    public ViewGroup getWebViewLayout() {
        return mFrameContainer;
    }
}
