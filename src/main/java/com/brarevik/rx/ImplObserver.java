package com.brarevik.rx;

import com.brarevik.layabox.log.LoggerWriter;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer with empty callbacks; subclasses override what they need. Errors are logged.
 */
public class ImplObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LoggerWriter.e("ImplObserver", e);
    }

    @Override
    public void onComplete() {
    }
}
