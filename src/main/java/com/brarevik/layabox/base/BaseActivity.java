package com.brarevik.layabox.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brarevik.rx.rxbus.RxBus;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the Laya activities: sets the layout, binds the views, then runs the start hooks.
 */
public abstract class BaseActivity extends SupportActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initView();
        callExiting();
        onLayaDetach();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Hook for subscriptions that close or reload parts of the page.
     */
    public void callExiting() {
    }

    /**
     * Runs once the views exist and Laya is not yet attached to them.
     */
    public void onLayaDetach() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
