/*
 * Fetches an OSS STS token for a domain. The domain is wrapped in a StsTokenRequest, serialised
 * into a JSON request body, and sent through an UploadService client that is created once per
 * model in the constructor.
 */
package com.i61.ailesson.uploader.http;

import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

public class UploadModel extends BaseModel {
    private UploadService mApi;
    public UploadModel() {
        mApi = BaseModel.createApi(UploadService.class);
    }

    public Flowable<BaseResponse<StsToken>> getOssToken(String domain) {
        StsTokenRequest request = new StsTokenRequest();
        request.mDomain = domain;
        return mApi.getOssToken(BaseModel.toJsonRequestBody(request));
    }
}
