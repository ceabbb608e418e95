/*
 * Default IRequestObserver that logs request failures and shows a short toast for each. The
 * constructor creates a Flowable and stores its emitter in toastEmitter. Messages pushed through
 * the emitter are observed on the main thread and shown with Toast. LATEST backpressure keeps only
 * the newest pending message when messages arrive faster than the main thread shows them. onFail
 * maps the exception type to a message, and onSuccess, onHttpError and showTimeoutToast are
 * overridable hooks.
 */
package com.i61.base.network.base;

import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.i61.base.application.tinker.BaseApplicationLike;
import com.i61.base.exception.HttpReqFailException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import retrofit2.HttpException;

public class FrameObserver implements IRequestObserver {

    /**
     * Assigned when the Flowable below is subscribed; every onFail branch except the timeout one
     * sends its message through it.
     */
    private FlowableEmitter<String> toastEmitter;

    public FrameObserver() {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                toastEmitter = emitter;
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Toast.makeText(BaseApplicationLike.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onSuccess(int taskId, Object result) {

    }


    @Override
    public boolean onFail(int taskId, Throwable e) {
        // Returns false only for HttpReqFailException, the wrapper's non-200 case, and true for
        // every other type, including unknown ones that reach the last branch.
        LogUtils.eTag("http_error", "reqID: " + taskId + "," + e.toString());
        if (e instanceof SocketTimeoutException) {
            // 连接超时
            showTimeoutToast(taskId, (SocketTimeoutException) e);
            return true;
        } else if (e instanceof HttpException) {
            HttpException httpEx = (HttpException) e;
            LogUtils.e(String.format(Locale.CHINA, "code: %d , msg : %s", httpEx.code(), httpEx.message()));
            LogUtils.e(e.toString());
            // The hook runs before the generic toast, so an override can add handling but cannot
            // suppress the toast.
            onHttpError(taskId, httpEx);
            toastEmitter.onNext("网络异常");
            return true;
        } else if (e instanceof ConnectException) {
            toastEmitter.onNext("无法连接到服务器");
            return true;
        } else if (e instanceof OnErrorNotImplementedException) {
            // Shows the exception's own message instead of a fixed text.
            toastEmitter.onNext(e.getMessage());
            return true;
        } else if (e instanceof HttpReqFailException) {
            // 服务端返回非200的code，提示后返回false
            toastEmitter.onNext("网络异常");
            return false;
        }else {
            toastEmitter.onNext("网络异常");
            return true;
        }
    }

    public void onHttpError( int taskId, HttpException e) {
    }

    public void showTimeoutToast(int taskId, SocketTimeoutException e) {
        BaseApplicationLike.showToast("连接超时");

    }

}
