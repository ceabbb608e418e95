/*
 * Tab screen that shows a ViewPager of subclass-supplied fragments under a CommonTabLayout of
 * subclass-supplied tab entries. It keeps the two in sync both ways: page swipes move the selected
 * tab, and tab taps move the pager, unless TabSelectListenerUtil intercepts that tab. Tab index i
 * maps to pager position i, so onCreateFragments and getTabData must list their items in the same
 * order.
 */
package com.i61.base.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.i61.base.R;
import com.i61.base.adapter.ListPagerAdapter;
import com.i61.base.mvp.IPresenter;

import ui.tablayout.TabSelectListenerUtil;

import java.util.ArrayList;

public abstract class BaseCommonTabActivity <P extends IPresenter> extends BaseTitleActivity<P> {

	private ListPagerAdapter mPagerAdapter;
	public CommonTabLayout tabLayout;
	private ViewPager mPager;

	@Override
	public void initView() {
		// Runs the parent's setup first; both lookups here depend on the layout returned by
		// createContentView.
		super.initView();
		mPager = (ViewPager) findViewById(R.id.view_pager);
		tabLayout= (CommonTabLayout) findViewById(R.id.tab_main);
		mPagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), onCreateFragments()) {
			@Override
			public CharSequence getPageTitle(int position) {
				return "null";
			}
		};
		// Tab data is set before the adapter so setCurrentTab(0) below has tabs to select.
		tabLayout.setTabData(getTabData());
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int i) {
				tabLayout.setCurrentTab(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

			@Override
			public void onTabSelect(int position) {
				// Goes through the static getPager helper to reach the pager from inside the
				// anonymous listener.
				getPager(BaseCommonTabActivity.this).setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}

			public boolean onTabSelectIntercept(int position) {
				// Returning true from the util lets it block the switch to this tab.
				return TabSelectListenerUtil.shouldInterceptTab(this, position);
			}
		});
		tabLayout.setCurrentTab(0);
	}

	public static ViewPager getPager(BaseCommonTabActivity activity) {
		return activity.mPager;
	}

	@Override
	public void initEvents() {

	}

	@Override
	public void initData() {

	}

	@Override
	public View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_common_tab, null, false);
	}


	/**
	 * 添加pager
	 *
	 */
	public abstract ArrayList<Fragment> onCreateFragments();

	/**
	 * 设置Tablayout
	 * @return
	 */
	public abstract ArrayList<CustomTabEntity> getTabData();

}
