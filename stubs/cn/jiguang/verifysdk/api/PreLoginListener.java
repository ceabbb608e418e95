// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): the result of fetching the phone number in advance.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject extras);
}
