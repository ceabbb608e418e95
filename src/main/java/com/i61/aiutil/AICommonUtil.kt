/*
 * Static helpers that read and write boolean flags in LocalStorage, and check the login
 * advertisement config from KeyValueManager. Each flag reads as false until it has been written.
 * setShowedLoginAd can only set its flag to true, and hasEnterLoginPage only reads its flag.
 */
package com.i61.aiutil

import com.braririo.util.LocalStorage
import com.i61.base.util.StringUtils
import com.i61.kv.KeyValueManager

/**
 * Description AI工具类
 */
class AICommonUtil {
    companion object {

        fun hasFirstEnter(): Boolean {
            return LocalStorage.getBoolean("has_first_enter", false)
        }

        /**
         * This writes the same key that hasFirstEnter reads. ABTestManager.setCloseBtn follows the
         * login A/B bucket only once this flag is true.
         */
        fun setFirstEnter(firstEnter: Boolean) {
            LocalStorage.putBoolean("has_first_enter", firstEnter)
        }


        /**
         * 是否展示过登录广告
         */
        fun hasShowedLoginAd(): Boolean{
            return LocalStorage.getBoolean("has_showed_login_ad", false)
        }

        fun setShowedLoginAd(): Boolean {
            return LocalStorage.putBoolean("has_showed_login_ad", true)
        }

        /**
         * 是否有登录广告（广告配置中有图片地址）
         */
        fun isNewPeopleLoginWithAdvertisement(): Boolean {
            val aiLoginAdvertisementConfig = KeyValueManager.getAILoginAdvertisementConfig()
            if (aiLoginAdvertisementConfig == null || StringUtils.isEmpty(aiLoginAdvertisementConfig.photoUrl)) {
                return false
            }
            return true
        }

        /**
         * 是否进入过登录页面
         */
        fun hasEnterLoginPage(): Boolean {
            return LocalStorage.getBoolean("has_enter_login_page", false)
        }
    }
}
