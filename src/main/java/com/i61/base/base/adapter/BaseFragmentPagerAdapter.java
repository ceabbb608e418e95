/*
 * Fragment pager adapter that keeps its own fragment and title lists, filled by copying whatever
 * the caller passes in. setData replaces the fragments and addData appends to them, and each then
 * notifies the pager. setTitles replaces the titles without notifying, so call it before the pager
 * reads titles. A position past the end of either list yields null.
 */
package com.i61.base.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 FragmentPagerAdapter
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mData;
    private List<String> mTitle;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mData = new ArrayList<>();
        mTitle = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < mTitle.size()) {
            return mTitle.get(position);
        }
        return null;
    }

    public void setData(List<Fragment> data) {
        mData.clear();
        // addAll copies the elements, so later changes to the caller's list do not reach the
        // adapter.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<Fragment> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        mTitle.clear();
        mTitle.addAll(titles);
    }
}
