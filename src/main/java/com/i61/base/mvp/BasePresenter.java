/*
 * Base presenter that holds a model and a view and runs Flowable requests. Each request subscribes
 * on the IO scheduler, is delivered on the Android main thread, and each outcome is mapped onto
 * NetworkCallback. A response counts as success only when its code equals BIZ_CODE_SUCCESS. Any
 * other code, and any business failure the subscriber detects, goes first to the
 * interceptBizHandler hook and then to the callback. Every outcome ends with callback.onComplete,
 * so callers can clean up in one place. onDestroy destroys the model and releases both references.
 */
package com.i61.base.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.base.base.CommonSubscriber;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.network.NetworkConstants;
import com.i61.base.network.response.BaseResponse;
import com.i61.base.util.RxLifecycleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BasePresenter<M extends IModel, V extends BaseView> implements IPresenter {
    /**
     * Uses the runtime subclass name, so logs show the concrete presenter.
     */
    public final String tag = this.getClass().getSimpleName();
    public M model;
    public V view;

    public BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
        // onStart runs inside the constructor, before any subclass field initializers have run, so
        // an override must not depend on subclass fields.
        onStart();
    }

    public BasePresenter(V view) {
        this.view = view;
        onStart();
    }

    public BasePresenter() {
        onStart();
    }

    public <T> void execute(Flowable<BaseResponse<T>> flowable, NetworkCallback callback) {
        // Binds the stream to the view's lifecycle through RxLifecycleUtils so the request stops
        // with the view; executeWithOutBindView is the variant without this binding.
        Flowable<BaseResponse<T>> compose = flowable.compose(RxLifecycleUtils.bindToLifecycleDestroy(view));
        compose.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<BaseResponse<T>>() {
                    // CommonSubscriber reports business failures it detects itself with no server
                    // message, so an empty string goes to both the hook and the callback.
                    @Override
                    public void onBizFail(int code, Throwable throwable) {
                        interceptBizHandler(code, throwable, "");
                        callback.onBizFail(code, "", throwable);
                        callback.onComplete();
                    }

                    @Override
                    public void onNetworkFail(int code, String errorMessage) {
                        callback.onNetworkFail(code, errorMessage);
                        callback.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResponse<T> response) {
                        // The HTTP call succeeded, and now the body's code decides the result. For
                        // example, code 0 passes getData on, while code 101 goes through
                        // interceptBizHandler and then onBizFail with the server message, passing
                        // the whole response as the third argument.
                        if (response.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                            callback.onSuccess(response.getData());
                            callback.onComplete();
                        } else {
                            interceptBizHandler(response.getCode(), new Throwable(response.getMessage()), response.getMessage());
                            callback.onBizFail(response.getCode(), response.getMessage(), response);
                            callback.onComplete();
                        }
                    }

                    // Left empty because each outcome above already calls callback.onComplete
                    // itself.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow as execute but not bound to the view, so the subscription lives until the stream
     * ends, and callbacks may run after onDestroy has set view to null.
     */
    public <T> void executeWithOutBindView(Flowable<BaseResponse<T>> flowable, NetworkCallback callback) {
        flowable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<BaseResponse<T>>() {
                    @Override
                    public void onBizFail(int code, Throwable throwable) {
                        interceptBizHandler(code, throwable, "");
                        callback.onBizFail(code, "", throwable);
                        callback.onComplete();
                    }

                    @Override
                    public void onNetworkFail(int code, String errorMessage) {
                        callback.onNetworkFail(code, errorMessage);
                        callback.onComplete();
                    }

                    @Override
                    public void onSuccess(BaseResponse<T> response) {
                        if (response.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                            callback.onSuccess(response.getData());
                            callback.onComplete();
                        } else {
                            interceptBizHandler(response.getCode(), new Throwable(response.getMessage()), response.getMessage());
                            callback.onBizFail(response.getCode(), response.getMessage(), response);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onStart() {
    }


    /**
     * Destroys the model before dropping it, then drops the view so the presenter keeps no
     * reference to the UI.
     */
    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }

    /**
     * 返回业务异常给子类处理
     *
     * @param bizCode   code
     * @param throwable
     * @param message
     */
    public void interceptBizHandler(@NonNull int bizCode, @Nullable Throwable throwable, String message) {

    }
}
