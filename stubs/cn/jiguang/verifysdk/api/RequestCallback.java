// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): a result code and message.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
