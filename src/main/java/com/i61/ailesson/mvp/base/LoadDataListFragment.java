/*
 * List fragment that keeps its items in data and reloads through startLoadData(true) whenever it
 * is shown again after being hidden.
 */
package com.i61.ailesson.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.i61.base.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有列表RecyclerView的基类，提供懒加载功能
 * @param <P> 网络请求Presenter
 * @param <D> 列表数据，用于RecyclerView
 */
public abstract class LoadDataListFragment<P extends IPresenter, D> extends BaseListFragment<P> {
    public List<D> data;

    public abstract void startLoadData(boolean showUI);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list assigned before onCreate is kept; otherwise an empty one is created.
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startLoadData(true);
        }
    }
}
