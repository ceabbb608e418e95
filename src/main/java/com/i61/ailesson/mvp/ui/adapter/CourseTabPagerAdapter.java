/*
 * Fragment pager adapter over a fixed list whose destroyItem does nothing, so this adapter never
 * tears down pages that leave the pager's range.
 */
package com.i61.ailesson.mvp.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.i61.base.adapter.ListPagerAdapter;

import java.util.List;

public class CourseTabPagerAdapter extends ListPagerAdapter {

    /**
     * 构建一个数组适配器
     *
     * @param fm       Fragment管理器
     * @param fragments 页面界面
     */
    public CourseTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁页面
    }
}
