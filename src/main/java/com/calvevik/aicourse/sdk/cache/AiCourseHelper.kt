/*
 * Decides how to open an AI course. It first checks courseId, then fetches that course's
 * loading-page JSON with a new OkHttp client and parses it into AiCourseGlobalInfoEntity. From
 * there it either starts AiCourseCacheActivity or opens a web view on the course index URL, with
 * section_id and ai_course_type added. Both OkHttp callbacks hop to the UI thread through
 * activity.runOnUiThread before calling the listener. Each failure stage reports its own error
 * code: invalid id, network error, bad response, or an exception thrown while handling the
 * response.
 */
package com.calvevik.aicourse.sdk.cache

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.calvevik.aicourse.sdk.api.APIExecuteListener
import com.calvevik.aicourse.sdk.api.APIStatusCodeConstants
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK
import com.calvevik.aicourse.sdk.base.GlobalStaticVariable
import com.calvevik.aicourse.sdk.entity.AiCourseGlobalInfoEntity
import com.calvevik.aicourse.sdk.network.CalveVikException
import com.calvevik.aicourse.sdk.network.HttpLogger
import com.calvevik.aicourse.sdk.network.RequestHeaderInterceptor
import com.calvevik.aicourse.sdk.network.RetrofitLogInterceptor
import com.calvevik.aicourse.sdk.network.parseValueIsJsonObject
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.UrlUtils
import com.calvevik.aicourse.sdk.web.WebViewRouterUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object AiCourseHelper {

    fun checkEnterAiCourse(
        activity: Activity,
        courseId: String?,
        sectionId: String?,
        listener: APIExecuteListener?
    ) {
        // A null or empty id stops the call before any request is made, and the listener is called
        // synchronously on the caller's thread. After this check Kotlin smart-casts the val
        // parameter courseId to String, including inside the callbacks below.
        if (courseId.isNullOrEmpty()) {
            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_COURSE_ID_INVALID)
            return
        }
        LogUtil.info("AiCourseHelper checkEnterAiCourse courseId=$courseId sectionId=$sectionId")
        // Each call builds its own client with 20-second connect and read timeouts. Application
        // interceptors run in the order they are added, so the logging interceptor sees the
        // request as RequestHeaderInterceptor passes it on.
        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(RequestHeaderInterceptor())
            .addInterceptor(
                RetrofitLogInterceptor(
                    HttpLogger(
                        XDTAiCourseSDK.instance.isDebug
                    )
                )
            )
            .build()
        // Only courseId is sent to the server; sectionId is kept for building the index URL once
        // the response arrives.
        val url =
            "${GlobalStaticVariable.baseUrl}/calvevik/app/interaction/common/loading-page.json?aiCourseId=${courseId}"
        val request = Request.Builder().url(url).build()
        // enqueue returns at once and the callbacks run on an OkHttp worker thread. That is why
        // each callback body is posted to the activity's UI thread, where the listener, toasts and
        // activity starts run.
        client.newCall(request).enqueue(object : Callback {
            // Timeouts and other transport failures arrive here as an IOException, and all of them
            // report FAILURE1.
            override fun onFailure(call: Call, e: IOException) {
                activity.runOnUiThread {
                    LogUtil.info("AiCourseHelper checkEnterAiCourse request exception error=${e.message}")
                    listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE1)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Everything from reading the body to navigating sits inside one try, so an
                // exception at any step becomes a listener failure instead of escaping the
                // runnable.
                activity.runOnUiThread {
                    try {
                        // isSuccessful covers HTTP codes 200 to 299. Any other code goes to the
                        // else branch, which reports FAILURE2.
                        if (response.isSuccessful) {
                            // A missing body gives a null json, which takes the same empty-body
                            // branch as an empty string. string() consumes the body, so it is read
                            // only once here.
                            val json = response.body()?.string()
                            LogUtil.info("AiCourseHelper checkEnterAiCourse response success json=$json")
                            if (!json.isNullOrEmpty()) {
                                val baseData: AiCourseGlobalInfoEntity? =
                                    json.parseValueIsJsonObject(AiCourseGlobalInfoEntity::class.java)
                                if (baseData != null) {
                                    // When caching is needed, the parsed baseData is handed to
                                    // AiCourseCacheActivity along with both ids, and no web view
                                    // is opened here.
                                    if (AiCourseCacheManager.needCacheCourse(baseData, courseId)) {
                                        LogUtil.info("AiCourseHelper checkEnterAiCourse need cache")
                                        AiCourseCacheActivity.start(
                                            activity, courseId, sectionId, baseData
                                        )
                                    } else {
                                        // If getIndexUrl returns null or empty for this course and
                                        // onlineGlobalPkgUrl, the code falls back to
                                        // AiCourseCacheActivity at the else branch below.
                                        val indexUrl =
                                            AiCourseCacheManager.getIndexUrl(
                                                courseId,
                                                baseData.onlineGlobalPkgUrl
                                            )
                                        if (!indexUrl.isNullOrEmpty()) {
                                            var finalIndexUrl = indexUrl
                                            // section_id is applied only when sectionId is
                                            // non-empty. On this web-view path,
                                            // ai_course_type=true is then always applied by the
                                            // second checkOrAddParams call.
                                            if (!sectionId.isNullOrEmpty()) {
                                                finalIndexUrl =
                                                    UrlUtils.checkOrAddParams(
                                                        finalIndexUrl,
                                                        "section_id",
                                                        sectionId
                                                    )
                                            }
                                            finalIndexUrl =
                                                UrlUtils.checkOrAddParams(
                                                    finalIndexUrl,
                                                    "ai_course_type",
                                                    "true"
                                                )
                                            LogUtil.info("AiCourseHelper indexUrl=$finalIndexUrl")
                                            WebViewRouterUtils.jump(
                                                activity,
                                                finalIndexUrl
                                            )
                                        } else {
                                            AiCourseCacheActivity.start(
                                                activity, courseId, sectionId, baseData
                                            )
                                        }
                                    }
                                    // onSuccess fires once the JSON parses, whichever of the three
                                    // navigation paths ran, and only after that path's start or
                                    // jump call returns.
                                    listener?.onSuccess()

                                } else {
                                    LogUtil.info("AiCourseHelper checkEnterAiCourse response success but parse json error")
                                    // A parse error, an empty body and a non-2xx status all report
                                    // FAILURE2. Only the log line tells them apart.
                                    listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE2)
                                }
                            } else {
                                LogUtil.info("AiCourseHelper checkEnterAiCourse response success but body is null")
                                listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE2)
                            }

                        } else {
                            LogUtil.info("AiCourseHelper checkEnterAiCourse response not success code=${response.code()}")
                            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE2)
                        }
                    } catch (e: Exception) {
                        LogUtil.error("AiCourseHelper checkEnterAiCourse exception=" + e.message)
                        // A CalveVikException passes its own errorCode to the listener and shows
                        // errorMsg, or a generic message with the code if errorMsg is null. Any
                        // other exception maps to -10006.
                        if (e is CalveVikException) {
                            ToastUtils.showShort(e.errorMsg ?: "加载失败，code=${e.errorCode}")
                            listener?.onFailure(e.errorCode)
                        } else {
                            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE3)
                        }
                    }
                }
            }
        })
    }

}
