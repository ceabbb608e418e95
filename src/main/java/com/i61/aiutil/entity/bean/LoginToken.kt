/*
 * Serializable pair of user id and app token, both nullable, defaulting to empty strings.
 */
package com.i61.aiutil.entity.bean

import java.io.Serializable

class LoginToken : Serializable {
    var userId: String? = ""
    var appToken: String? = ""
}
