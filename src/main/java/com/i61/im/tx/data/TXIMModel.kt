/*
 * Builds request bodies for three backend calls and passes them to the service made once by
 * createApi. Each method wraps its bean with toJsonRequestBody and returns the service's Flowable
 * unchanged, so callers subscribe and handle errors themselves.
 */
package com.i61.im.tx.data

import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.im.tx.data.bean.ScanTextRequest
import com.i61.im.tx.data.bean.ScanTextResponse
import com.i61.im.tx.data.bean.SignatureRequest
import com.i61.im.tx.data.bean.SignatureResponse

import io.reactivex.rxjava3.core.Flowable

class TXIMModel : BaseModel<IPresenter>() {
    /**
     * Created when the model is constructed and shared by every method below.
     */
    var tximService: TXIMService = createApi(TXIMService::class.java)

    /**
     * 生成匿名签名
     */
    fun generateAnonymousSignature(signatureKey: String?): Flowable<BaseResponse<SignatureResponse>> {
        // The key only feeds the hash computed in setSignatureKey and is not kept as a field of
        // the request.
        return tximService.generateAnonymousSignature(toJsonRequestBody(SignatureRequest().setSignatureKey(signatureKey)))
    }

    /**
     * 生成用户签名
     */
    fun generateUserSignature(): Flowable<BaseResponse<SignatureResponse>> {
        return tximService.generateUserSignature(toJsonRequestBody(BaseRequest()))
    }

    /**
     * 内容安全过滤
     */
    fun scanText(content: String): Flowable<BaseResponse<ScanTextResponse>> {
        return tximService.scanText(toJsonRequestBody(ScanTextRequest(content)))
    }
}
