/*
 * Holds a Base64 image string, a title and a callback name, all nullable.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class TitleImageData(val imageBase64String: String?, val title: String?, val callBackName: String?)
