/*
 * Static RxJava 3 helpers: dispose a subscription when it is still live, and install the
 * process-wide error handler.
 */
package com.brarevik.rx;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class RxUtils {

    public static void unSub(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Replaces any handler set before.
     */
    public static void setRxJavaErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
