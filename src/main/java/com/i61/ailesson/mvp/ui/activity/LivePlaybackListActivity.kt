/*
 * Shows a paged list of live playback entries for the lesson passed in the intent as JSON.
 * Requests go through the presenter with the lesson's category and course type plus a cursor.
 * Results come back as view states on the ViewModel's LiveData, and the activity turns them into
 * adapter refreshes or appends and ends the refresh or load-more indicators. Paging is by cursor:
 * a refresh sends a null cursor, and an append sends the liveRoomId of the last row. The ViewModel
 * must exist before the presenter, and both before the first load at the end of initData.
 */
package com.i61.ailesson.mvp.ui.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.LivePlaybackListContract
import com.i61.ailesson.mvp.presenter.LivePlaybackListPresenter
import com.i61.ailesson.mvp.ui.adapter.LivePlaybackAdapter
import com.i61.ailesson.mvp.viewmodel.LivePlaybackListVM
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.net.request.LivePlaybackListRequest
import com.i61.base.base.BaseActivity
import com.i61.base.ui.ViewStatus
import org.json.JSONObject

@Route(path = "/app/LivePlaybackListActivity")
class LivePlaybackListActivity : BaseListActivity<LivePlaybackListPresenter>(), LivePlaybackListContract.View {


    private lateinit var mViewModel: LivePlaybackListVM
    private var mLesson: Lesson = Lesson()
    /**
     * Built at field initialisation, so the same instance exists for onCreateAdapters and later
     * receives every page.
     */
    private var mPlaybackItemAdapter: LivePlaybackAdapter = getPlaybackListAdapter()

    override fun initData() {
        super.initData()
        mViewModel = ViewModelProvider(this).get(LivePlaybackListVM::class.java)
        presenter = LivePlaybackListPresenter(mViewModel, this)
        intent?.let {
            // Replaces the default empty Lesson; its courseCategoryId and courseType feed every
            // request and the tracking subject.
            mLesson = GsonUtils.fromJson(it.getStringExtra("lesson_info"), Lesson::class.java)
        }

        // Bound to this activity's lifecycle, so states are delivered only while it is started.
        mViewModel.viewState.observe(this) { viewState ->
            if (viewState is LivePlaybackListVM.ViewState.Refresh) {
                mPlaybackItemAdapter.refreshContent(viewState.playbackList)
                // A refresh replaces the whole list and clears an earlier no-more-data flag, so
                // load-more works again after pull-to-refresh.
                resetNoMoreData()
                // An empty refresh leaves the status view as it is; the EmptyView state shows the
                // empty prompt.
                if (viewState.playbackList.isNotEmpty()) {
                    viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
                }
            } else if (viewState is LivePlaybackListVM.ViewState.LoadMore) {
                mPlaybackItemAdapter.appendContent(viewState.playbackList)
                // With noMore set, load-more is switched off; otherwise this load is finished so
                // the next one can fire.
                if (viewState.noMore) {
                    finishLoadMoreWithNoMoreData()
                } else {
                    this.loadMoreComplete()
                }
                if (viewState.playbackList.isNotEmpty()) {
                    viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
                }
            } else if (viewState is LivePlaybackListVM.ViewState.EmptyView) {
                // Clears the rows so old entries do not show under the empty prompt.
                mPlaybackItemAdapter.refreshContent(listOf())
                this.showEmptyDataView()
                this.finishLoadMoreWithNoMoreData()
            } else if (viewState is LivePlaybackListVM.ViewState.FetchComplete) {
                // Only ends the refresh indicator; list contents change through the other states.
                refreshComplete()
            }
        }

        // Only the initial load passes true; pull-to-refresh passes false.
        this.loadPageForRefresh(true)
    }

    override fun getTrackProperties(): JSONObject {
        var trackProperties = super.getTrackProperties()
        // Adds the subject name derived from the lesson's courseCategoryId, read from the lesson
        // parsed in initData.
        trackProperties?.put("subject", CourseConstant.getSubjectName(mLesson.courseCategoryId))
        return trackProperties
    }

    @CallSuper
    override fun initTitle(builder: BaseActivity<LivePlaybackListPresenter>.TitleBuilder?) {
        titleBar.visibility = View.VISIBLE
        builder!!.leftText("")
            .centerText(getString(R.string.page_live_playback_list_wd))
            .textColor(ContextCompat.getColor(this, R.color.color_622400))
            .leftClickListener { v ->
                finish()
            }
    }

    override fun initView() {
        super.initView()
        listView.setBackgroundResource(R.color.colorPrimary)
        // Load-more continues after the last row; pull-to-refresh restarts from the first page.
        setOnLoadMoreCallback { refreshLayout -> loadPageForAppend() }
        setOnRefreshCallback { refreshLayout -> loadPageForRefresh(false) }

        val viewStatusLp = (viewStatus.layoutParams)
        if (viewStatusLp != null && viewStatusLp is ViewGroup.MarginLayoutParams) {
            // The negative margin pulls the status view up by dp_67.
            viewStatusLp.topMargin = 0 - resources.getDimensionPixelSize(R.dimen.dp_67)
        }
        viewStatus.findViewById<View>(R.id.tv_key_value_title)?.let {
            val tvLp = (it.layoutParams)
            if (tvLp != null && tvLp is ViewGroup.MarginLayoutParams) {
                tvLp.topMargin = 0
            }
        }
        // A negative z draws the status view behind its siblings, so list content stays on top.
        viewStatus.z = -1F
    }

    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
        adapters.add(mPlaybackItemAdapter)
        return adapters
    }

    private fun getPlaybackListAdapter(): LivePlaybackAdapter {
        return LivePlaybackAdapter(this, LinearLayoutHelper(), ArrayList())
    }

    /**
     * Stores the cursor on the ViewModel, then sends it with the lesson fields; fetchMode 0 is
     * used for refresh and 1 for append.
     */
    private fun loadPage(lastLiveRoomId: Long?, fetchMode: Int, first: Boolean) {
        mViewModel.lastLiveRoomId = lastLiveRoomId
        val req =
            LivePlaybackListRequest(
                mLesson.courseCategoryId,
                mLesson.courseType,
                lastLiveRoomId)
        presenter.fetchPlaybackList(req, fetchMode, first)
    }

    private fun loadPageForAppend() {
        val playbackList = mPlaybackItemAdapter.dataList
        // With rows whose liveRoomId values are 30, 21 and 17, the next request carries 17; an
        // empty list sends null but still uses fetchMode 1.
        this.loadPage(
            lastLiveRoomId = if(playbackList.isEmpty()) null else playbackList.last().liveRoomId,
            fetchMode = 1,
            first = false)
    }

    private fun showEmptyDataView() {
        // Transparent, so the page background shows behind the prompt image and text.
        viewStatus.setBackgroundColor(Color.TRANSPARENT)
        viewStatus.setViewStatus(
            ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,
            getString(R.string.you_have_no_live_playback_content),
            R.drawable.pic_lesson_no_course,
            null)
    }

    private fun loadPageForRefresh(first: Boolean) {
        this.loadPage(lastLiveRoomId = null,
            fetchMode = 0,
            first = first)
    }

    override fun getStatusBarColor(): Int {
        return R.color.colorPrimary
    }

    override fun onResume() {
        super.onResume()
    }
}
