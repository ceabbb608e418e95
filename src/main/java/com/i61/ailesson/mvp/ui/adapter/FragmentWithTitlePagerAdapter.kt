/*
 * Pages a fixed list of fragments and gives each page the title at the same index of titleList, so
 * the two lists must line up by position.
 */
package com.i61.ailesson.mvp.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.i61.base.adapter.ListPagerAdapter

/**
 * 内部fragment一定要用getChildFragmentManager传入
 */
class FragmentWithTitlePagerAdapter(fm: FragmentManager, fragments: List<Fragment>,
                                    titleList: List<String>)
    : ListPagerAdapter(fm, fragments) {

    private var mTitleList: List<String>? = titleList


    override fun getPageTitle(position: Int): CharSequence? {
        return mTitleList?.get(position)
    }
}
