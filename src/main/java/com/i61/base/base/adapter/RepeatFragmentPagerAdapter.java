/*
 * Fragment pager adapter that loops. With two or more fragments it reports Integer.MAX_VALUE pages
 * and maps each position back onto the list with a modulo, so swiping past the last page shows the
 * first one again. setData and addData copy fragments in and notify the pager, while setTitles
 * replaces the titles without notifying.
 */
package com.i61.base.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于循环 ViewPager，滑到最后一页后继续展示第一页的数据
 */
public class RepeatFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mData;
    private List<String> mTitle;

    public RepeatFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mData = new ArrayList<>();
        mTitle = new ArrayList<>();
    }

    public void setData(List<Fragment> data) {
        mData.clear();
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


    //只有一页时不循环
    @Override
    public int getCount() {
        if (mData.size() <= 1) return mData.size();
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        // For example, with three fragments, position 7 gives 7 % 3 = 1, the second fragment. An
        // empty list reports a count of 0, so the pager asks for no item.
        return mData.get(position % mData.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitle.isEmpty()) return null;
        // Titles wrap by their own size, not the fragment count; for example, with two titles,
        // position 5 gives index 1.
        return mTitle.get(position % mTitle.size());
    }
}
