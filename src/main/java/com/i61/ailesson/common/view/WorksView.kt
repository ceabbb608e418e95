/*
 * Sets up a works list area. The four-argument constructor, which the shorter ones chain to,
 * inflates lay_mine_work_view and puts its ViewStatus into the init state. It then wires the
 * RecyclerView with a VirtualLayoutManager, a pool owned by this view and a DelegateAdapter. Three
 * single-item adapters, each with its own LinearLayoutHelper, are created and kept in
 * mDelegateAdapters. setData stores the category data and calls notifyData, which refreshes the
 * delegate adapter and then each of those three adapters.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.DelegateAdapter.Adapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.MineWorkCategoryData
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter

class WorksView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Kotlin runs the property initializers (mAdapters, mViewPool, mData) before this body, so
        // they already exist when initView reaches initRecycler.
        initTypeValue(context, attrs)
        initView(context)
    }

    private lateinit var mDelegateAdapters: List<Adapter<*>>//针对于单独化方式
    private val mAdapters = mutableListOf<Adapter<*>>()

    private val mViewPool: RecycledViewPool = RecycledViewPool()
    private lateinit var mAdapter: DelegateAdapter

    private fun initRecycler() {
        VirtualLayoutManager.enableDebugging(false)
        // The layout manager is created first because DelegateAdapter takes it as its constructor
        // argument.
        val mLayoutManager = VirtualLayoutManager(context)
        findViewById<RecyclerView>(R.id.view_recycler).layoutManager = mLayoutManager
        // Limits this view's own pool to 20 recycled holders of view type 0.
        mViewPool.setMaxRecycledViews(0, 20)
        findViewById<RecyclerView>(R.id.view_recycler).setRecycledViewPool(mViewPool)
        mAdapter = DelegateAdapter(mLayoutManager)
        mDelegateAdapters = onCreateAdapters()
        mAdapter.setAdapters(mAdapters)
        findViewById<RecyclerView>(R.id.view_recycler).adapter = mAdapter
    }

    private fun initTypeValue(context: Context, attrs: AttributeSet?) {

    }

    private fun initView(context: Context) {
        // With attachToRoot set to true, the inflated children sit directly under this
        // FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.lay_mine_work_view, this, true)
        val layMineWorkView: ViewStatus = findViewById(R.id.lay_view_status)
        layMineWorkView.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        initRecycler()
    }


    /**
     * mAdapter and mDelegateAdapters are lateinit, but initRecycler assigns both inside the
     * constructor, so setData works on any constructed instance.
     */
    private fun notifyData() {
        mAdapter.notifyDataSetChanged()
        mDelegateAdapters.forEach {
            it.notifyDataSetChanged()
        }
    }

    //adapters 初始化
    private fun onCreateAdapters(): List<Adapter<*>> {
        val adapters = mutableListOf<Adapter<*>>()
        if (context != null) {
            adapters.add(createStagePaintAdapter())
            adapters.add(createPaintEmptyAdapter())
            adapters.add(createCourseLockedAdapter())
        }
        return adapters
    }


    /**
     * Reports exactly one item and hands out a layout resource through getItemId. viewBindData
     * binds nothing for any position.
     */
    private fun createCourseLockedAdapter(): Adapter<*> {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH?, position: Int) {}
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_course_locked
            }
        }
    }
    private fun createPaintEmptyAdapter(): Adapter<*> {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH?, position: Int) {}
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_paint_empty
            }
        }
    }
    private fun createStagePaintAdapter(): Adapter<*> {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH?, position: Int) {}
            override fun getItemId(): Int {
                return R.layout.lay_mine_work_paint_empty
            }
        }
    }


    private var mData: MineWorkCategoryData? = null
    /**
     * Replaces any earlier data, then notifyData refreshes every adapter.
     */
    fun setData(data: MineWorkCategoryData) {
        mData = data
        notifyData()
    }

}
