/*
 * Provides RxJava helpers for network calls. One transformer runs subscription and disposal on the
 * IO scheduler and delivers results on the Android main thread. A deprecated transformer pairs
 * each item with a task id in a BaseCallBack. A factory wraps an IRequestObserver in a
 * ReqObserverWrapper so that plain callbacks can subscribe to an Observable.
 */
package com.i61.base.network.base;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FrameModel {

    @Deprecated
    public static <T> ObservableTransformer<T, BaseCallBack<T>> addId(int id) {
        return upstream -> upstream.map(new Function<T, BaseCallBack<T>>() {
            @Override
            public BaseCallBack<T> apply(@NonNull T t) throws Exception {
                return new BaseCallBack<>(id, t);
            }
        });
    }


    public static <T> ObservableTransformer<T, T> addThreadScheduler() {
        return upstream ->
                upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * IRequestObserver 类型转成rxjava 的observer
     *
     * @param id  任务ID ,标识哪个任务的回调
     */
    public static Observer wrapObserver(int id, IRequestObserver obs) {
        // The wrapper passes this id back unchanged on every onSuccess and onFail call it makes.
        return new ReqObserverWrapper(id, obs);
    }


}
