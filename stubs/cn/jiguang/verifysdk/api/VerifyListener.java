// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): the result of the sign-in page.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
