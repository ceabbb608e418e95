/*
 * Schedules one delayed call on the main thread.
 */
package com.braririo.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class SimpleRxUtils {

    /** Runs the consumer on the main thread after the given delay. */
    public static Disposable delayInMills(long milliseconds, Consumer<String> consumer) {
        // The empty string only carries the signal. delay waits on RxJava's computation scheduler,
        // and disposing the returned Disposable before it fires drops the call.
        return Observable.just("")
                .delay(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }
}
