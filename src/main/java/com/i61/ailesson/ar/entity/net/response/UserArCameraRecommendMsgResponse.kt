/*
 * Response for a recommendation, with a title, text lines, an image, a purchase link and course
 * fields. Every field is nullable and starts as null.
 */
package com.i61.ailesson.ar.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UserArCameraRecommendMsgResponse() {
   var arCameraCharacterNames:List<String> ? = null
   @SerializedName("purchaseLinkUrl")
   var purchaseLinkUrl:String ? = null
   @SerializedName("recommendTextList")
   var recommendTextList:List<String> ? = null
   @SerializedName("recommendTitle")
   var recommendTitle:String ? = null
   @SerializedName("imgUrl")
   var imgUrl:String ? = null
   var lessonNum:Int ? = null
   var courseType :Int ? = null
   var courseCategoryId :Long ? = null
   var courseCategoryName :String ? = null
   var courseMealId :Long ? = null
   var courseTypeName :String ?= null
   var givingNum :Int ? = null
}
