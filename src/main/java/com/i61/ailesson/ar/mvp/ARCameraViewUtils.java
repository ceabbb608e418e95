/*
 * Static helpers named for business-failure, network-failure, recommend-dialog and purchase
 * prompts on the AR camera view; none reads its arguments.
 */
package com.i61.ailesson.ar.mvp;

/** View hooks that currently do nothing. */
public final class ARCameraViewUtils {
    /**
     * Parameters mirror the code, message and data given to onBizFail.
     */
    public static void showBizFailure(ARCameraContract.View view,int bizCode, String bizMsg, Object data) {

    }

    public static void showNetworkFailure(ARCameraContract.View view) {

    }

    public static void showRecommendDialog(ARCameraContract.View view) {

    }

    public static void hideRecommendDialog(ARCameraContract.View view) {

    }

    public static void dismissDialog(ARCameraContract.View view) {

    }

    public static void showPayAttentionPurchase(ARCameraContract.View view) {

    }
}
