/*
 * Shows a paged logistics list made of four stacked vlayout adapters: the shipping address row, a
 * pending pre-shipment card, one row per shipment, and an empty placeholder. All four read the
 * shared mLogisticsPageObj. The presenter answers with logisticsListSuccess for a fresh first page
 * (replacing items) or logisticsListMoreSuccess (appending), and each ends in notifyDataChange.
 * The address picker and the address row share mCurrentAddressId. Closing the picker or clicking
 * an entry sends that id through updateDefaultAddress, and a successful change comes back through
 * updateOrderAddressSuccess, which reloads page one.
 */
package com.i61.ailesson.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.R.id as ViewIds
import com.i61.ailesson.common.widget.dialog.AddressPickerAdvancedWidget
import com.i61.ailesson.common.widget.dialog.addresspicker.AddressPickerAction
import com.i61.ailesson.common.widget.dialog.addresspicker.AddressPickerAnalysis
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.LogisticsListContract
import com.i61.ailesson.mvp.presenter.LogisticsListPresenter
import com.i61.aiutil.entity.bean.PreUserExpressData
import com.i61.aiutil.entity.beans.OrderAddress
import com.i61.aiutil.entity.net.request.PageRequest
import com.i61.aiutil.entity.net.response.AddressResponse
import com.i61.aiutil.entity.net.response.ExpressListResponse
import com.i61.base.base.BaseActivity
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.regex.Pattern

/**
 * ARouter registers the activity under this path, so other modules can open it by path without
 * referencing the class.
 */
@Route(path = "/app/LogisticsListActivity")
class LogisticsListActivity : BaseListActivity<LogisticsListPresenter>(), LogisticsListContract.View {

    /**
     * Renders one row per entry in mLogisticsPageObj.expressDataList.
     */
    private var mLogisticsAdapter: BaseAdapter? = null
    /**
     * Shows its single placeholder row only while the shipment list is null or empty.
     */
    private var mNoDataAdapter: BaseAdapter? = null
    /**
     * Always renders exactly one row, either the current address or the add-address entry.
     */
    private var mAddressAdapter: BaseAdapter? = null
    /**
     * Has one row only when preUserExpressData exists with logisticStatus 1, otherwise none.
     */
    private var mPreLogisticsAdapter: BaseAdapter? = null
    /**
     * Created in initData, so every use goes through a safe call in case it is still null.
     */
    private var addressPicker: AddressPickerAdvancedWidget? = null

    /**
     * Last address list from the presenter; showAddressPicker hands it to the picker each time it
     * opens.
     */
    private var mAddresses: List<AddressResponse>? = null
    /**
     * -1L means no address is selected. It is written by the address row bind, the picker
     * callbacks and showAddressPicker, and reset to -1 when a fresh address list no longer
     * contains it.
     */
    private var mCurrentAddressId: Long = -1L
    /**
     * Page requested by the next load-more; it advances only when a page comes back with items.
     */
    private var mNextPage = 1

    /**
     * Matches a run of digits framed by 第 and 阶段; processExpressTitle colors the first such match
     * in a title.
     */
    private val patTitle = Pattern.compile("第\\d+阶段")
    /**
     * Single model shared by all four adapters. It starts with an empty list and a total of 0; a
     * first page replaces the list reference, and later pages are added into it.
     */
    private val mLogisticsPageObj = ExpressListResponse(expressDataList = ArrayList(), preUserExpressData = null, totalSize = 0)

    private var newlyAddress: AddressResponse? = null // 最新添加的地址

    /**
     * Runs during construction, before initData assigns the presenter again, and queues a
     * first-page request plus an address request.
     */
    init {
        presenter = LogisticsListPresenter(this)
        loadPageData(1, true)
    }

    companion object {
        @JvmStatic
        fun getDetailAddress(orderAddress: OrderAddress): String {
            val detailBuilder = StringBuilder()
            if (!TextUtils.isEmpty(orderAddress.provinceName)) {
                detailBuilder.append(orderAddress.provinceName)
            }
            if (!TextUtils.isEmpty(orderAddress.cityName)) {
                detailBuilder.append(orderAddress.cityName)
            }
            if (!TextUtils.isEmpty(orderAddress.areaName)) {
                detailBuilder.append(orderAddress.areaName)
            }
            if (!TextUtils.isEmpty(orderAddress.detailAddress)) {
                detailBuilder.append(orderAddress.detailAddress)
            }
            return detailBuilder.toString()
        }
    }

    /**
     * Every page load also refetches the address list; clear is forwarded so the presenter can
     * tell a reset from an append.
     */
    private fun loadPageData(nextPage: Int, clear: Boolean) {
        presenter?.logisticsList(PageRequest(nextPage), clear)
        presenter?.addressList()
    }

    /**
     * Sets the title text with the stage phrase colored, then trims it to roughly four lines. For
     * "X第12阶段Y", the match is "第12阶段", so start is 1 and end is 6. indexOf lands on the matched
     * phrase because find returns the leftmost match.
     */
    private fun processExpressTitle(title: String, textView: TextView) {
        val matcher = patTitle.matcher(title)
        if (matcher.find()) {
            val spannableString = SpannableString(title)
            val phaseStr = matcher.group()
            val start = title.indexOf(phaseStr)
            val end = start + phaseStr!!.length
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the phrase take the same
            // color; text inserted before it does not.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF8D00")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            textView.text = spannableString
        } else {
            textView.text = title
        }
        // lineCount is 0 while the TextView has no layout yet, so truncation only happens on a
        // view that has already been laid out.
        val lineCount = textView.lineCount
        if (lineCount > 2) {
            // getLineEnd(3) is the character offset where the fourth line ends. If that offset is
            // 50, the text becomes its first 47 characters plus "...". The range check keeps the
            // cut non-empty and skips titles that already end there.
            val index = textView.layout.getLineEnd(3)
            if (index in 4 until textView.text.length) {
                var content = textView.text.subSequence(0, index - 3).toString()
                content += "..."
                textView.text = content
            }
        }
    }

    /**
     * Pull-to-refresh always restarts from page 1 with clearing; load-more asks for mNextPage
     * without clearing.
     */
    private fun setLoadRefreshEable() {
        setOnRefreshCallback { loadPageData(1, true) }
        setOnLoadMoreCallback { loadPageData(mNextPage, false) }
    }

    /**
     * Keeps the picker's selection in step with the id the address row just bound, and redraws the
     * picker only while it is visible.
     */
    private fun updateCurrentAddressId(addressId: Long) {
        mCurrentAddressId = addressId
        addressPicker?.currentAddressId(mCurrentAddressId)
        if (addressPicker?.isShowing == true) {
            addressPicker?.notifyUI()
        }
    }


    /**
     * Stores the list and keeps mCurrentAddressId only if an entry with that id is still present.
     * A null or empty list, or a missing id, resets it to -1, and the result is pushed into the
     * picker when one exists.
     */
    override fun addressListSuccess(addressList: List<AddressResponse>?) {
        mAddresses = addressList

        var currentAddress: AddressResponse? = null
        addressList?.let {
            for (addressRespone in addressList) {
                if (mCurrentAddressId == addressRespone.addressId) {
                    currentAddress = addressRespone
                    break
                }
            }
        }
        if (currentAddress == null) {
            mCurrentAddressId = -1L
        }

        addressPicker?.let {
            it.setAddressList(addressList)
            it.currentAddressId(mCurrentAddressId)
        }
    }

    /**
     * initEvents wires picker listeners only when addressPicker is non-null, so this must run
     * before it for the listeners to be attached.
     */
    override fun initData() {
        presenter = LogisticsListPresenter(this)
        addressPicker = AddressPickerAdvancedWidget(this)
    }

    /**
     * Formats a timestamp through the order_month_day string. Calendar months are zero-based,
     * hence the +1: a time on March 5 gives MONTH 2, shown as 3, and day 5. A null time gives "".
     */
    fun getMonthDay(time: Long?): String {
        return time?.let {
            val calendar = Calendar.getInstance(java.util.Locale.CHINA)
            calendar.timeInMillis = it
            getString(R.string.order_month_day, calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        }.orEmpty()
    }

    /**
     * Closing the picker commits whatever id is tracked at that moment as the default. A selection
     * always updates the tracked id, but only a user click commits it immediately.
     */
    override fun initEvents() {
        super.initEvents()

        addressPicker?.let {
            it.setAddressPickerAction(object : AddressPickerAction {
                override fun onClickedAddressPickerCloseButton() {
                    updateDefaultAddress(mCurrentAddressId)
                }

                override fun onSelectedAddress(clicked: Boolean, selectId: Long, addressResponse: AddressResponse) {
                    mCurrentAddressId = selectId
                    if (clicked) {
                        updateDefaultAddress(selectId)
                    }
                }
            })

            // Forwards picker click tracking with this screen's page label.
            it.setAddressPickerAnalysis(object : AddressPickerAnalysis {
                override fun trackViewAppClick(view: View, elementContent: String?) {
                    trackAppClickSimple(view, "我的物流", elementContent)
                }
            })
        }
    }

    /**
     * Uses a white title bar with a close icon on the left that finishes the activity.
     */
    override fun initTitle(titleBuilder: BaseActivity<LogisticsListPresenter>.TitleBuilder) {
        showTitle()
        titleBar.setBackgroundColor(Color.WHITE)
        titleBuilder.centerText(getString(R.string.logistics_list_title)).leftDrawable(R.drawable.icon_close_login)
            .leftClickListener {
                finish()
            }
    }

    /**
     * Paints the list background so the cards stand out from it.
     */
    override fun initView() {
        super.initView()
        listView.setBackgroundColor(resources.getColor(R.color.color_F7F7F7))
    }

    /**
     * Handles an appended page and ends both refresh and load-more indicators first. A page with
     * items replaces address and totalSize, adds the items, and advances mNextPage;
     * preUserExpressData is left as it was. An empty page marks no more data when the loaded count
     * is at least totalSize or the list is null. Otherwise mNextPage stays, so the next load-more
     * asks for the same page.
     */
    override fun logisticsListMoreSuccess(expressData: ExpressListResponse?, nextPage: Int) {
        refreshComplete()
        loadMoreComplete()
        if (CheckUtil.checkListIsValid(expressData?.expressDataList)) {
            expressData?.let {
                mLogisticsPageObj.address = expressData.address
                expressData.expressDataList?.let {
                    mLogisticsPageObj.expressDataList?.addAll(it)
                }
                mLogisticsPageObj.totalSize = expressData.totalSize
            }
            mNextPage = nextPage
            notifyDataChange()
        } else {
            mLogisticsPageObj.expressDataList?.let {
                if (it.size >= mLogisticsPageObj.totalSize) {
                    finishLoadMoreWithNoMoreData()
                }
            } ?: let {
                finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Handles a fresh first page. It clears the no-more-data state so load-more works again after
     * a refresh.
     */
    override fun logisticsListSuccess(expressData: ExpressListResponse?, nextPage: Int) {
        refreshComplete()
        loadMoreComplete()
        resetNoMoreData()
        if (CheckUtil.checkListIsValid(expressData?.expressDataList)) {
            expressData?.let {
                mLogisticsPageObj.address = expressData.address
                mLogisticsPageObj.preUserExpressData = expressData.preUserExpressData
                // Takes the response's own list object, so later appends in
                // logisticsListMoreSuccess add into that same list.
                mLogisticsPageObj.expressDataList = expressData.expressDataList
                mLogisticsPageObj.totalSize = expressData.totalSize
            }
            mNextPage = nextPage
            notifyDataChange()
        } else {
            // With no items, only address, pre-shipment data and total are copied; the item list
            // and mNextPage are not touched.
            expressData?.let {
                mLogisticsPageObj.address = expressData.address
                mLogisticsPageObj.preUserExpressData = expressData.preUserExpressData
                mLogisticsPageObj.totalSize = expressData.totalSize
            }
            notifyDataChange()
        }
    }

    /**
     * The refresh and load-more callbacks are registered only after the base class has finished
     * creating the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLoadRefreshEable()
    }

    /**
     * The order in which adapters are added is their top-to-bottom order on screen: address,
     * pre-shipment card, shipments, placeholder.
     */
    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        val adapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()

        val addressLayoutHelper = LinearLayoutHelper()
        mAddressAdapter = object : BaseAdapter(this, addressLayoutHelper) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_order_address
            }

            override fun viewBindData(helper: VH, position: Int) {
                val itemView = helper.itemView
                val orderAddress = mLogisticsPageObj.address
                // With an address, the manage layout is shown, and its button opens the picker
                // preselecting this address.
                orderAddress?.let {
                    helper.getView<View>(ViewIds.address_manager_lay).visibility = View.VISIBLE
                    helper.getView<View>(ViewIds.add_address_lay).visibility = View.GONE

                    val orderAddressManager = itemView.findViewById<TextView>(ViewIds.order_address_manager)
                    val addressName = itemView.findViewById<TextView>(ViewIds.address_name)
                    val addressPhone = itemView.findViewById<TextView>(ViewIds.address_phone)
                    val addressDetail = itemView.findViewById<TextView>(ViewIds.address_detail)

                    updateCurrentAddressId(it.addressId) // 更新地址ID
                    // Listeners are set on every bind, replacing the one attached when this row
                    // was last bound.
                    orderAddressManager.setOnClickListener {
                        showAddressPicker(orderAddress.addressId)
                        trackAppClickSimple(orderAddressManager, "我的物流", "修改地址")
                    }
                    orderAddressManager.text = getString(R.string.order_address_modify)
                    addressName.text = orderAddress.receiver
                    addressPhone.text = orderAddress.phone
                    addressDetail.text = getDetailAddress(orderAddress)
                } ?: let {
                    helper.getView<View>(ViewIds.address_manager_lay).visibility = View.GONE
                    val addAddport = helper.getView<View>(ViewIds.add_address_lay)
                    addAddport.visibility = View.GONE
                    updateCurrentAddressId(-1L) // 更新地址ID

                    addAddport.setOnClickListener {
                        showAddressPicker(-1L)
                        trackAppClickSimple(addAddport, "我的物流", "添加地址")
                    }
                }
            }
        }
        adapters.add(mAddressAdapter!!)

        val preLogisticsLayoutHelper = LinearLayoutHelper()
        // Item count is 1 only for a non-null pre-shipment record whose logisticStatus equals 1;
        // otherwise it is 0.
        mPreLogisticsAdapter = object : BaseAdapter(this, preLogisticsLayoutHelper) {
            override fun getItemCount(): Int {
                val preUserExpressData = mLogisticsPageObj.preUserExpressData
                return preUserExpressData?.let {
                    if (it.logisticStatus != null && it.logisticStatus!! == 1) {
                        1
                    } else {
                        0
                    }
                } ?: kotlin.run {
                    0
                }
            }

            override fun getItemId(): Int {
                return R.layout.item_order_express
            }

            // Fills the shared express layout from the pre-shipment record; the focus and express
            // name views stay as the layout inflates them.
            override fun viewBindData(helper: VH, position: Int) {
                mLogisticsPageObj.preUserExpressData?.let {
                    val itemView = helper.itemView
                    val orderAddressManager = itemView.findViewById<TextView>(ViewIds.order_address_manager)
                    val expressImage =
                        itemView.findViewById<ImageView>(ViewIds.order_express_img)
                    val courseName = itemView.findViewById<TextView>(ViewIds.order_course_name)
                    val focusName = itemView.findViewById<TextView>(ViewIds.order_focus_name)
                    val expressName = itemView.findViewById<TextView>(ViewIds.order_express_name)
                    val addressName = itemView.findViewById<TextView>(ViewIds.address_name)
                    val addressPhone = itemView.findViewById<TextView>(ViewIds.address_phone)
                    val addressDetail = itemView.findViewById<TextView>(ViewIds.address_detail)
                    val expressDetail = itemView.findViewById<TextView>(ViewIds.express_detail)
                    val expressDetailHint = itemView.findViewById<TextView>(ViewIds.express_detail_hint)
                    val endIv = itemView.findViewById<View>(ViewIds.express_detail_indicator)
                    // Loads the image with corner radius 10 and falls back to the banner_square
                    // drawable.
                    GlideUtil.loadRoundedPicture(
                        expressImage,
                        it.expressImgUrl,
                        10,
                        R.drawable.banner_square
                    )
                    // Trimming before processExpressTitle keeps leading or trailing whitespace out
                    // of the truncation count.
                    val expressTitle = it.expressTitle.trim()
                    processExpressTitle(expressTitle, courseName)
                    addressName.text = it.reveiver
                    addressPhone.text = it.phone
                    addressDetail.text = getDetailAddress(it)
                    val status = it.logisticStatus
                    if (status == null || status != 1) {
                        expressDetail.visibility = View.INVISIBLE
                    } else {
                        expressDetail.text = getString(R.string.order_express_waiting)
                        expressDetailHint.text = getMonthDay(it.preExpressTime)
                    }
                    endIv.visibility = View.GONE
                    orderAddressManager.visibility = View.VISIBLE

                    // Opens the picker preselecting the current address row's id, or nothing when
                    // no address is loaded.
                    orderAddressManager.setOnClickListener {
                        showAddressPicker(mLogisticsPageObj.address?.addressId ?: -1L)
                    }
                }
            }
        }
        adapters.add(mPreLogisticsAdapter!!)

        val logisticsLayoutHelper = LinearLayoutHelper()
        // Binds one shipment per row; the same layout as the pre-shipment card is reused with
        // different fields.
        mLogisticsAdapter = object : BaseAdapter(this, logisticsLayoutHelper) {
            override fun getItemCount(): Int {
                return mLogisticsPageObj.expressDataList?.size ?: 0
            }

            override fun getItemId(): Int {
                return R.layout.item_order_express
            }

            override fun viewBindData(helper: VH, position: Int) {
                val expressDataList = mLogisticsPageObj.expressDataList
                expressDataList?.let { list ->
                    if (position >= 0 && position < list.size) {
                        val itemView = helper.itemView
                        val expressData = list[position]
                        val orderAddressManager = itemView.findViewById<TextView>(ViewIds.order_address_manager)
                        val expressImage =
                            itemView.findViewById<ImageView>(ViewIds.order_express_img)
                        val courseName = itemView.findViewById<TextView>(ViewIds.order_course_name)
                        val focusName = itemView.findViewById<TextView>(ViewIds.order_focus_name)
                        val expressName = itemView.findViewById<TextView>(ViewIds.order_express_name)
                        val addressName = itemView.findViewById<TextView>(ViewIds.address_name)
                        val addressPhone = itemView.findViewById<TextView>(ViewIds.address_phone)
                        val addressDetail = itemView.findViewById<TextView>(ViewIds.address_detail)
                        val expressDetail = itemView.findViewById<TextView>(ViewIds.express_detail)
                        val expressDetailHint = itemView.findViewById<TextView>(ViewIds.express_detail_hint)
                        val endIv = itemView.findViewById<View>(ViewIds.express_detail_indicator)
                        val expressLink = itemView.findViewById<View>(ViewIds.express_link)

                        GlideUtil.loadRoundedPicture(
                            expressImage,
                            expressData.expressImgUrl,
                            10,
                            R.drawable.banner_square
                        )
                        val expressTitle = expressData.expressTitle.trim()
                        processExpressTitle(expressTitle, courseName)
                        focusName.text = expressData.focusTitle
                        expressName.text = expressData.expressName
                        addressName.text = expressData.expressAddress.receiver
                        addressPhone.text = expressData.expressAddress.phone
                        addressDetail.text = getDetailAddress(expressData.expressAddress)
                        // Every branch sets the detail text, both click listeners and all three
                        // visibilities. Rows are recycled, so a value left unset would keep
                        // whatever the previous shipment bound into the same view.
                        when (expressData.logisticStatus) {
                            // Statuses 3 and 4 differ only in the detail text; both show the arrow
                            // and open the tracking screen for this userExpressId.
                            3 -> {
                                expressDetail.text = getString(R.string.order_express_link1)
                                expressLink.setOnClickListener {
                                    trackAppClickSimple(expressDetail, "我的物流", "查看物流")
                                    LogisticsActivity.jump2LogisticsActivity(expressData.userExpressId)
                                }
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.VISIBLE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                            4 -> {
                                expressDetail.text = getString(R.string.order_express_link2)
                                expressLink.setOnClickListener {
                                    trackAppClickSimple(expressDetail, "我的物流", "查看物流")
                                    LogisticsActivity.jump2LogisticsActivity(expressData.userExpressId)
                                }
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.VISIBLE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                            5 -> {
                                expressDetail.text = getString(R.string.order_express_cancel)
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                            // These statuses show the no-express text with its hint line visible
                            // and no click action.
                            1, 2, 10 -> {
                                expressDetail.text = getString(R.string.order_no_express)
                                expressDetailHint.text = getString(R.string.order_no_express_hint)
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.VISIBLE
                                orderAddressManager.visibility = View.GONE
                            }
                            6 -> {
                                expressDetail.text = getString(R.string.order_express_refund)
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                            // Status 7 depends on isUnknownAddressStatus. When it is true, the
                            // manage button opens EditExpressAddressActivity for this shipment;
                            // otherwise the row reads as waiting.
                            7 -> if (expressData.isUnknownAddressStatus) {
                                expressDetail.text = getString(R.string.order_unknown_express)
                                expressDetailHint.text = getString(R.string.order_unknown_express_hint)
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener {
                                    EditExpressAddressActivity.start(expressData)
                                }
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.VISIBLE
                                orderAddressManager.visibility = View.VISIBLE
                            } else {
                                expressDetail.text = getString(R.string.order_express_waiting)
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                            8, 9, 11 -> {
                                expressDetail.text = getString(R.string.order_express_waiting)
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                            else -> {
                                expressDetail.text = ""
                                expressLink.setOnClickListener(null)
                                orderAddressManager.setOnClickListener(null)
                                endIv.visibility = View.GONE
                                expressDetailHint.visibility = View.GONE
                                orderAddressManager.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        adapters.add(mLogisticsAdapter!!)

        val noDataHelper = LinearLayoutHelper()
        // A null list counts as empty, so the placeholder also shows before any page arrives.
        mNoDataAdapter = object : BaseAdapter(this, noDataHelper) {
            override fun getItemCount(): Int {
                return mLogisticsPageObj.expressDataList?.let {
                    if (it.isEmpty()) {
                        1
                    } else {
                        0
                    }
                } ?: 1
            }

            override fun getItemId(): Int {
                return R.layout.item_no_order
            }

            // The layout is static, so there is nothing to bind.
            override fun viewBindData(helper: VH, position: Int) {
            }
        }
        adapters.add(mNoDataAdapter!!)

        return adapters
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the picker's window from outliving the activity.
        addressPicker?.dismiss()
    }

    /**
     * Receives every posted object on the main thread, but only AddressResponse acts. That
     * response is kept in newlyAddress, and the address list is refetched so the picker includes
     * the new entry.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(msg: Any) {
        LogUtil.info("LogisticsListActivity", "onEventBus2 $msg")
        if (msg is AddressResponse) {
            newlyAddress = msg
            presenter?.addressList()
        }
    }

    /**
     * Sets the tracked id first, then hands the picker that id and the cached list before showing
     * it. The list is null if addresses have not arrived yet.
     */
    fun showAddressPicker(currentAddressId: Long) {
        mCurrentAddressId = currentAddressId

        addressPicker?.let {
            it.currentAddressId(mCurrentAddressId)
            it.setAddressList(mAddresses)
            it.show()
        }
    }

    /**
     * Same concatenation as the companion version, for pre-shipment records; Kotlin picks between
     * them by argument type.
     */
    private fun getDetailAddress(orderAddress: PreUserExpressData): String {
        val detailBuilder = java.lang.StringBuilder()
        if (!TextUtils.isEmpty(orderAddress.provinceName)) {
            detailBuilder.append(orderAddress.provinceName)
        }
        if (!TextUtils.isEmpty(orderAddress.cityName)) {
            detailBuilder.append(orderAddress.cityName)
        }
        if (!TextUtils.isEmpty(orderAddress.areaName)) {
            detailBuilder.append(orderAddress.areaName)
        }
        if (!TextUtils.isEmpty(orderAddress.detailAddress)) {
            detailBuilder.append(orderAddress.detailAddress)
        }
        return detailBuilder.toString()
    }

    /**
     * True only when the id equals the currently tracked selection.
     */
    private fun checkSameAddress(addressId: Long): Boolean {
        return addressId == mCurrentAddressId
    }

    /**
     * The presenter is asked to change this address's type to 1; success comes back through
     * updateOrderAddressSuccess.
     */
    private fun updateDefaultAddress(addressId: Long) {
        presenter?.changeAddressType(addressId, 1)
    }


    /**
     * Reloading page 1 with clearing redraws the address row and every shipment after the default
     * address changes.
     */
    override fun updateOrderAddressSuccess() {
        loadPageData(1, true)
    }


}
