/*
 * Uploads the local files a web page lists under "fileUrls" as one multipart form POST to the
 * server's uploadFiles endpoint. It then replies to the page with JSON holding a success flag and,
 * on success, the returned URLs. Every path that is not empty becomes a part named "file". Each
 * request builds its own OkHttpClient with 20-second timeouts plus the header and logging
 * interceptors. OkHttp results are moved to the UI thread through the activity, and callbackToH5
 * is where every reply is formatted and sent.
 */
package com.calvevik.aicourse.sdk.web.scheme

import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK
import com.calvevik.aicourse.sdk.base.GlobalStaticVariable
import com.calvevik.aicourse.sdk.network.HttpLogger
import com.calvevik.aicourse.sdk.network.RequestHeaderInterceptor
import com.calvevik.aicourse.sdk.network.RetrofitLogInterceptor
import com.calvevik.aicourse.sdk.network.parseValueIsBasicType
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import android.content.Context

class UploadFileSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {

    /**
     * On success with a list this sends {"success":true,"urls":[...]}; every other case sends only
     * {"success":false} or {"success":true}.
     */
    private fun callbackToH5(isSuccess: Boolean, urls: ArrayList<String>?, callBack:OnBridgeCallback?) {
        val jsonObj = JSONObject()
        jsonObj["success"] = isSuccess
        if (urls != null && isSuccess) {
            jsonObj["urls"] = urls
        }
        val callbackJson = jsonObj.toJSONString()
        LogUtil.info("UploadFileSchemeAction callbackToH5 threadname=" + Thread.currentThread().name + " callbackJson=" + callbackJson)
        callBack?.onCallBack(callbackJson)
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {

        LogUtil.info("UploadFileSchemeAction doSchemeAction schemeName=$schemeName data=$data")
        // A null payload becomes the text "null" and parses to null. A payload without "fileUrls"
        // skips everything, so the page gets no reply. Text that is not JSON throws out of this
        // method, since nothing here catches it.
        val jsonObj = JSON.parseObject(data.toString())
        if (jsonObj != null && jsonObj.containsKey("fileUrls")) {
            val jsonArr = jsonObj.getJSONArray("fileUrls")
            val filePathList = ArrayList<File>()
            // Null or empty entries are skipped, and this loop does not check whether the files
            // exist.
            for (index in 0 until jsonArr.size) {
                val path = jsonArr.getString(index)
                if (!path.isNullOrEmpty()) {
                    filePathList.add(File(path))
                }
            }
            // If no usable path remains, failure is reported at once and no request is sent.
            if (filePathList.size <= 0) {
                callbackToH5(false, null,callBack)
                LogUtil.info("UploadFileSchemeAction request failure, path is null")
                return
            }
            val multipartBuilder = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
            }
            // All parts share the field name "file" and are told apart by each file's own name.
            filePathList.forEach { file ->
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                multipartBuilder.addFormDataPart("file", file.name, requestBody)
            }

            // Interceptors run in the order they are added, so the header interceptor runs before
            // the logging one.
            val okHttpBuilder = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(RequestHeaderInterceptor())
                .addInterceptor(RetrofitLogInterceptor(HttpLogger(XDTAiCourseSDK.instance.isDebug)))

            val client = okHttpBuilder.build()
            // The endpoint is relative to GlobalStaticVariable.baseUrl, which is read at the
            // moment of each request.
            val url = GlobalStaticVariable.baseUrl + "/calvevik/app/common/uploadFiles.json"
            client.newCall(
                Request.Builder()
                    .url(url)
                    .post(multipartBuilder.build())
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // OkHttp calls back on a background thread. If activity is null, this block
                    // never runs and the page gets no reply.
                    activity?.runOnUiThread {
                        callbackToH5(false, null,callBack)
                        LogUtil.info("UploadFileSchemeAction request exception message=${e.message}")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    activity?.runOnUiThread {
                        try {
                            if (response.isSuccessful) {
                                // The body text goes through parseValueIsBasicType and must come
                                // out as a String; any other type makes the cast throw into the
                                // catch below.
                                val responseJson =
                                    response.body()?.string().parseValueIsBasicType() as String?
                                if (!responseJson.isNullOrEmpty()) {
                                    val jsonObj = JSON.parseObject(responseJson)
                                    // Order the uploaded file urls by their keys
                                    val entries = jsonObj.entries.sortedBy { it.key }.associate {
                                        Pair(it.key, it.value)
                                    }
                                    val urlList = ArrayList<String>()
                                    // Each value is turned into text, so values that are not
                                    // strings are sent as their JSON text.
                                    entries.values.forEach {
                                        urlList.add(it.toString())
                                    }
                                    callbackToH5(true, urlList,callBack)
                                    LogUtil.info("UploadFileSchemeAction request success")
                                } else {
                                    callbackToH5(false, null,callBack)
                                    LogUtil.info("UploadFileSchemeAction response parse error")
                                }
                            } else {
                                callbackToH5(false, null,callBack)
                                LogUtil.info("UploadFileSchemeAction response not success")
                            }
                        } catch (e: Exception) {
                            // Any exception while reading or parsing the response is reported to
                            // the page as a failure.
                            callbackToH5(false, null,callBack)
                            LogUtil.error("UploadFileSchemeAction response exception=${e.message}")
                        }
                    }
                }
            })
        }
    }

    /**
     * This is the only name under which the bridge sends requests to this action.
     */
    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf("uploadFiles")
    }
}
