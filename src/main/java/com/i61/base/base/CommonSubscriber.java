/*
 * Reactive-streams subscriber that requests every item up front, forwards each one to onSuccess,
 * and turns any error into one of two failure callbacks. onError logs the message and calls
 * onComplete, so the subclass's completion handling also runs on failure. It then maps the
 * exception type: business failures keep their own error code, and HTTP errors use the response
 * status code. Timeouts, refused connections, unknown hosts and everything else get a fixed
 * network code with a localised message.
 */
package com.i61.base.base;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.i61.base.exception.HttpReqFailException;
import com.i61.base.network.NetworkConstants;
import com.i61.base.uiframework.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

/**
 * 基础 Subscriber
 */
public abstract class CommonSubscriber<T> implements Subscriber<T> {

    @Override
    public final void onSubscribe(Subscription s) {
        // Requesting Long.MAX_VALUE signals unbounded demand, so this subscriber never holds the
        // publisher back.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable t) {
        LogUtil.log("CommonSubscriber.onError:" + t.getMessage());
        // Runs before onBizFail or onNetworkFail, so completion handling has already happened when
        // the failure callbacks see the error.
        onComplete();

        if (t instanceof HttpReqFailException) {
            onBizFail(((HttpReqFailException) t).getErrorCode(), t);
        } else if (t instanceof SocketTimeoutException) {
            onNetworkFail(NetworkConstants.NET_SOCKET_TIMEOUT, getString(R.string.net_socket_timeout));
        } else if (t instanceof HttpException) {
            // The HTTP status code itself, e.g. 404 or 500, becomes the error code instead of a
            // constant.
            onNetworkFail(((HttpException) t).code(), getString(R.string.net_exception));
        } else if (t instanceof ConnectException) {
            onNetworkFail(NetworkConstants.NET_UNABLE_CONNECT_SERVER, getString(R.string.net_unavailable_connect_server));
        } else if (t instanceof UnknownHostException) {
            onNetworkFail(NetworkConstants.NET_UNKNOWNHOST, getString(R.string.net_unknow_host));
        } else {
            onNetworkFail(NetworkConstants.NET_UNKNOWN_ERROR, getString(R.string.net_unknow_error));
        }
    }

    private String getString(int resId) {
        // ContextHolder must already hold a context when an error arrives, or the message lookup
        // cannot run.
        return ContextHolder.getContext().getString(resId);
    }

    /**
     * 成功
     *
     * @param t Api返回数据
     */
    public abstract void onSuccess(T t);

    /**
     * 业务错误
     *
     * @param errorCode 业务错误码
     * @param t         异常
     */
    public abstract void onBizFail(int errorCode, Throwable t);

    /**
     * 网络错误
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    public abstract void onNetworkFail(int errorCode, String msg);

}
