// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): a thin wrapper that puts an
// android.webkit.WebView (with a progress line and an optional error view) into a parent layout, installs the given
// settings, clients and downloader, and loads URLs into it.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Builds a WebView inside its own FrameLayout, then loads URLs into it. AgentBuilder collects the
 * options, and createAgentWeb builds everything at once, adding the layout to the given parent if
 * one was set. A progress view exists only when the indicator height in dp is above zero. Its
 * width is that percentage of the layout width, so 40 on a 1080 px layout gives 432 px, and it is
 * hidden from 100 on. Only this package's WebViewClient and WebChromeClient get a back reference,
 * so only they drive the progress view, the error view and the dropping of unknown schemes. The
 * error view is inflated on the first main-frame error, and clicking it, or its chosen child,
 * hides it and reloads. A page that finishes without failing since its start also hides it.
 * Settings default to an anonymous AbsAgentWebSettings. When the settings are an
 * AbsAgentWebSettings, the clients and downloader go through them; otherwise they go straight onto
 * the WebView. go ignores null or empty URLs.
 */
public final class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final AgentBuilder mBuilder;
    private final FrameLayout mParentLayout;
    private final WebView mWebView;
    private final View mIndicator;
    private View mErrorView;
    private boolean mPageFailed;
    private final IAgentWebSettings mSettings;
    private final WebCreator mWebCreator = new WebCreator();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        Activity activity = builder.activity;
        mParentLayout = new FrameLayout(activity);
        mWebView = new WebView(activity);
        mParentLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicatorHeightDp > 0) {
            mIndicator = new View(activity);
            mIndicator.setBackgroundColor(builder.indicatorColor);
            mIndicator.setVisibility(View.GONE);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.indicatorHeightDp,
                    activity.getResources().getDisplayMetrics());
            mParentLayout.addView(mIndicator, new FrameLayout.LayoutParams(0, height));
        } else {
            mIndicator = null;
        }
        if (builder.parent != null) {
            builder.parent.addView(mParentLayout, builder.index,
                    builder.layoutParams != null ? builder.layoutParams : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (builder.securityType == SecurityType.STRICT_CHECK) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        mSettings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
        };
        mSettings.toSetting(mWebView);
        android.webkit.WebViewClient viewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        android.webkit.WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        if (viewClient instanceof WebViewClient) {
            ((WebViewClient) viewClient).mAgentWeb = this;
        }
        if (chromeClient instanceof WebChromeClient) {
            ((WebChromeClient) chromeClient).mAgentWeb = this;
        }
        if (mSettings instanceof AbsAgentWebSettings) {
            AbsAgentWebSettings settings = (AbsAgentWebSettings) mSettings;
            settings.b(this);
            settings.setWebViewClient(mWebView, viewClient);
            settings.setWebChromeClient(mWebView, chromeClient);
            settings.setDownloader(mWebView, new DefaultDownloadImpl(activity, mWebView, builder.permissionInterceptor));
        } else {
            mWebView.setWebViewClient(viewClient);
            mWebView.setWebChromeClient(chromeClient);
            mWebView.setDownloadListener(new DefaultDownloadImpl(activity, mWebView, builder.permissionInterceptor));
        }
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mSettings;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mBuilder.permissionInterceptor;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    void onProgress(int progress) {
        if (mIndicator == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mIndicator.getLayoutParams();
        lp.width = mParentLayout.getWidth() * progress / 100;
        mIndicator.setLayoutParams(lp);
        mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    void onPageStarted() {
        mPageFailed = false;
    }

    void onPageFinished() {
        if (!mPageFailed && mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    void onMainFrameError() {
        mPageFailed = true;
        if (mBuilder.errorLayout == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mBuilder.activity).inflate(mBuilder.errorLayout, mParentLayout, false);
            View click = mBuilder.errorClickId != -1 ? mErrorView.findViewById(mBuilder.errorClickId) : null;
            (click != null ? click : mErrorView).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                mWebView.reload();
            });
            mParentLayout.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    /** True when the link has a scheme the WebView cannot load and unknown links are to be dropped. */
    boolean dropsUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        boolean known = scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript");
        return !known && mBuilder.interceptUnknownUrl;
    }

    public final class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }

        public FrameLayout getWebParentLayout() {
            return mParentLayout;
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) mParentLayout.getParent();
            if (parent != null) {
                parent.removeView(mParentLayout);
            }
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
        }
    }

    public final class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        int index = -1;
        ViewGroup.LayoutParams layoutParams;
        int indicatorColor = Color.parseColor("#1aad19");
        int indicatorHeightDp;
        IAgentWebSettings settings;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        PermissionInterceptor permissionInterceptor;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        int errorLayout;
        int errorClickId = -1;
        boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            return setAgentWebParent(parent, -1, lp);
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return useDefaultIndicator(-1, 2);
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            if (color != -1) {
                indicatorColor = color;
            }
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
