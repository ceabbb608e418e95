// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): options of one sign-in.
package cn.jiguang.verifysdk.api;

/**
 * This stub stores these options but never acts on them; JVerification applies the timeout and
 * auto-close to the sign-in.
 */
public class LoginSettings {
    private boolean autoFinish = true;
    private int timeout = 10000;
    private AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener authPageEventListener) {
        this.authPageEventListener = authPageEventListener;
    }
}
