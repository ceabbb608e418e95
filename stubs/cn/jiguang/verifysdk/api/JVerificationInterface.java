// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): the carrier one-tap sign-in is not available here (no SIM and no carrier gateway), so every
// request answers "not available" (asynchronously, on the main thread, like the real SDK) and the
// app falls back to its other sign-in ways.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    public static final int CODE_INIT_FAILED = 8004;
    public static final int CODE_PRELOGIN_FAILED = 7001;
    public static final int CODE_LOGIN_FAILED = 6001;
    private static final String NOT_AVAILABLE = "one-tap sign-in not available";
    private static boolean debugMode;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        post(() -> {
            if (callback != null) {
                callback.onResult(CODE_INIT_FAILED, NOT_AVAILABLE);
            }
        });
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        post(() -> {
            if (listener != null) {
                listener.onResult(CODE_PRELOGIN_FAILED, NOT_AVAILABLE, null);
            }
        });
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        post(() -> {
            if (listener != null) {
                listener.onResult(CODE_LOGIN_FAILED, NOT_AVAILABLE, null, null);
            }
        });
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            post(() -> callback.onResult(0, "no sign-in page open"));
        }
    }

    private static void post(Runnable r) {
        if (debugMode) {
            android.util.Log.d("JVerification", NOT_AVAILABLE);
        }
        new Handler(Looper.getMainLooper()).post(r);
    }
}
