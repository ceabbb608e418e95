/*
 * Posts captcha requests as JSON and hands back the parsed reply envelope. Both public calls go
 * through post, which serializes the body with Gson, adds the scene header only when it is set,
 * and parses the reply with a TypeToken so the generic repData type survives erasure. The callback
 * receives null on connection failure, a missing body or unreadable JSON.
 */
package com.i61.graphics.validator.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.i61.graphics.validator.model.CaptchaCheckIt
import com.i61.graphics.validator.model.CaptchaCheckOt
import com.i61.graphics.validator.model.CaptchaGetIt
import com.i61.graphics.validator.model.CaptchaGetOt
import com.i61.graphics.validator.model.Input
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * POST {server}/captcha/get and /captcha/check with the scene in the "app-scene" header. Results
 * come back on OkHttp's thread; null when the request failed.
 */
internal object CaptchaApi {
    private const val CAPTCHA_TYPE = "blockPuzzle"
    private val gson = Gson()
    /**
     * One shared client serves both calls; connecting and reading each give up after 15 seconds,
     * which ends in onFailure and a null result.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    fun getCaptcha(appScene: String?, callback: (Input<CaptchaGetIt>?) -> Unit) {
        post("/captcha/get", CaptchaGetOt(CAPTCHA_TYPE), appScene,
            object : TypeToken<Input<CaptchaGetIt>>() {}.type, callback)
    }

    fun checkCaptcha(appScene: String?, pointJson: String, token: String, callback: (Input<CaptchaCheckIt>?) -> Unit) {
        post("/captcha/check", CaptchaCheckOt(CAPTCHA_TYPE, pointJson, token), appScene,
            object : TypeToken<Input<CaptchaCheckIt>>() {}.type, callback)
    }

    private fun <T> post(path: String, body: Any, appScene: String?, type: Type, callback: (Input<T>?) -> Unit) {
        val builder = Request.Builder()
            .url(Configuration.getServer() + path)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(body)))
        // A null or empty scene sends no header at all.
        if (!appScene.isNullOrEmpty()) {
            builder.header("app-scene", appScene)
        }
        val request = try {
            builder.build()
        } catch (e: IllegalArgumentException) {
            callback(null)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The HTTP status is not checked; an error page is parsed like any reply, and
                // anything Gson cannot read becomes null.
                val result: Input<T>? = try {
                    response.body()?.string()?.let { gson.fromJson<Input<T>>(it, type) }
                } catch (e: Exception) {
                    null
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // threw.
                    response.close()
                }
                callback(result)
            }
        })
    }
}
