/*
 * Holds a user's profile fields; the nickName and paintingExperience readers substitute defaults
 * for missing values.
 */
package com.i61.aiutil.entity.net.response

import android.text.TextUtils
import androidx.annotation.Keep
import com.braririo.util.ContextHolder
import com.i61.aiutil.R
import com.i61.base.util.ResUtil

@Keep
class UserInfoResponse {

    var area: String? = null
        private set

    var birthMonth: Int = 0
        private set

    var birthYear: Int = 0
        private set
    var headUrl: String? = null
        private set
    var needRemain: Boolean = false
        private set
    /**
     * Raw value behind nickName; the fallback there loads a string resource through
     * ContextHolder's context.
     */
    var nickname: String? = null
    // 昵称为空时返回默认用户名
    var nickName: String?
        get() = if (!TextUtils.isEmpty(nickname))
            nickname
        else
            ResUtil.getString(ContextHolder.getContext(), R.string.user_center_no_user_name)
        set(nickName) {
            // Writes straight to nickname, so the fallback is never stored.
            nickname = nickName
        }
    var phone: String? = null
        private set
    var sex: Int = 0
        private set
    var userId: Long = 0
        private set
    var writeSwitch: Boolean = false
        private set
    /**
     * Reads turn a stored null into 0.
     */
    var paintingExperience: Long? = 0
        get() = field ?: 0
}
