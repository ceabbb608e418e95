/*
 * Downloads a file through Retrofit and writes it to a local path, reporting start and failure
 * through a JsDownloadListener. The constructor builds one OkHttp client that carries a
 * JsDownloadInterceptor made from the same listener, so the interceptor and this class share that
 * listener. download() calls onStartDownload, then runs the request and the file write on the io
 * scheduler and hands the result to the caller's Subscriber on the Android main thread.
 */
package com.i61.ailesson.common.network.download;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class DownloadUtils {

    private static final String TAG = "DownloadUtils";

    private JsDownloadListener listener;

    private Retrofit retrofit;

    private static final int DEFAULT_TIMEOUT = 30;

    private String baseUrl;

    private String downloadUrl;

    /**
     * Builds the Retrofit instance once; each later download() call reuses this client, its
     * interceptor and its 30-second connect timeout.
     */
    public DownloadUtils(String baseUrl,JsDownloadListener listener) {

        this.baseUrl = baseUrl;
        this.listener = listener;

        JsDownloadInterceptor jsDownloadInterceptor = new JsDownloadInterceptor(listener);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(jsDownloadInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
//        更新代码中不支持自定义BaseUrl
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * Replaces any existing file at downloadPath and copies the stream into it in 1024-byte chunks
     * until read returns -1. FileNotFoundException and other IOExceptions are caught and reported
     * to listener.onFail as a fixed string naming the exception type, so they do not reach the Rx
     * error path.
     */
    private void writeFile(InputStream inputStream, String downloadPath){

        File file = new File(downloadPath);
        if (file.exists()){
            file.delete();
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            long len = 0;
            while ((len = inputStream.read(buffer)) != -1){
                // read never returns more than buffer.length, so the cast of len to int loses
                // nothing.
                fileOutputStream.write(buffer, 0, (int)len);
            }

            inputStream.close();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            listener.onFail("FileNotFoundException");
        } catch (IOException e) {
            listener.onFail("IOException");
        }
    }

    /**
     * Nothing is sent until the chain is subscribed at the end. The ResponseBody becomes its byte
     * stream, which is written to savePath on an io thread, and that same InputStream, already
     * read through, is then passed to subscriber on the main thread.
     */
    public void download(String url, final String savePath, Subscriber subscriber){

        // Runs on the caller's thread before the request is built.
        listener.onStartDownload();
        Flowable<ResponseBody> flowable = retrofit.create(DownloadService.class).download(url);
        flowable.subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                }).
                observeOn(Schedulers.io()).
                doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        writeFile(inputStream, savePath);
                    }
                }).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    public void cancelDownLoad() {

    }

}
