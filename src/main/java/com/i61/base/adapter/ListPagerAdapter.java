/*
 * Feeds a ViewPager a list of Fragment instances and supports swapping that list wholesale. Pages
 * come straight from the list by index, and each page's id is the fragment's hashCode, which
 * FragmentPagerAdapter uses to look up an already-added fragment. On replacement, the old
 * fragments are removed in one transaction that runs immediately, then the list is swapped and
 * notifyDataSetChanged fires. Because getItemPosition answers POSITION_NONE, the pager then drops
 * each page and requests it again.
 */
package com.i61.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment视图集合对应的Adapter
 */
public abstract class ListPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFm;
    private List<Fragment> mFragments;

    public ListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the visible fragment reaches RESUMED; the others are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFm = fm;
        mFragments = fragments;
    }

    private void initFragments() {
        for (Fragment fragment : mFragments) {
            mFm.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).hide(fragment).commit();
        }
    }

    @Override
    public int getCount() {
        LogUtil.info("ListPagerAdapter", "getCount");
        // A list that CheckUtil rejects counts as zero pages, so the pager shows nothing instead
        // of reading mFragments.
        return !CheckUtil.checkListIsValid(mFragments) ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.info("ListPagerAdapter", "getItem");
        return mFragments.get(position);
    }

    /**
     * 重新设置Fragment
     *
     * @param newFragments 新的Fragment集合
     */
    @Deprecated
    public void setNewData(@NotNull List<Fragment> newFragments) {
        LogUtil.info("ListPagerAdapter", "setNewData " + mFragments.size());
        LogUtil.info("ListPagerAdapter", "setNewData " + newFragments.size());

        if (CheckUtil.checkListIsValid(mFragments)) {
            FragmentTransaction transaction = mFm.beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
            // Running the removals at once means the old fragments are gone before the pager
            // re-adds pages for the new list.
            mFm.executePendingTransactions();
        }
        mFragments = newFragments;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks up an already-added fragment by this id, so a new Fragment
        // object normally gets a new id and is added fresh.
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for each page makes notifyDataSetChanged rebuild every page
        // instead of keeping existing ones.
        return POSITION_NONE;
    }
}
