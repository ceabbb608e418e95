package com.i61.ailesson.callback;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Outcome of a request sent to WeChat; resp is null when the request could not be sent.
 */
public interface WXActionCallback {
    void onActionSuccess(BaseResp resp);

    void onActionCancel(BaseResp resp);

    void onActionFailed(BaseResp resp);
}
