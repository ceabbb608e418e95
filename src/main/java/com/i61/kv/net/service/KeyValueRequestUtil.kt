/*
 * Fetches key-value configuration from a remote service through static helpers, so callers never
 * create an instance. Each helper hands RequestUtil.RequestInner.request the KeyvalueService
 * interface, a ServiceProxy lambda that picks the endpoint, and the caller's callback, which may
 * be null.
 */
package com.i61.kv.net.service

import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.IPresenter
import com.i61.base.util.RequestUtil
import com.i61.kv.entity.bean.AILoginAdvertisementConfig
import com.i61.kv.entity.bean.KeyValueEntity
import com.i61.kv.entity.bean.KeyValueRequest

class KeyValueRequestUtil : BaseModel<IPresenter>() {

    companion object {
        /**
         * Passes the key straight to getValue, and the callback receives the result as a nullable
         * String.
         */
        fun getConfigByKey(key: String, callback: NetworkCallback<String?>?) {
            RequestUtil.RequestInner.request(KeyvalueService::class.java,
                RequestUtil.ServiceProxy { service -> service.getValue(key) }, callback)
        }

        /**
         * Sends a default BaseRequest serialized as a JSON body, so the request carries no fields
         * of its own.
         */
        fun getLoginBanners(callback: NetworkCallback<List<AILoginAdvertisementConfig>>?) {
            RequestUtil.RequestInner.request(KeyvalueService::class.java,
                RequestUtil.ServiceProxy { service ->
                    service.getLoginBanners(
                        toJsonRequestBody(
                            BaseRequest()
                        )
                    )
                }, callback)
        }

        //获取账号配置
        fun getTerminalConfig(callback: NetworkCallback<List<KeyValueEntity>>?){
            // Uses the same pattern as getLoginBanners, but the body is a default KeyValueRequest.
            RequestUtil.RequestInner.request(KeyvalueService::class.java,
                RequestUtil.ServiceProxy { service ->
                    service.getTerminalConfig(
                        toJsonRequestBody(
                            KeyValueRequest()
                        )
                    )
                }, callback)
        }
    }
}
