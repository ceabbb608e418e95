/*
 * Wraps a list of user data, which Gson reads from the JSON key "list".
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.UserData

@Keep
class UserDataListResponse {
    @SerializedName("list")
    var userDatas: List<UserData>? = null
        private set
}
