// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): click on a custom view added to the sign-in page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
