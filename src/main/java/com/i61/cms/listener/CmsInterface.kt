/*
 * Host callbacks for opening routed URLs and reporting tracking events.
 */
package com.i61.cms.listener

interface CmsInterface {

    //处理路由
    fun handleRoute(requireLogin: Boolean, url: String)

    //上传事件
    fun trackEvent(eventName: String, properties: Map<String, String>)
}
