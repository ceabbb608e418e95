package com.braririo.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Timers whose callbacks arrive on the main thread: a shared one through the static timer/interval/
 * cancel (a new one cancels the running one), or an own one per instance through startTimer.
 */
public class RxTimer {
    private static Disposable sDisposable;
    private Disposable mDisposable;

    public interface IRxNext {
        void doNext(long number);
    }

    public static void timer(long milliseconds, IRxNext next) {
        cancel();
        sDisposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                }, Throwable::printStackTrace);
    }

    /** Calls next every milliseconds, count times. */
    public static void interval(long milliseconds, IRxNext next, int count) {
        cancel();
        sDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .take(count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                }, Throwable::printStackTrace);
    }

    public static void cancel() {
        if (sDisposable != null && !sDisposable.isDisposed()) {
            sDisposable.dispose();
        }
        sDisposable = null;
    }

    /** Runs next once after delayMs, or every delayMs when interval is true; replaces a running one. */
    public void startTimer(boolean interval, long delayMs, Runnable next) {
        stopTimer();
        Observable<Long> source = interval
                ? Observable.interval(delayMs, TimeUnit.MILLISECONDS)
                : Observable.timer(delayMs, TimeUnit.MILLISECONDS);
        mDisposable = source.observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.run();
                    }
                }, Throwable::printStackTrace, () -> mDisposable = null);
    }

    public void stopTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    public boolean isRunning() {
        return mDisposable != null && !mDisposable.isDisposed();
    }
}
