/*
 * Shows the user's works in tabs, one MineWorksFragment per tab entry returned by the presenter.
 * onCreate asks for the tab data. getWorksTabDataSuccess rebuilds three lists (raw entries, tab
 * names, fragments) so that index i matches in each, then calls initView to build the pager, the
 * tab strip and a highlight image one tab wide. The app bar fades in a title as the header
 * collapses, and each page change shifts the highlight and a side image by whole tab widths.
 * Screen width is read in initData and must be set before initTabs divides it.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.braririo.util.ContextHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.flyco.tablayout.MineWorkTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.i61.ailesson.R
import com.i61.ailesson.mvp.contract.MineWorksContract
import com.i61.ailesson.mvp.presenter.MineWorksPresenter
import com.i61.ailesson.mvp.ui.adapter.CourseTabPagerAdapter
import com.i61.ailesson.mvp.ui.fragment.MineWorksFragment
import com.i61.aiutil.entity.bean.WorksTabDataResponse
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.util.TypefaceUtils
import com.i61.base.util.UiUtils
import com.i61.base.widget.ViewPagerSlide
import kotlin.math.abs

@Route(path = "/app/MineWorksActivityV2")
class MineWorksActivityV2 : BaseActivity<MineWorksContract.Presenter>(), MineWorksContract.View {

    /**
     * Kept index-aligned with mTabNameList and mWorksTabDatas; the pager adapter is built over
     * this list.
     */
    private val mSubFragmentList: MutableList<Fragment> = mutableListOf()
    private var mAppScreenWidth: Int = 0
    private val mTabNameList: MutableList<String> = mutableListOf()
    private lateinit var mPagerAdapter: CourseTabPagerAdapter
    /**
     * An equal share of the app screen width, set in initTabs and used for the highlight size and
     * offsets.
     */
    private var mTabWidth: Int = 0
    private val mWorksTabDatas = arrayListOf<WorksTabDataResponse>()

    companion object {
        // Uses ContextHolder's context and ActivityManager, so callers need no context; no extras
        // are passed.
        fun jumpToMineWork() {
            val intent = Intent(ContextHolder.getContext(), MineWorksActivityV2::class.java)
            ActivityManager.getInstance().startActivity(intent)
        }
    }
    override fun initData() {
        presenter = MineWorksPresenter(this)
        mAppScreenWidth = ScreenUtils.getAppScreenWidth()
    }

    override fun getWorksTabDataSuccess(list: List<WorksTabDataResponse>) {
        // All three lists are cleared first, so a repeated success replaces the tabs rather than
        // adding to them.
        mWorksTabDatas.clear()
        mTabNameList.clear()
        mSubFragmentList.clear()
        mWorksTabDatas.addAll(list)
        for (dataBean in mWorksTabDatas){
            mTabNameList.add(dataBean.name)
            mSubFragmentList.add(MineWorksFragment.newInstance(dataBean.id))
        }
        // Runs on each success, so the pager adapter is rebuilt and the app-bar and page listeners
        // are added again each time.
        initView()
    }

    override fun initView() {
        initAppBar()
        // The pager gets its adapter before initTabs links the tab strip to it.
        initViewPager()
        initTabs()
        // Sized after initTabs has computed mTabWidth.
        val ivSelectedLp = findViewById<AppCompatImageView>(R.id.iv_selected_bg).layoutParams
        if (ivSelectedLp != null && ivSelectedLp is RelativeLayout.LayoutParams) {
            ivSelectedLp.width = mTabWidth
        }
    }

    private fun initAppBar() {
        findViewById<AppBarLayout>(R.id.app_bar).targetElevation = 0f
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val maxOffset = layout?.totalScrollRange?.div(1.8f) ?: 0f
            if (abs(verticalOffset) > maxOffset) {
                // The ratio of offset to range: an offset of -270 with a range of 360 gives 0.75,
                // and a full collapse gives 1.
                val alpha = abs(verticalOffset.toFloat() / (layout?.totalScrollRange?:0))
                findViewById<TextView>(R.id.tv_mine_title).alpha = alpha
            } else if (findViewById<TextView>(R.id.tv_mine_title).alpha > 0f) {
                findViewById<TextView>(R.id.tv_mine_title).alpha = 0f
            }
        })
        findViewById<ImageView>(R.id.btn_nav_back_white).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_mine_title).text = getText(R.string.mine_works_title)
        // Starts hidden to match the expanded app bar.
        findViewById<TextView>(R.id.tv_mine_title).alpha=0f
    }


    private fun initTabs() {
        // For a 1080 px screen and 3 tabs each tab is 360 px wide; with no tabs it is the full
        // width.
        mTabWidth = if (mTabNameList.size > 0) {
            mAppScreenWidth / mTabNameList.size
        }else{
            mAppScreenWidth
        }
        // The same font asset is used for the title, selected and unselected tab text.
        val tab = findViewById<MineWorkTabLayout>(R.id.tab_main).apply {
            setTitleFont(TypefaceUtils.getFont(this.context,"fonts/fzlantingyuan_75w.ttf"))
            setSelectedTypeface(TypefaceUtils.getFont(this.context,"fonts/fzlantingyuan_75w.ttf"))
            setUnselectedTypeface(TypefaceUtils.getFont(this.context,"fonts/fzlantingyuan_75w.ttf"))
        }
        tab.setViewPager(findViewById<ViewPagerSlide>(R.id.content_viewpager))
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
            }
        })
    }

    private fun initViewPager() {
        // Page titles come from mTabNameList at the same index as the fragment list.
        mPagerAdapter = object : CourseTabPagerAdapter(
            supportFragmentManager,
            mSubFragmentList
        ) {
            override fun getPageTitle(position: Int): CharSequence? {
                return mTabNameList[position]
            }
        }
        findViewById<ViewPagerSlide>(R.id.content_viewpager).canSlide = true
        findViewById<ViewPagerSlide>(R.id.content_viewpager).adapter = mPagerAdapter
        findViewById<ViewPagerSlide>(R.id.content_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            override fun onPageSelected(position: Int) {
                if (mTabNameList.size > 0) {
                    // The modulo keeps the index within the tab count. At index 2 with 360 px
                    // tabs, the highlight margin is 720 and img_left sits 16 dp further left.
                    val index = position % mTabNameList.size
                    val lp = findViewById<AppCompatImageView>(R.id.iv_selected_bg).layoutParams
                    if (lp != null) {
                        if (lp is RelativeLayout.LayoutParams) {
                            lp.leftMargin = index * mTabWidth
                        }
                    }
                    val lp2 = findViewById<AppCompatImageView>(R.id.img_left).layoutParams
                    if (lp2 != null) {
                        if (lp2 is RelativeLayout.LayoutParams) {
                            lp2.leftMargin = index * mTabWidth - UiUtils.dp2px(16f)
                        }
                    }
                    // The layout params are changed in place, so a layout pass must be requested
                    // for the new margins to apply.
                    findViewById<AppCompatImageView>(R.id.iv_selected_bg).parent.requestLayout()
                }
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no presenter set, no tab request is made and no tabs appear.
        presenter?.courseCategoryList()
    }

    override fun createContentView(): View {
        // Inflated with no parent, so layout_ attributes on the XML root are not applied here.
        return LayoutInflater.from(this).inflate(R.layout.activity_mine_works_home, null, false)
    }

    override fun initEvents() {

    }

    override fun getStatusBarColor(): Int {
        return R.color.colorPrimary
    }
}
