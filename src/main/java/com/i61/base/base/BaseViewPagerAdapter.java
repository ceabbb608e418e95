/*
 * Pager adapter over a caller-supplied list of fragments with optional titles, built on the
 * state-saving fragment pager adapter. bindData swaps in the list (and titles) and notifies the
 * pager. getCount and getItem read that list, so bindData must run before the pager first queries
 * the adapter. destroyItem only detaches a fragment's view and does not let the base class remove
 * the fragment. instantiateItem re-adds a view that already exists, so fragments stay in place
 * while their views move in and out of the container.
 */
package com.i61.base.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPage 的适配类
 */
public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> list;
    private CharSequence[] mTitles;

    public void bindData(List<BaseFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 绑定 Fragment 列表和标题
     *
     * @param list   Fragment 列表
     * @param titles 标题
     */
    public void bindData(List<BaseFragment> list, CharSequence[] titles) {
        this.list = list;
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles share positions with the fragments, so the array must be at least as long as the
        // list. Without titles, the base class's title is returned.
        if (mTitles != null) return mTitles[position];
        else return super.getPageTitle(position);
    }

    /**
     * 销毁时只把 Fragment 的 View 从容器中移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base destroyItem is never called, so the fragment is neither removed nor has its
        // state saved; only its view leaves the container.
        View view = list.get(position).getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    /**
     * instantiateItem这个方法依照命名即可看出来是初始化一个item的方法
     * 而实际上，它也确实是对item进行初始化的，但需注意的是，所谓的“初始化”是相对ViewPager来说的。
     * 简单的来说，如果一个Item已经在ViewPager中初始化过了，那么他就不会再被初始化了，只会对已存在的Item进行加载。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //把 Fragment 已有的 View 添加到容器中
        View view = fragment.getView();
        // A fragment whose view has not been created yet returns null and is skipped here.
        if (view != null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }
}
