/*
 * Contract a screen offers its presenter: loading and message display, navigation, closing itself,
 * a Context, and failure and purchase-prompt hooks.
 */
package com.i61.base.mvp;

import android.content.Context;
import android.content.Intent;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void launchActivity(Intent intent);

    /**
     * 关闭自己的界面
     */
    void killMyself();

    Context getContext();

    void requestFailed(int errorCode, String errorMessage);

    void onNetworkFailUI();

    void showPayAttentionPurchaseUI();
}
