/*
 * Supplies the two RxJava schedulers: the Android main thread for UI work and the shared io pool
 * for blocking work.
 */
package com.brarevik.rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxSchedulers {

    public static Scheduler getUi() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getIo() {
        return Schedulers.io();
    }
}
