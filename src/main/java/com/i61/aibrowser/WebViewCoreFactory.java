/*
 * Picks an IWebViewService found through ServiceLoader. When isUseX5 is set, a provider whose
 * coreName is "X5" is preferred; otherwise, or when none exists, the first non-X5 provider is
 * returned. It returns null when there is neither.
 */
package com.i61.aibrowser;

import androidx.annotation.Nullable;

import com.i61.webview.IWebViewService;

import java.util.ServiceLoader;

public class WebViewCoreFactory {

    @Nullable
    public static IWebViewService get(boolean isUseX5) {
        // The same loader is iterated twice; ServiceLoader caches the providers it has already
        // created.
        ServiceLoader<IWebViewService> load = ServiceLoader.load(IWebViewService.class);
        if (isUseX5){
            for (IWebViewService featureService : load) {
                if ("X5".equals(featureService.coreName())){
                    return featureService;
                }
            }
        }
        // Fall back to a non-X5 core when X5 is not wanted or not available
        for (IWebViewService featureService : load) {
            if (! "X5".equals(featureService.coreName())){
                return featureService;
            }
        }
        return null;
    }

}
