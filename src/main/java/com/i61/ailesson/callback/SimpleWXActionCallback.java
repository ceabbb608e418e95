/*
 * Empty WXActionCallback implementation: success, cancel and failure responses are all received
 * and ignored, so subclasses override only what they need.
 */
package com.i61.ailesson.callback;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SimpleWXActionCallback implements WXActionCallback {
    @Override
    public void onActionSuccess(BaseResp resp) {

    }

    @Override
    public void onActionCancel(BaseResp resp) {

    }

    @Override
    public void onActionFailed(BaseResp resp) {

    }
}
