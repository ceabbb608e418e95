/*
 * Holds the splash-screen string constants: a page code, a tracking page name, the storage key for
 * cached splash data and the relative image file path.
 */
package com.i61.ailesson.cms.util

class CmsAIConstant {
    companion object {
        /**
         * 启动页Id
         */
        const val PAGE_CODE_SPLASH = "flash"

        const val PAGE_TRACK_SPLASH = "闪屏"

        /**
         * 闪屏缓存cms内容
         */
        const val CMS_CACHE_SPLASH_DATA = "CMS_CACHE_SPLASH_DATA"

        /**
         * 闪屏缓存图片地址
         */
        const val CMS_CACHE_SPLASH_IMAGE = "splash/splash-cache-image"
    }
}
