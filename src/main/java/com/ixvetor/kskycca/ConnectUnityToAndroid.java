/*
 * Relays events from the Unity side to one Android listener registered with setCallback. Each
 * static entry point logs the event and hands a lambda to setResultCB, which resolves the softly
 * held Callback and invokes it, posting to the main looper first for most events. Snapshot saving
 * works differently: it polls for the saved file on the main thread and reports success or failure
 * once. Events that arrive before setCallback, or after the listener has been reclaimed, are
 * dropped silently.
 */
package com.ixvetor.kskycca;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.braririo.log.LogUtil;
import com.i61.ailesson.ar.callback.IConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

@Keep
public class ConnectUnityToAndroid {
    private static final String TAG = "ConnectUnityToAndroid";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Held softly, so the listener may be reclaimed under memory pressure; setCallback overwrites
     * any earlier listener.
     */
    private static SoftReference<Callback> sCallbackReference;

    public static void AL3DModelDidTapped(String name) {
        LogUtil.info(TAG, "AL3DModelDidTapped：" + name);
        setResultCB(true, callback -> callback.onClickFigure(name));
    }

    public static void AL3DModelLoadFinish(String name, int errorCode) {
        LogUtil.info(TAG, "AL3DModelLoadFinish：" + name + " , errorCode: " + errorCode);
        setResultCB(true, callback -> callback.onLoadFinished(name, errorCode));
    }

    public static void ALSnapshotDidSavedToFile(String path) {
        LogUtil.info(TAG, "ALSnapshotDidSavedToFile：" + path);
        // 存在时机差，需尝试
        File file = new File(path);
        // Emits ticks 1 to 20, the first after 100 ms and then every 100 ms, so the file is
        // checked for about two seconds before giving up.
        Observable.intervalRange(1, 20, 100, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long tick) {
                        // With no listener there is nobody to notify, so polling stops early and
                        // no failure is reported.
                        if (sCallbackReference == null) {
                            mDisposable.dispose();
                            return;
                        }

                        Callback callback = sCallbackReference.get();
                        if (callback == null) {
                            mDisposable.dispose();
                            return;
                        }

                        // The log appends "00" to the tick, so tick 3 logs 300 ms. Disposing after
                        // success also prevents onComplete from running, so a failure never
                        // follows a success.
                        if (file.isFile()) {
                            LogUtil.info(TAG, "图片生成耗时：" + tick + "00 毫秒");
                            callback.onSnapshotSucceed(file);
                            mDisposable.dispose();
                        }
                    }

                    // observeOn already delivers both terminal events on the main thread, so the
                    // listener is invoked directly rather than posted.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        setResultCB(false, callback -> callback.onSnapshotFail());
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when all 20 ticks pass without disposal. The file is checked
                        // once more in case it appeared after the last tick.
                        setResultCB(false, callback -> {
                            if (!file.isFile()) {
                                callback.onSnapshotFail();
                            }
                        });
                    }
                });
    }

    public static void ALUnityARDidRecognized(String name, int isLocked) {
        LogUtil.info(TAG, "ALUnityARDidRecognized：" + name + " , isLocked: " + isLocked);
        setResultCB(true, callback -> callback.onDidRecognized(name, isLocked));
    }

    public static void ALUnityARRecognizeLoss() {
        LogUtil.info(TAG, "ALUnityARRecognizeLoss");
        setResultCB(true, Callback::onRecognizeLoss);
    }

    public static void ALUnityDidStartFinish() {
        LogUtil.info(TAG, "ALUnityDidStartFinish");
        setResultCB(true, Callback::onLoadComplete);
    }

    /**
     * With isMainThread true the call is posted to the main looper, so events from the Unity
     * thread reach the listener on the UI thread, and the listener is looked up only when the post
     * runs. With false the listener is invoked synchronously on the caller's thread.
     */
    private static void setResultCB(boolean isMainThread, IConsumer<Callback> consumer) {
        if (isMainThread) {
            HANDLER.post(() -> setResultCB(consumer));
        } else {
            setResultCB(consumer);
        }
    }

    private static void setResultCB(IConsumer<Callback> consumer) {
        if (sCallbackReference == null) {
            return;
        }

        Callback callback = sCallbackReference.get();
        if (callback == null) {
            return;
        }

        // A null consumer is ignored rather than invoked.
        if (consumer != null) {
            consumer.accept(callback);
        }
    }

    public static void setCallback(Callback callback) {
        sCallbackReference = new SoftReference<>(callback);
    }

    public interface Callback {
        void onSnapshotFail();

        void onSnapshotSucceed(File file);

        void onClickFigure(String name);

        void onLoadComplete();

        void onLoadFinished(String name, int errorCode);

        void onDidRecognized(String name, int isLocked);

        void onRecognizeLoss();
    }
}
