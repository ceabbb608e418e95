/*
 * Adapts an IRequestObserver to an RxJava Observer under a fixed request id. If the wrapped object
 * is itself an Observer, each event is forwarded unchanged. Otherwise onSubscribe and onComplete
 * are dropped, errors go to onFail, and each item is sorted by reflection into onSuccess or
 * onFail.
 */
package com.i61.base.network.base;

import com.i61.base.exception.HttpReqFailException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReqObserverWrapper implements Observer {

    private IRequestObserver mObserver;
    private int reqId;

    public ReqObserverWrapper(int reqId, IRequestObserver obs) {
        this.reqId = reqId;
        this.mObserver = obs;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if (mObserver instanceof Observer) {
            ((Observer) mObserver).onSubscribe(d);
        }

    }

    @Override
    public void onError(Throwable e) {
        if (mObserver instanceof Observer) {
            ((Observer) mObserver).onError(e);
        } else {
            mObserver.onFail(reqId, e);
        }
    }

    @Override
    public void onComplete() {
        if (mObserver instanceof Observer) {
            ((Observer) mObserver).onComplete();
        }
    }

    @Override
    public void onNext(Object o) {
        if (mObserver instanceof Observer) {
            ((Observer) mObserver).onNext(o);
        } else {
            String msg = null;
            Integer code = null;
            Method method = null;
            try {
                // getMsg and getCode are looked up by reflection, so any response type with these
                // public methods works. For example, an item whose getCode returns 500 and whose
                // getMsg returns "busy" becomes onFail with HttpReqFailException(500, "busy"). An
                // item whose code is 200 is passed to onSuccess as is.
                method = o.getClass().getMethod("getMsg");
                msg = (String) method.invoke(o);
                method = o.getClass().getMethod("getCode");
                code = (Integer) method.invoke(o);
                if (code == 200) {
                    mObserver.onSuccess(reqId, o);
                } else {
                    HttpReqFailException e = new HttpReqFailException(code, msg);
                    mObserver.onFail(reqId, e);
                }
            } catch (NoSuchMethodException
                    | IllegalAccessException
                    | InvocationTargetException e) {
                // 取不到code与msg时按成功处理
                mObserver.onSuccess(reqId, o);
            }
        }
    }
}
