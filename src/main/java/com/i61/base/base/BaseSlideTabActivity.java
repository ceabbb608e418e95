/*
 * Title activity that inflates activity_slide_tab and builds a pager adapter from
 * onCreateFragments, with tab titles supplied by getPageTitle. It binds the adapter to the
 * ViewPager and then to the SlidingTabLayout. The adapter must be set on the pager before
 * setViewPager, because the tab layout builds its tabs from it.
 */
package com.i61.base.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.base.R;
import com.i61.base.adapter.ListPagerAdapter;

import java.util.ArrayList;

/**
 * 侧滑Tab切换
 */
public abstract class BaseSlideTabActivity extends BaseTitleActivity {

    public ViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;
    private ListPagerAdapter mPagerAdapter;

    public abstract ArrayList<Fragment> onCreateFragments();

    public abstract String getPageTitle(int position);


    @Override
    public void initView() {
        super.initView();
        viewPager = findViewById(R.id.view_pager);
        slidingTabLayout = findViewById(R.id.tab_slide);
        mPagerAdapter =
                new ListPagerAdapter(getSupportFragmentManager(), onCreateFragments()) {
                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Delegates to the activity's abstract method, so subclasses supply titles
                        // by position without subclassing the adapter.
                        return BaseSlideTabActivity.this.getPageTitle(position);
                    }
                };

        viewPager.setAdapter(mPagerAdapter);

        slidingTabLayout.setViewPager(viewPager);

        // The tab ends on index 0: index 1 is selected first, and the switch back to 0 is posted
        // so it runs after the current layout work.
        slidingTabLayout.setCurrentTab(1);
        slidingTabLayout.post(new Runnable() {
            @Override
            public void run() {
                slidingTabLayout.setCurrentTab(0);
                slidingTabLayout.setTextBold(1);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_slide_tab, null, false);
    }
}
