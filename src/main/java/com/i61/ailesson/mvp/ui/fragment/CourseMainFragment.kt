/*
 * Shows the lesson tab. It asks its presenter for course categories and builds one child page per
 * category in a ViewPager that is linked to a sliding tab strip. When there is no login, no course
 * or no network, the status view shows a matching state instead. Each time the fragment becomes
 * visible, loadPageData starts the requests, and the presenter replies through the View callbacks
 * below. The address flow is spread over the confirm dialog, the address picker and EventBus
 * events, which pass the chosen address through mCurrentAddressId, mOperatedAddress and
 * newlyAddress. Every address-check result either shows an address dialog through DialogManager or
 * refreshes the priority limit and calls showMockDialog(0).
 */
package com.i61.ailesson.mvp.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.Md5Utils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.i61.ailesson.R
import com.i61.ailesson.cms.util.CmsAIUtil
import com.i61.ailesson.common.view.XCollapsingToolbarLayout
import com.i61.ailesson.common.widget.dialog.AddressPickerAdvancedWidget
import com.i61.ailesson.common.widget.dialog.ConfirmAddressDialog
import com.i61.ailesson.common.widget.dialog.NoAddressDialog
import com.i61.ailesson.common.widget.dialog.SimpleAlert
import com.i61.ailesson.common.widget.dialog.addresspicker.AddressPickerAction
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.ailesson.mvp.presenter.CourseMainPresenter
import com.i61.ailesson.mvp.ui.activity.AddressActivity
import com.i61.ailesson.mvp.ui.activity.MainTabActivity
import com.i61.ailesson.mvp.ui.adapter.CourseTabPagerAdapter
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.UserAddressSimpleData
import com.i61.aiutil.entity.net.response.AddressResponse
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.UnFillAddressInfoResponse
import com.i61.aiutil.utils.MemoryUsedInfoUtil
import com.i61.base.base.BaseNFragment
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ClickListener
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus
import com.i61.base.util.BitmapUtil
import com.i61.base.util.ResUtil
import com.i61.base.util.TypefaceUtils
import com.i61.base.util.UiUtils
import com.i61.base.util.dialogseq.DialogManager
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsTabConfig
import com.i61.cms.util.GlideUtil
import com.i61.kv.KeyValueManager
import com.i61.kv.entity.bean.LessonTopTabConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.i61.ailesson.util.setSelectedTypeface
import com.i61.ailesson.util.setUnselectedTypeface
import com.i61.ailesson.util.setTextSelectSize

@SensorsDataFragmentTitle(title = "首页-上课")
class CourseMainFragment :
    BaseNFragment<CourseMainContract.Presenter>(),
    CourseMainContract.View, XCollapsingToolbarLayout.OnScrimsListener {
    /**
     * These getters call findViewById on requireView() on every access, so they throw if used
     * before onCreateView or after the view is destroyed.
     */
    private val lay_course_main: android.view.View get() = requireView().findViewById(R.id.lay_course_main)
    private val course_collapsing: com.i61.ailesson.common.view.XCollapsingToolbarLayout get() = requireView().findViewById(R.id.course_collapsing)
    private val course_content_viewpager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.course_content_viewpager)
    private val tab_course_main: com.flyco.tablayout.SlidingTabLayout get() = requireView().findViewById(R.id.tab_course_main)
    private val lay_view_status: com.i61.base.ui.ViewStatus get() = requireView().findViewById(R.id.lay_view_status)

    /**
     * Index of the category whose CourseFragment is created with the default-selected flag set to
     * true.
     */
    private val DEFAULT_TAB_INDEX = 0//默认选中tab

    /**
     * Tab index found in createFragments for the subIndexKey argument. initCourseTab applies it
     * and then clears it to null.
     */
    private var mSelectSubIndex: Int? = null
    private var mCourseCategoryList: List<CourseCategoryListResponse>? = null
    private var mPagerAdapter: CourseTabPagerAdapter? = null
    /**
     * Chooses the white icon in getPageTitle and the white mock status bar. When false, the yellow
     * icon and the primary color are used.
     */
    private var mStickyTab: Boolean = false

    // 当前选中的地址
    private var mCurrentAddressId: Long = -1

    //编辑完后刷新列表，然后重新赋值
    private var newlyAddress: AddressResponse? = null
    /**
     * Simple form of the address that is pushed into the confirm dialog. It is set from picker
     * selections and from edited addresses that arrive by event.
     */
    private var mOperatedAddress: UserAddressSimpleData? = null

    // 地址列表
    private var mAddresses: List<AddressResponse>? = null

    // 确认地址弹窗
    private var confirmAddressDialog: ConfirmAddressDialog? = null

    // 地址选择器
    private val mAddressPicker: AddressPickerAdvancedWidget by lazy { provideAddressPicker() }

    // 无地址弹窗
    private val noAddressPop: NoAddressDialog by lazy { provideNoAddressPop() }
    private var mAlert: SimpleAlert? = null

    /**
     * MD5 of the last category list's toString(). getCourseCategoryListSuccess uses it to skip
     * rebuilding when the same data arrives again.
     */
    private var mComboListMD5: String? = null

    private var cmsTabConfigs: List<CmsTabConfig>? = null

    /**
     * Passed to getCourseCategoryList as true only on the first loadPageData call, and false after
     * that.
     */
    private var isFirstVisible = true

    override fun isUserHasPurchased(hasPurchased: Boolean) {
        LogUtil.debug("hasPurchased == $hasPurchased")
    }

    private var mSubFragmentList: MutableList<Fragment> = mutableListOf()

    companion object {
        /**
         * subIndexKey 指定初始选中的课程分类 tab
         */
        @JvmStatic
        fun newInstance(
            subIndexKey: String?
        ) =
            CourseMainFragment().apply {
                // subIndexKey may be null. createFragments matches it against each category id
                // turned into a string.
                arguments = Bundle().apply {
                    putString("subIndexKey", subIndexKey)
                }
            }
    }

    init {
        // The presenter is created at construction, so it already exists when onViewCreated and
        // onFragmentVisible call it.
        mPresenter = CourseMainPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_course_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // At this point the category list is still empty. The pager and tabs are built again in
        // getCourseCategoryListSuccess once data arrives.
        initView()
    }

    fun initData() {
    }

    fun initView() {
        lay_view_status.setBackgroundResource(R.color.white)

        lay_view_status.setStatusListener(object : StatusListener {
            override fun onLoadRetry() {
                loadRetry()
            }
        })
        course_collapsing.setOnScrimsListener(this)

        initViewPager()

        // 初始化tab标签
        initCourseTab()

        initHeaderImg()

    }

    /**
     * Creates a new adapter over the shared mSubFragmentList each time it runs.
     * getCourseCategoryListSuccess calls it again after it replaces the list's contents.
     */
    private fun initViewPager() {
        mPagerAdapter = object :
            CourseTabPagerAdapter(childFragmentManager, mSubFragmentList) {
            override fun getPageTitle(position: Int): CharSequence? {

                var drawable: Bitmap? = null
                val title = mCourseCategoryList?.get(position)?.name ?: ""
                // Only tabs that are not the current page get an icon; the selected tab shows just
                // its name.
                if (course_content_viewpager.currentItem != position) {
                    mCourseCategoryList?.get(position)?.let {
                        if (mStickyTab) {
                            if (!it.iconWhite.isNullOrEmpty()) {
                                drawable = BitmapUtil.base642Bitmap(it.iconWhite!!)
                            }
                        } else {
                            if (!it.iconYellow.isNullOrEmpty()) {
                                drawable = BitmapUtil.base642Bitmap(it.iconYellow!!)
                            }
                        }
                        if (drawable != null) {

                            val size = resources.getDimension(R.dimen.dp_16)
                            val matrix = Matrix()
                            // Scales the decoded icon to a dp_16 square, whatever its own shape.
                            // For example, with size = 48px, a 64x32 icon gets scale factors 0.75
                            // and 1.5 and comes out 48x48.
                            matrix.postScale(size / drawable!!.width, size / drawable!!.height)
                            val scaledBitmap = Bitmap.createBitmap(
                                drawable!!,
                                0,
                                0,
                                drawable!!.width,
                                drawable!!.height,
                                matrix,
                                true
                            )
                            // The title is built as a leading space, the centered icon, a 20px gap
                            // and then the name, all vertically centered.
                            return SpanUtils()
                                .append(" ")
                                .appendImage(
                                    scaledBitmap,
                                    SpanUtils.ALIGN_CENTER
                                )
                                .appendSpace(20)
                                .append(title)
                                .setVerticalAlign(SpanUtils.ALIGN_CENTER)
                                .create()
                        }
                    }
                }
                return title
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Sends an exposure event each time a page is instantiated. When cmsTabConfigs is
                // not null, it expects an entry for every page position.
                cmsTabConfigs?.get(position)?.let {
                    CmsManager.trackEvent("module_exposure", CmsAIUtil.getTabMarsData(it))
                }
                return super.instantiateItem(container, position)
            }
        }

        course_content_viewpager.adapter = mPagerAdapter
        course_content_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Titles are recomputed on every page change, so the icon moves off the newly
                // selected tab and back onto the one that was just left.
                showPageTitles()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    // The served SlidingTabLayout shows each page title as a plain string: its title views get the pager's
    // titles back, with their icons (an unselected tab's icon changes with the page).
    private fun showPageTitles() {
        for (i in 0 until tab_course_main.tabCount) {
            tab_course_main.getTitleView(i).text = mPagerAdapter?.getPageTitle(i)
        }
    }

    private fun initCourseTab() {
        tab_course_main.setSelectedTypeface(
            TypefaceUtils.getFont(
                requireContext(),
                "fonts/fzlantingyuan_75w.ttf"
            )
        )

        tab_course_main.setUnselectedTypeface(
            TypefaceUtils.getFont(
                requireContext(),
                "fonts/fzlantingyuan_75w.ttf"
            )
        )
        tab_course_main.setTextUnselectColor(Color.parseColor("#B18213"))

        // Linking the tabs to the pager creates one tab per adapter page. showPageTitles runs
        // right after so the tab titles include the icons.
        tab_course_main.setViewPager(course_content_viewpager)
        showPageTitles()

        tab_course_main.setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabSelect(position)
                LogUtil.debug("onTabSelect: $position")
            }

            override fun onTabReselect(position: Int) {
                tabSelect(position)
                // Tapping the tab that is already selected posts the string "back_to_top_event" on
                // EventBus. This is in addition to the click tracking.
                EventBus.getDefault().post("back_to_top_event")
            }

            fun onTabSelectIntercept(position: Int): Boolean {
                return false
            }
        })
        // The requested tab is applied only when it exists in the strip. When it is applied, the
        // index and the argument are both cleared, so later reloads keep the user's own tab
        // choice.
        mSelectSubIndex?.let { index ->
            if (index < tab_course_main.tabCount) {
                tab_course_main.currentTab = index
                mSelectSubIndex = null
                arguments?.remove("subIndexKey")
            }
        }

    }

    private fun tabSelect(position: Int) {
        cmsTabConfigs?.get(position)?.let {
            CmsManager.trackEvent("module_click", CmsAIUtil.getTabMarsData(it))
        }
    }

    private fun provideAddressPicker() = AddressPickerAdvancedWidget(requireContext()).apply {
        setAddressPickerAction(object : AddressPickerAction {
            // fromUser false still records the id and address but leaves the confirm dialog and
            // the picker unchanged. fromUser true pushes the choice into the dialog and closes the
            // picker.
            override fun onSelectedAddress(fromUser: Boolean, addressId: Long, address: AddressResponse) {
                mCurrentAddressId = addressId
                mOperatedAddress = AddressActivity.transformSimpleData(address)
                if (fromUser) {
                    updateAddressData(mOperatedAddress)
                    mAddressPicker.dismiss()
                }
            }

            override fun onAddressEdit(addressId: Long, address: AddressResponse, canDelete: Boolean) {
                AddressActivity.jump2AddressActivity(address, false)
            }

            override fun onClickedAddressPickerCloseButton() {
                // Closing the picker pushes whatever address was last recorded back into the
                // confirm dialog.
                updateAddressData(mOperatedAddress)
            }
        })
    }

    private fun provideNoAddressPop(): NoAddressDialog {
        return NoAddressDialog(requireContext())
    }

    /**
     * Has no effect unless the confirm dialog is showing. The hideCloseIcon(false) call reverses
     * the hideCloseIcon(true) made in showAddressPop.
     */
    private fun updateAddressData(userAddressSimpleData: UserAddressSimpleData?) {
        if (confirmAddressDialog?.isShowing == true) {
            confirmAddressDialog?.setAddressData(userAddressSimpleData)
            confirmAddressDialog?.hideCloseIcon(false)
            confirmAddressDialog?.update()
        }
    }


    /**
     * Every time the fragment becomes visible, the status bar color is refreshed and all page data
     * is requested again.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        refreshMockStatusBarBg()
        loadPageData()
    }

    /**
     * Handles two cases. If newlyAddress was set by onEventBus, an edited address that is the
     * current one, or that is present in the new list, is applied to the dialog and the method
     * returns without showing the picker. Otherwise, a current id that is missing from the list is
     * reset to -1 before the picker opens. For example, with current id 5 and list ids [3, 7], the
     * picker opens with id -1.
     */
    override fun addressListSuccess(list: List<AddressResponse>?) {
        LogUtil.debug(simpleName, "[addressListSuccess] 当前地址ID = $mCurrentAddressId")
        mAddresses = list
        val address = newlyAddress
        if (address != null) {
            if (mCurrentAddressId == address.addressId) {
                LogUtil.debug(simpleName, "[addressListSuccess] 编辑页返回的是当前选中的同地址")
                updateAddressData(mOperatedAddress)
                mAddressPicker.dismiss()
                newlyAddress = null
                return
            } else {
                LogUtil.debug(simpleName, "[addressListSuccess] 编辑页返回的是当前选中的不同地址")
                // An edited address that is missing from the new list is dropped, and the method
                // falls through to show the picker.
                if (mAddresses?.firstOrNull { address.addressId == it.addressId } != null) {
                    // 选中编辑后的地址
                    mCurrentAddressId = address.addressId
                    updateAddressData(mOperatedAddress)
                    mAddressPicker.dismiss()
                    newlyAddress = null
                    return
                } else {
                    newlyAddress = null
                }
            }
        } else {
            // A null list counts as not containing the id, so the id is reset to -1.
            val isContained = mAddresses?.any { mCurrentAddressId == it.addressId } ?: false
            if (!isContained) {
                LogUtil.debug(simpleName, "[addressListSuccess] 列表中没有找到当前地址ID")
                mCurrentAddressId = -1
            }
        }
        mAddressPicker.run {
            setAddressList(mAddresses)
            currentAddressId(mCurrentAddressId)
            show()
        }
    }

    override fun getCourseCategoryListSuccess(
        cardDataList: List<CourseCategoryListResponse>?,
        cmsTabConfigs: List<CmsTabConfig>
    ) {
        LogUtil.info(simpleName, "updateCourseComboListUI $cardDataList")
        // The data views are made visible before the MD5 check, so a repeated identical list still
        // leaves the content showing. It only skips rebuilding the pager.
        refreshMockStatusBarBg()
        lay_view_status.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        lay_course_main.visibility = View.VISIBLE
        this.cmsTabConfigs = cmsTabConfigs
        if (cardDataList != null) {
            val md5 = Md5Utils.getMD5(cardDataList.toString())
            // Data is compared by its toString() text. Two lists that print the same are treated
            // as unchanged, and the method returns before rebuilding the pager and tabs.
            if (mComboListMD5 == md5) return
            mComboListMD5 = md5
            mCourseCategoryList = cardDataList
            mSubFragmentList.clear()
            mSubFragmentList.addAll(createFragments(cardDataList))

        } else {
            // A null list clears the pages and the fingerprint, so the next non-null list is
            // always rebuilt.
            mCourseCategoryList = null
            mSubFragmentList.clear()
            mComboListMD5 = null
        }
        initViewPager()

        initCourseTab()
    }

    /**
     * 按课程分类创建子页面，并根据 subIndexKey 记录需要选中的下标
     */
    private fun createFragments(cardDataList: List<CourseCategoryListResponse>): MutableList<Fragment> {
        val defaultSelectIndex = DEFAULT_TAB_INDEX
        val fragments: MutableList<Fragment> = mutableListOf()
        val subKey = arguments?.getString("subIndexKey")
        var hasSelect = subKey.isNullOrEmpty()
        if (hasSelect) {
            mSelectSubIndex = null
        }
        cardDataList.forEachIndexed { index, courseComboResponse ->
            if (courseComboResponse.courseCategoryId == 0L) {
                fragments.add(RecordGroupFragment.newInstance(courseComboResponse))
            } else {
                fragments.add(CourseFragment.newInstance(courseComboResponse, index == defaultSelectIndex, index))
            }
            if (!hasSelect && subKey == courseComboResponse.courseCategoryId.toString()) {
                hasSelect = true
                mSelectSubIndex = index
            }
        }
        return fragments
    }

    override fun getUnFillAddressInfoSuccess(responseData: UnFillAddressInfoResponse?) {
        LogUtil.log(simpleName, "dialog priority getUnFillAddressInfoSuccess")
        var showPop = false
        // Nothing is shown while either address dialog is already on screen. popUpWindowType
        // values other than 0 and 1 also show nothing and fall through to the release branch.
        if (responseData != null && responseData.needPopUpWindow && !hasShowAddressPop()) {
            when (responseData.popUpWindowType) {
                0 -> { // 展示没有地址的确认弹窗
                    showNoAddressPop(responseData)
                    showPop = true
                }
                1 -> { // 展示有地址的确认弹窗
                    showAddressPop(responseData)
                    showPop = true
                }
            }
        }
        if (!showPop) {
            // 如果不需要弹窗曝光，放通一个优先弹窗次数
            refreshDialogPriorityLimit()
            // When no address dialog is shown, the priority limit is refreshed and
            // showMockDialog(0) is called.
            DialogManager.getInstance().showMockDialog(0)
        }
    }

    override fun getUnFillAddressInfoError() {
        // API调用失败，放通一个优先弹窗次数
        refreshDialogPriorityLimit()
        DialogManager.getInstance().showMockDialog(0)
    }

    override fun updateOrderAddressSuccess() {
        // Called after the presenter has saved the confirmed address. It dismisses the dialog and
        // drops the reference, so updateAddressData and onEventBus stop acting on it.
        confirmAddressDialog?.dismiss()
        confirmAddressDialog = null
    }

    /**
     * 地址弹窗是否正在展示
     */
    private fun hasShowAddressPop():Boolean {
        // Reading noAddressPop here creates that dialog through its lazy initializer if it was not
        // created yet.
        return noAddressPop.isShowing || (confirmAddressDialog?.isShowing == true)
    }

    override fun showPayAttentionPurchaseUI() {
        LogUtil.info(simpleName, "showPayAttentionPurchaseUI")
        refreshMockStatusBarBg(true)
        lay_view_status.setClickListener(object : ClickListener {
            override fun onClickCustom() {
                trackViewClick(lay_view_status, "首页-上课", KeyValueManager.noCourseBtntext("lessonPage"))
                AppRouter.get().handle(KeyValueManager.noCourseBtnUrl("lessonPage"))
            }
        })
        // Uses the configured no-course text, and falls back to the built-in string when none is
        // configured.
        fun getNoCourseText() = KeyValueManager.noCourseText("lessonPage") ?: ResUtil.getString(ContextHolder.getContext(), R.string.noCourseTextDef)

        // The button text is used only when both its text and its URL are configured. Otherwise it
        // is blank, which keeps a button from appearing with no place to go.
        fun getNoCourseBtnText() =
            if (!KeyValueManager.noCourseBtntext("lessonPage").isNullOrEmpty() && !KeyValueManager.noCourseBtnUrl("lessonPage").isNullOrEmpty()) {
                KeyValueManager.noCourseBtntext("lessonPage")
            } else {
                ""
            }
        lay_view_status.setViewStatus(
            ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,
            getNoCourseText(),
            R.drawable.pic_lesson_no_course,
            getNoCourseBtnText()
        )
    }

    override fun goToRegister() {
        AppRouter.get().phoneLogin(null)
    }

    override fun onNetworkFailUI() {
        refreshMockStatusBarBg(true)
        lay_view_status.setViewStatus(ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE, getString(R.string.no_net_available), R.mipmap.pic_netwrong)
    }

    override fun onResume() {
        super.onResume()
        // memoryUsedEnd pairs with the memoryUsedStart call in onCreate and uses the same "Course"
        // tag.
        context?.let { MemoryUsedInfoUtil.memoryUsedEnd(it, 2, "Course") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        context?.let { MemoryUsedInfoUtil.memoryUsedStart(it, "Course") }
        super.onCreate(savedInstanceState)
        // Guarded by isRegistered, because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: Any) {
        LogUtil.info("CourseMainFragment", "onEventBus2 $message")
        when (message) {
            is AddressResponse -> {
                // An AddressResponse event always dismisses the no-address dialog. It goes on to
                // the edit-return handling only while a confirm dialog exists, and it ends by
                // reloading the address list for addressListSuccess.
                noAddressPop.dismiss(false)
                if (confirmAddressDialog == null) return
                this.newlyAddress = message
                mOperatedAddress = AddressActivity.transformSimpleData(message)
                mPresenter?.addressList()
            }
        }
    }

    private fun loadRetry() {
        loadPageData()
    }

    private fun loadPageData() {
        // Logged-in users start three presenter requests. Tourists get the login prompt instead.
        if (!UserInfoManager.getInstance().isTourist) {
            mPresenter?.getCourseCategoryList(isFirstVisible)
            isFirstVisible = false
            mPresenter?.getUnFillAddressInfo()
            mPresenter?.getUserPurchaseStatus()
        } else {
            visitor()
        }
    }

    private fun visitor() {
        refreshMockStatusBarBg(true)
        lay_view_status.setClickListener(object : ClickListener {
            override fun onClickCustom() {
                goToRegister()
            }
        })
        lay_view_status.setViewStatus(ViewStatus.VIEW_STATUS_NO_LOGIN, getString(R.string.go_to_register2), R.mipmap.pic_signin, getString(R.string.register_and_login))
    }

    //展示有地址的确认弹窗
    private fun showAddressPop(data: UnFillAddressInfoResponse) {
        // Returns without showing anything when the order data or the order number is missing. The
        // caller still treats this as a dialog being shown.
        val orderSimpleData = data.orderSimpleData ?: return
        val orderNo = orderSimpleData.orderNo
        if (ObjectUtils.isEmpty(orderNo)) {
            LogUtil.log(simpleName, "showAddressPop -> Error:[展示有地址的确认弹窗],数据错误!订单为空。data=$data")
            return
        }
        val dialog = ConfirmAddressDialog(requireContext())
        confirmAddressDialog = dialog
        dialog.apply {
            setOrderSimpleData(orderSimpleData)
            hideCloseIcon(true)
            data.userAddressSimpleData?.let {
                // A null address id becomes -1, which is the same "no selection" value used
                // elsewhere in this class.
                mCurrentAddressId = it.addressId ?: -1
                setAddressData(it)
                mAddressPicker.currentAddressId(it.addressId ?: -1)
            }
            listener = (object : ConfirmAddressDialog.Listener {
                // Changing the address records the chosen id and loads the address list. Its
                // result opens the picker in addressListSuccess.
                override fun onModify(addressId: Long) {
                    mCurrentAddressId = addressId
                    mPresenter?.addressList()
                }

                override fun onClose() {
                    // Only clears the reference; the dialog handles its own dismissal.
                    confirmAddressDialog = null
                }

                override fun onConfirm(addressId: Long, orderNo: String?) {
                    mPresenter?.updateOrderAddress(addressId, orderNo)
                }
            })
        }
        refreshDialogPriorityLimit()
        DialogManager.getInstance().show(dialog, 0, 0, 0)
    }

    //展示没有地址的确认弹窗
    private fun showNoAddressPop(data: UnFillAddressInfoResponse) {
        // Both checks log the same message and return before any dialog text is set.
        val orderSimpleData = data.orderSimpleData ?: run {
            LogUtil.log(simpleName, "Error:[展示没有地址的确认弹窗],数据错误!订单为空。data=${data}")
            return
        }
        orderSimpleData.orderNo.run {
            if (ObjectUtils.isEmpty(orderSimpleData.orderNo)) {
                LogUtil.log(simpleName, "Error:[展示没有地址的确认弹窗],数据错误!订单为空。data=${data}")
                return
            }
        }

        noAddressPop.run {
            title(getString(R.string.course_alert_title))
            // courseType 1 and 2 get their own content strings, and any other value gets the
            // general one.
            when (orderSimpleData.courseType) {
                1 -> content(getString(R.string.course_alert_content_experience))
                2 -> content(getString(R.string.course_alert_content_formal))
                else -> content(getString(R.string.course_alert_content_all))
            }
            // The button opens the address entry page for this order and then dismisses the dialog
            // with true. The EventBus handler dismisses it with false.
            onBtnClickListener = Runnable {
                AddressActivity.jump2PayAddressActivity(orderSimpleData.orderNo, orderSimpleData.courseType)
                noAddressPop.dismiss(true)
            }
            button(getString(R.string.course_alert_button))
            refreshDialogPriorityLimit()
            DialogManager.getInstance().show(this, 0)
        }
    }

    private fun refreshDialogPriorityLimit() {
        DialogManager.getInstance().refreshCleanHeightPriorityLimit(0)
    }

    private fun initHeaderImg() {
        KeyValueManager.getLessonTopTabConfig()
    }

    private fun isSetClassTab(): Boolean {
        val topTabConfig = getTopTabConfig("2", KeyValueManager.getLessonTopTabConfig())
        return !TextUtils.isEmpty(topTabConfig?.iconImgUrl)
    }

    /**
     * Returns the first config whose type equals tabId, or null when the list is null or has no
     * match.
     */
    private fun getTopTabConfig(tabId: String, tabConfigs: List<LessonTopTabConfig>?): LessonTopTabConfig? {
        if (tabConfigs == null) return null
        tabConfigs.forEach {
            if (tabId == it.type) {
                return it
            }
        }
        return null
    }

    private fun setTabIcon(tabConfig: LessonTopTabConfig?, ivTab: ImageView, placeHolder: Int) {
        if (!TextUtils.isEmpty(tabConfig?.iconImgUrl)) {
            ivTab.visibility = View.VISIBLE
            GlideUtil.loadCirclePicture(ivTab, tabConfig?.iconImgUrl!!, placeHolder)
        } else {
            LogUtil.info("setTabIcon iconImgUrl is null ${Thread.currentThread()}")
            // INVISIBLE hides the icon but keeps its space in the layout.
            ivTab.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onScrimsStateChange(layout: XCollapsingToolbarLayout?, shown: Boolean) {
        // Runs only when the scrim is hidden. It restores the tab strip and the collapsing layout
        // to the primary background, with large selected text and bottom padding. When the scrim
        // is shown, nothing changes.
        if (!shown) {
            tab_course_main.setBackgroundResource(R.color.colorPrimary)
            course_collapsing.setBackgroundResource(R.color.colorPrimary)
            tab_course_main.setTextSelectSize(UiUtils.sp2px(27f).toFloat())
            tab_course_main.setTextsize(UiUtils.sp2px(15f).toFloat())
            tab_course_main.setTextSelectColor(Color.parseColor("#622400"))
            tab_course_main.setTextUnselectColor(Color.parseColor("#B18213"))
            tab_course_main.setPadding(tab_course_main.paddingLeft, 0, tab_course_main.paddingRight, UiUtils.dp2px(10f))
        }
    }

    private fun refreshMockStatusBarBg(forcedWhite: Boolean = false) {
        // Does nothing while the fragment is not visible, so a fragment in the background cannot
        // recolor the shared status bar.
        if (!isSupportVisible) {
            return
        }
        when {
            forcedWhite -> setMockStatusBar(R.color.white)
            mStickyTab -> setMockStatusBar(R.color.white)
            else -> setMockStatusBar(R.color.colorPrimary)
        }
    }

    private fun setMockStatusBar(colorRes: Int) {
        // Acts only when the host is a MainTabActivity. If activity is null, the type check fails
        // and nothing happens.
        activity.let {
            if (it is MainTabActivity) {
                it.setMockStatusBar(true, ContextHolder.getContext().resources.getColor(colorRes))
            }
        }
    }

    /**
     * Reads the view, so it throws if called while the fragment has no view.
     */
    fun getCurrentTabIndex() = tab_course_main.currentTab
}
