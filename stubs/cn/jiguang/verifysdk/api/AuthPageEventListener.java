// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): events of the sign-in page (opened, closed, ...).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
