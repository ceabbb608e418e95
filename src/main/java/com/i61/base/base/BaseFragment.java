/*
 * Abstract MVP fragment base in which onCreateView delegates to createView and keeps the result in
 * rootView, and onActivityCreated runs initData, then caches the host as a BaseActivity, then runs
 * initView. onDestroy tells the presenter to destroy itself and then drops the presenter, host and
 * root view references. The BaseView callbacks show and dismiss a progress dialog or a centered
 * toast, but only while the fragment is attached to an activity. Analytics page properties are
 * built from the host intent's "page_source" extra.
 */
package com.i61.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IPresenter;
import com.i61.base.mvp.ViewBinder;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.trello.rxlifecycle4.components.support.RxFragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment<P extends IPresenter> extends RxFragment implements BaseView, ScreenAutoTracker {

    public final String TAG = this.getClass().getSimpleName();
    public BaseActivity activity;
    public View rootView;
    public P presenter;

    @ColorRes
    public int getStatusBarColor() {
        // Zero means "no colour"; onFragmentVisible skips recolouring the status bar when this
        // returns 0.
        return 0;
    }

    public abstract View createView(LayoutInflater inflater,
                                    @Nullable ViewGroup container);

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // getActivity() must be non-null here. When the extra is missing or empty the method
        // returns null, so the page is tracked with no extra properties.
        String pageSource = getActivity().getIntent().getStringExtra("page_source");
        if (!TextUtils.isEmpty(pageSource)) {
            JSONObject properties = new JSONObject();
            properties.put("page_source", pageSource);
            return properties;
        }
        return null;
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            ProgressUtil2.dismissProgressDialog();
        }
    }

    public abstract void initData();

    public abstract void initView();

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {
        // The attachment check runs inside the posted task, because the fragment may detach
        // between the call and the moment the UI thread runs it.
        ThreadUtils.runOnUiThread(() -> {
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return rootView = createView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before the activity field is assigned, so initData must not use that
        // field; initView can.
        initData();
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        initView();
    }


    @CallSuper
    public void onFragmentVisible() {
        // Subclasses must call super because of @CallSuper; otherwise a non-zero getStatusBarColor
        // is never applied.
        if (getStatusBarColor() != 0) {
            StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(getActivity(),
                    getStatusBarColor());
        }
    }

    public void onFragmentFirstVisible() {

    }

    public void onFragmentInVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the framework's own teardown. The fields are then
        // nulled, so any code running after onDestroy must expect null.
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
        activity = null;
        rootView = null;
    }

    @Override
    public void requestFailed(int result, String msg) {

    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            ProgressUtil2.showProgressDialog(getActivity());
        }
    }

    @Override
    public final void showMessage(String message) {
        // Nothing is shown for a null or empty message or for a detached fragment.
        if (getActivity() != null && ObjectUtils.isNotEmpty(message)) {
            ToastUtil.showCenter(getActivity(), message);
        }
    }

    public void setData(Object data) {

    }

    public void setData() {

    }

    @Override
    public void onNetworkFailUI() {
        ViewBinder.attachView(this);
    }

    @Override
    public void showPayAttentionPurchaseUI() {
        ViewBinder.detachView(this);
    }
}
