/*
 * Lazily created singleton that caches the user's id and token in memory and mirrors them to
 * LocalStoreUtils under one key. The entity is read from storage once, when the instance is built.
 * saveToken and deleteUserInfo keep memory and storage in step, and isTourist reads only the
 * in-memory copy.
 */
package com.calvevik.aicourse.sdk.base

import com.calvevik.aicourse.sdk.entity.UserInfoResponseEntity
import com.calvevik.aicourse.sdk.utils.LocalStoreUtils

class UserInfoManager {
    companion object {
        /**
         * The synchronized lazy makes concurrent first calls build a single instance, so the
         * stored entity is loaded only once.
         */
        val instance: UserInfoManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfoManager()
        }
        const val USER_INFO_DATA_KEY = "user_info_data_key"
    }

    //保存用户信息数据模型
    var userInfoEntity: UserInfoResponseEntity? = LocalStoreUtils.getData(USER_INFO_DATA_KEY, UserInfoResponseEntity::class.java)
        private set

    //删除用户信息
    fun deleteUserInfo() {
        LocalStoreUtils.clearData(USER_INFO_DATA_KEY)
        userInfoEntity = null
    }

    //保存Token
    fun saveToken(userId: String?, accessToken: String?) {
        // Creates the entity on first login. Both fields are then overwritten, nulls included, and
        // the whole entity is saved again.
        if (userInfoEntity == null) {
            //新建一个用户信息
            userInfoEntity = UserInfoResponseEntity()
        }
        userInfoEntity?.let {
            it.userId = userId
            it.accessToken = accessToken
        }

        //保存用户信息
        LocalStoreUtils.saveData(USER_INFO_DATA_KEY, userInfoEntity)
    }

    //是否为游客（未登录）
    fun isTourist(): Boolean {
        // The user counts as a tourist when either value is null or empty; for example, userId
        // "42" with accessToken "" gives true.
        return userInfoEntity?.userId.isNullOrEmpty() || userInfoEntity?.accessToken.isNullOrEmpty()
    }
}
