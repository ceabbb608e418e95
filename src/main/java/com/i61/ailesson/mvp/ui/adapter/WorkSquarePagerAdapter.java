/*
 * Fragment pager adapter that keeps its own fragment and title lists, both replaceable after
 * construction, and reports item creation and primary page changes to an optional listener. This
 * adapter never tears pages down in destroyItem. Item ids follow each fragment's hash code, so a
 * new fragment list yields new ids.
 */
package com.i61.ailesson.mvp.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.i61.base.adapter.ListPagerAdapter;

import java.util.List;

public class WorkSquarePagerAdapter extends ListPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    private OnPagerListener mOnPagerListener;

    /**
     * 构建一个数组适配器
     *
     * @param fm       Fragment管理器
     * @param list 页面界面
     */
    public WorkSquarePagerAdapter(@NonNull FragmentManager fm, List<Fragment> list, List<String> titleList) {
        super(fm, list);
        mFragmentList = list;
        this.mTitleList = titleList;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // A missing list or an out-of-range position yields null instead of throwing.
        if (mFragmentList == null || position >= mFragmentList.size()) {
            return null;
        }

        Fragment fragment = mFragmentList.get(position);
        if (mOnPagerListener != null) {
            mOnPagerListener.getItem(fragment, position);
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        if (mFragmentList != null && position < mFragmentList.size()) {
            // The id is tied to the fragment object, falling back to the position when past the
            // list's end.
            return mFragmentList.get(position).hashCode();
        } else {
            return position;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitleList != null && position < mTitleList.size()) {
            return mTitleList.get(position);
        } else {
            // Missing titles show as empty strings.
            return "";
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁页面
    }

    public void setOnPagerListener(OnPagerListener listener) {
        mOnPagerListener = listener;
    }

    public void setFragmentList(List<Fragment> list){
        mFragmentList = list;
        // Refreshes the pager; setTitleList does not, so new titles show only when the pager next
        // reads them.
        notifyDataSetChanged();
    }

    public void setTitleList(List<String> list) {
        mTitleList = list;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The superclass handles the primary item first, then the listener is told.
        super.setPrimaryItem(container, position, object);
        if (mOnPagerListener != null) {
            mOnPagerListener.setPrimaryItem(container, position, object);
        }
    }

    public interface OnPagerListener {
        void getItem(Fragment fragment, int position);
        void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object);
    }
}
