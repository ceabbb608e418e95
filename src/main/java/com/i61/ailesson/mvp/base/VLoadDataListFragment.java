/*
 * List fragment that calls startLoadData each time it becomes visible after onCreate and on each
 * resume while visible, on top of the one-time lazy load of its base class.
 */
package com.i61.ailesson.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.base.mvp.IPresenter;

public abstract class VLoadDataListFragment<P extends IPresenter, D> extends BaseListFragment<P> {

    private boolean isOnCreate = false;
    private boolean isUserVisible = false;

    public abstract boolean isDataValid();

    public abstract void startLoadData();

    public abstract void initData();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
        isOnCreate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isUserVisible) {
            startLoadData();
        }
    }


    /**
     * @param isUserVisible 当前界面是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        this.isUserVisible = isUserVisible;
        // Hints that arrive before onCreate only record visibility, and the load then happens in
        // onResume. For example, a true hint before onCreate leads to one load at the first
        // resume, not two.
        if(isOnCreate && isUserVisible) {
            startLoadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
