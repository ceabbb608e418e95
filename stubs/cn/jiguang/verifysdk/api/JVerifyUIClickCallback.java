// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): click on a custom view added to the sign-in page.
package cn.jiguang.verifysdk.api;


public interface JVerifyUIClickCallback {
}
