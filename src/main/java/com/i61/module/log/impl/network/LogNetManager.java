/*
 * Talks to the log backend through a Retrofit service. It checks which log uploads the server
 * wants, fetches crash tags and the desensitization config, uploads zipped log files, and binds
 * device info to a user. Each public method builds a query map, a JSON body or a multipart form,
 * enqueues the call asynchronously, and maps the outcome to ILogCallBack.onSuccess or onFailed
 * with either the HTTP code or a fixed local error code. Upload results also update a
 * SharedPreferences entry keyed by the file's name: success removes it and deletes the file
 * through ZipLogManager, while failure stores the notify record ids against that name.
 */
package com.i61.module.log.impl.network;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.module.log.DLLog;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.LogProtocol;
import com.i61.module.log.impl.network.entity.BindUserReq;
import com.i61.module.log.impl.network.entity.CrashTagReq;
import com.i61.module.log.impl.network.entity.CrashTagResp;
import com.i61.module.log.impl.network.entity.LogRecordReq;
import com.i61.module.log.impl.network.entity.NosenitiveReq;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.SharedPreferencesUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogNetManager {

    /**
     * Seconds, used for both the connect and the read timeout of the OkHttp client.
     */
    private final int TIMEOUT=60;

    /**
     * volatile so that, with the double-checked locking in getInstance, other threads never see a
     * partly constructed instance.
     */
    private static volatile LogNetManager instance;

    private LogService logService;


    /**
     * The base URL is read from LogServer only here, so a later change of the stored run
     * environment does not affect an instance that already exists.
     */
    public LogNetManager() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // The Gson converter turns each response body into the BaseResp type declared on the
        // matching LogService method.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.braririo.util.AppConfig.url(LogServer.getBaseUrl()))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        logService =retrofit.create(LogService.class);
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static LogNetManager getInstance() {
        if (instance == null) {
            synchronized (LogNetManager.class) {
                if (instance == null) {
                    instance = new LogNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Success needs HTTP 200, a parsed body and a body code of 200. A parsed body with another
     * code gives a combined message: for body code 500 the text is
     * "responseCode:200;responseMsg:<msg>;UploadLogRespCode:500;UploadLogRespMsg<msg>". Retrofit
     * leaves the body null for non-2xx replies, so those fall to the last branch with only the
     * HTTP code and message. Unlike the other calls, the whole BaseResp goes to onSuccess here,
     * not just its data.
     */
    public void checkLogRecord(LogRecordReq req,@Nullable ILogCallBack callBack){
        // All three values should be non-null, because Retrofit does not accept null values in a
        // query map.
        Map<String,String> param=new ArrayMap<>();
        param.put("appCode",req.appCode);
        param.put("deviceId",req.deviceId);
        param.put("userId",req.userId);
        logService.checkLogRecord(param).enqueue(new Callback<BaseResp<List<LogProtocol>>>() {
            @Override
            public void onResponse(Call<BaseResp<List<LogProtocol>>> call, Response<BaseResp<List<LogProtocol>>> response) {
                if(response.code()==HttpURLConnection.HTTP_OK && Objects.nonNull(response.body())&&response.body().getCode()==200){
                    if (Objects.nonNull(callBack)){
                        callBack.onSuccess(response.body());
                    }
                }else if(Objects.nonNull(response.body())){
                    if (Objects.nonNull(callBack)){
                        callBack.onFailed(response.code(),"responseCode:" + response.code() + ";responseMsg:" + response.message()
                                +";UploadLogRespCode:"+response.body().getCode()+";UploadLogRespMsg"+response.body().getMsg());
                    }
                }else{
                    if (Objects.nonNull(callBack)){
                        callBack.onFailed(response.code(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<List<LogProtocol>>> call, Throwable t) {
                if (Objects.nonNull(callBack)){
                    // Reached on transport errors, timeouts or body conversion failures; the
                    // throwable is dropped and only local code 10003 is reported.
                    callBack.onFailed(10003,"check log record error");
                }
            }
        });
    }

    /**
     * When req is null or fails checkParams, the method returns without calling the callback, so
     * the caller hears nothing.
     */
    public void fetchCrashTag(@Nullable CrashTagReq req, @Nullable ILogCallBack callBack){
        if(req==null || !req.checkParams()){
            return;
        }

        RequestBody body = createBody(req);

        logService.getCrashTag(body).enqueue(new Callback<BaseResp<CrashTagResp>>() {
            @Override
            public void onResponse(Call<BaseResp<CrashTagResp>> call, Response<BaseResp<CrashTagResp>> response) {
                if(response.code()==HttpURLConnection.HTTP_OK && Objects.nonNull(response.body())&&response.body().getCode()==200){
                    if (Objects.nonNull(callBack)){
                        // Only the data payload of BaseResp is handed on.
                        callBack.onSuccess(response.body().data);
                    }
                }else if(Objects.nonNull(response.body())){
                    if (Objects.nonNull(callBack)){
                        callBack.onFailed(response.code(),"responseCode:" + response.code() + ";responseMsg:" + response.message()
                                +";CrashTagRespCode:"+response.body().getCode()+";CrashTagRespMsg"+response.body().getMsg());
                    }
                }else{
                    if (Objects.nonNull(callBack)){
                        callBack.onFailed(response.code(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<CrashTagResp>> call, Throwable t) {
                if (Objects.nonNull(callBack)){
                    callBack.onFailed(10005,"get crash tag");
                }

                // The throwable is logged and printed, but the callback only gets the fixed code
                // and text.
                DLLog.i(LogManagerImp.TAG, "onFailure->t:" + t);
                t.printStackTrace();               
            }
        });

    }    


    /**
     * Follows the same flow as fetchCrashTag, but here the backend marks success with body code 0
     * instead of 200.
     */
    public void getNosensitiveConfig(@Nullable NosenitiveReq req,@Nullable ILogCallBack callBack){        
        if(req==null || !req.checkParams()){
            return;
        }

        RequestBody body = createBody(req);
        logService.getNosensitive(body).enqueue(new Callback<BaseResp<NosensitiveRsp>>() {
            @Override
            public void onResponse(Call<BaseResp<NosensitiveRsp>> call, Response<BaseResp<NosensitiveRsp>> response) {
                if(response.code()==HttpURLConnection.HTTP_OK && Objects.nonNull(response.body())&&response.body().getCode()==0){
                    if (Objects.nonNull(callBack)){
                        callBack.onSuccess(response.body().data);
                    }
                }else if(Objects.nonNull(response.body())){
                    if (Objects.nonNull(callBack)){
                        callBack.onFailed(response.code(),"responseCode:" + response.code() + ";responseMsg:" + response.message()
                                +";CrashTagRespCode:"+response.body().getCode()+";CrashTagRespMsg"+response.body().getMsg());
                    }
                }else{
                    if (Objects.nonNull(callBack)){
                        callBack.onFailed(response.code(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<NosensitiveRsp>> call, Throwable t) {
                if (Objects.nonNull(callBack)){
                    callBack.onFailed(10005,"get crash tag");
                }

                DLLog.i(LogManagerImp.TAG, "onFailure->t:" + t);
                t.printStackTrace();               
            }
        });
    }  

    /**
     * 上传日志文件
     */
    public void uploadLog(UploadLogReq req, String filePath, @Nullable ILogCallBack callBack) {
        // Null means the request was null, the path was empty or the file does not exist; this is
        // reported as 10001 and no network call is made.
        MultipartBody multipartBody = createBody(req, filePath);
        if (multipartBody == null) {
            if (Objects.nonNull(callBack)) {
                callBack.onFailed(10001, "multipartBody file no found");
            }
            return;
        }
        logService.uploadLogFile(multipartBody).enqueue(new Callback<BaseResp<String>>() {
            @Override
            public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && Objects.nonNull(response.body()) && response.body().getCode() == 200) {
                    //上传成功，移除标记
                    markSuccess(filePath);
                    ZipLogManager.getInstance().delete(filePath);
                    if (Objects.nonNull(callBack)) {
                        callBack.onSuccess(null); // upload callbacks are ILogCallBack<Void>
                    }
                } else {
                    //上传失败,文件名和通知记录ID绑定关系
                    markFailed(filePath, req.notifyRecordIdArray);
                    if (Objects.nonNull(response.body())) {
                        if (Objects.nonNull(callBack)) {
                            callBack.onFailed(response.code(), "responseCode:" + response.code() + ";responseMsg:" + response.message()
                                    + ";UploadLogRespCode:" + response.body().getCode() + ";UploadLogRespMsg" + response.body().getMsg());
                        }
                    } else {
                        if (Objects.nonNull(callBack)) {
                            callBack.onFailed(response.code(), response.message());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<String>> call, Throwable t) {
                //上传失败,文件名和通知记录ID绑定关系
                markFailed(filePath, req.notifyRecordIdArray);
                DLLog.e(LogManagerImp.TAG, "t:" + t);
                if (Objects.nonNull(callBack)) {
                    callBack.onFailed(10002, "upload file failed");
                }
            }
        });
    }

    /**
     * Fire-and-forget: there is no callback, and both outcomes are only logged.
     */
    public void bindUser(BindUserReq req){
        RequestBody body=createBody(req);
        logService.bindUser(body).enqueue(new Callback<BaseResp<String>>() {
            @Override
            public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
                DLLog.i( LogManagerImp.TAG,"onResponse->response:"+response);
            }

            @Override
            public void onFailure(Call<BaseResp<String>> call, Throwable t) {
                DLLog.i( LogManagerImp.TAG,"onFailure->t");
                t.printStackTrace();
            }
        });
    }

    /**
     * 创建POST请求的MultipartBody
     */
    private MultipartBody createBody(@NonNull UploadLogReq req, @NonNull String filePath) {
        // @NonNull is not enforced at runtime, so null is still checked here and turned into a
        // null body.
        if (req == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // The file is streamed as an octet-stream part named "file", carrying the file's own name
        // as its filename.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Builder builderBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .addFormDataPart("appName", req.appName).addFormDataPart("appCode", req.appCode)
                .addFormDataPart("os", req.os)
                .addFormDataPart("deviceType", req.deviceType)
                .addFormDataPart("deviceId", req.deviceId)
                .addFormDataPart("source", req.source+"")
                .addFormDataPart("userId", req.userId+"")
                .addFormDataPart("logDateStart", req.logDateStart)
                .addFormDataPart("logDateEnd", req.logDateEnd)
                .addFormDataPart("uploadReason", req.uploadReason);
        // Only appVersion and notifyRecordIdArray are optional; they are added only when
        // non-empty, while every other text part is always added.
        if (!TextUtils.isEmpty(req.appVersion)) {
            builderBody.addFormDataPart("appVersion", req.appVersion);
        }
        if (!TextUtils.isEmpty(req.notifyRecordIdArray)) {
            builderBody.addFormDataPart("notifyRecordIdArray", req.notifyRecordIdArray);
        }


        return builderBody.build();
    }

    private RequestBody createBody(BindUserReq req){
        if(req==null){
            return null;
        }
        MediaType JSON = MediaType.parse("application/json");
        // Android's JSONObject.put removes the key when the value is null, so null fields are left
        // out of the JSON rather than sent as null.
        JSONObject bodyJson=new JSONObject();
        try {
            bodyJson.put("source",req.source);
            bodyJson.put("appCode",req.appCode);
            bodyJson.put("deviceId",req.deviceId);
            bodyJson.put("deviceType",req.deviceType);
            bodyJson.put("os",req.os);
            bodyJson.put("deviceToken",req.deviceToken);
            bodyJson.put("userId",req.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, bodyJson.toString());
    }

    private RequestBody createBody(CrashTagReq req){
        if(req==null){
            return null;
        }
        MediaType JSON = MediaType.parse("application/json");
        JSONObject bodyJson=new JSONObject();
        try {
            bodyJson.put("appCode",req.appCode);
            bodyJson.put("appVersion",req.appVersion);
            bodyJson.put("deviceId",req.deviceId);
            bodyJson.put("source",req.source);
            bodyJson.put("userId",req.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, bodyJson.toString());
    }

    private RequestBody createBody(NosenitiveReq req){
        if(req==null){
            return null;
        }
        MediaType JSON = MediaType.parse("application/json");
        JSONObject bodyJson=new JSONObject();
        // The device details go into a nested extInfo object, with os sent under osVersion and
        // module fixed to "slsLog"; only appCode sits at the top level.
        JSONObject extInfo=new JSONObject();
        try {

            extInfo.put("deviceId", req.deviceId);

            extInfo.put("osVersion", req.os);
            extInfo.put("module", "slsLog");
            extInfo.put("appVersion", req.appVersion);
            extInfo.put("platform", req.platform);
            extInfo.put("bundleName",req.bundleName);
            
            bodyJson.put("appCode", req.appCode);
            bodyJson.put("extInfo",extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, bodyJson.toString());
    }

    /**
     * The key is the bare file name, not the full path. The entry is written only while the file
     * still exists, and it overwrites any ids stored before for that name.
     */
    private void markFailed(String filePath, String recordIds) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            SharedPreferencesUtil.getInstance().putString(file.getName(), recordIds);
        }
    }

    /**
     * The entry is removed whether or not the file still exists.
     */
    private void markSuccess(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        SharedPreferencesUtil.getInstance().remove(file.getName());
    }
}
