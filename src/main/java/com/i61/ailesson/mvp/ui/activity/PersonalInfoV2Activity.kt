/*
 * Edits the child's profile: avatar, gender, nickname, birth year and month, and
 * painting-experience tags. These appear in a header row, with the masked phone in a footer row.
 * At construction, values are copied from a deep clone of the stored user info into mUserInfo, and
 * every control writes directly to that draft. On create, the presenter is asked for course
 * experience; onGetCourseExperienceSucceed splits the result by the requested category,
 * precomputes pager heights with parseCourseExpList and redraws. Saving collects selected tag ids
 * from both experience lists into the draft, and a successful save then calls userAwards with the
 * original snapshot.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.braririo.util.ContextHolder
import com.braririo.util.extend.isVOG
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.flyco.tablayout.SlidingTabLayout
import com.i61.ailesson.R
import com.i61.ailesson.common.widget.dialog.PerfectUserInfoRewardPopupDialog
import com.i61.ailesson.common.widget.dialog.PictureSelectDialog
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.PersonalInfoContract
import com.i61.ailesson.mvp.presenter.PersonalInfoPresenter
import com.i61.ailesson.mvp.ui.adapter.StudyExperiencePagerAdapter
import com.i61.ailesson.util.TimeUtils
import com.i61.aiutil.entity.bean.CourseExperience
import com.i61.aiutil.entity.bean.CourseExperienceTag
import com.i61.aiutil.entity.bean.DictionaryData
import com.i61.aiutil.entity.net.request.UserInfoRequest
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.entity.UserInfoData
import com.i61.base.manager.UserInfoManager
import com.i61.base.network.NetworkConstants
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.ui.vlayout.adapter.BaseAdapter.VH
import com.i61.base.util.GlideUtil
import com.i61.base.util.StringUtils
import com.i61.base.util.TypefaceUtils
import java.util.Calendar
import java.util.Date
import com.i61.ailesson.util.setSelectedTypeface
import com.i61.ailesson.util.setUnselectedTypeface

/**
 * Gender codes held in UserInfoRequest.sex; selectGender uses the same values and treats any other
 * value as no selection.
 */
const val GENDER_BOY = 1
const val GENDER_GIRL = 2

@Route(path = "/app/PersonalInfoV2Activity")
class PersonalInfoV2Activity : BaseListActivity<PersonalInfoContract.Presenter>(),
        PersonalInfoContract.View {

    companion object {

        /**
         * Intent extra holding the course category; 0 means onGetCourseExperienceSucceed shows
         * every category.
         */
        const val KEY_COURSE_CATEGORY_ID = "keyCourseCategoryId"

        /**
         * Starts the page from the current activity; the default 0 shows experience for all
         * categories.
         */
        fun jumpToPersonalInfo(courseCategoryId: Long = 0) {
            val intent = Intent(ActivityManager.getCurrentActivity(), PersonalInfoV2Activity::class.java)
            intent.putExtra(KEY_COURSE_CATEGORY_ID, courseCategoryId)
            ActivityManager.getInstance().startActivity(intent)
        }
    }

    private var mCourseCategoryId: Long = 0

    /**
     * Age label inside the date picker layout; it is captured when that layout is inflated, and
     * setAgeContent does nothing while it is null.
     */
    private var pvTime: TimePickerView? = null
    private var tvAgeContent: TextView? = null

    /**
     * These colors are read from the application context when the activity object is constructed,
     * before onCreate.
     */
    private  val SELECT_TEXT_COLOR = ContextHolder.getContext().resources.getColor(R.color.sub1)
    private  val UNSELECT_TEXT_COLOR = ContextHolder.getContext().resources.getColor(R.color.font2)

    /**
     * Draft of the edited profile; every control writes here, and saveUserInfo sends it.
     */
    private val mUserInfo = UserInfoRequest()

    /**
     * Keeps the trimmed nickname in the draft on each edit; the header bind removes and re-adds
     * this same instance, so a field holds only one copy of it.
     */
    private val mNickNameChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            mUserInfo.nickName = com.blankj.utilcode.util.StringUtils.null2Length0(s!!.toString().trim())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Snapshot of the user info when the page was built; it is deep-cloned, so later changes to
     * the stored info, such as in saveAvatarSuccess, do not alter it.
     */
    var oldUserData: UserInfoData? = CloneUtils.deepClone(
        UserInfoManager.getInstance().userInfo,
        UserInfoData::class.java
    )

    private var mCourseExperienceList = mutableListOf<CourseExperience>()
    /**
     * Pager heights in pixels, keyed by course category id; filled by parseCourseExpList and read
     * by setViewPagerHeight.
     */
    private var mCourseExpPagerHeightMap = mutableMapOf<Int, Int>()
    //其它绘画经历，非当前课程分类的绘画经历，仅保存用
    private val mExtraCourseExperienceList = mutableListOf<CourseExperience>()

    private var mPhone: String? = null

    /**
     * Runs before onCreate: copies the snapshot into the draft and builds the phone label from the
     * area code plus the masked number.
     */
    init {
        LogUtil.debug("impersonality:${GsonUtils.toJson(oldUserData)}")
        oldUserData?.let {
            mUserInfo?.let { userInfo ->
                userInfo.nickName = it.name
                userInfo.sex = it.gender
                userInfo.birthMonth = it.birthMonth
                userInfo.birthYear = it.birthYear
                userInfo.headUrl = it.avatarUrl
                userInfo.paintingExperience = it.paintingExperience
                mPhone = "${it.area} ${getEncryptPhone(it.phone)}"
            }
        }

        // Created here so the presenter exists when onCreate calls loadPageData.
        presenter = PersonalInfoPresenter(this)
    }

    /**
     * One-row adapter that only shows mPhone.
     */
    private fun createPersonalInfoFooterAdapter(): BaseAdapter {
        return object : BaseAdapter(this.context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_mine_persionalinfo_footer
            }

            override fun viewBindData(holder: VH?, position: Int) {
                if (holder == null) return
                //设置手机号
                val accountPhoneTv = holder.getView(R.id.account_phone) as TextView
                accountPhoneTv.text = mPhone
            }

            override fun getItemCount(): Int {
                return 1
            }
        }
    }

    /**
     * One-row adapter that reattaches every listener and rebuilds the experience pager on each
     * bind, so notifyDataChange redraws the whole header from mUserInfo and mCourseExperienceList.
     */
    private fun createPersonalInfoHeaderAdapter(): BaseAdapter {
        return object : BaseAdapter(this.context, LinearLayoutHelper()) {
            override fun getItemId(): Int {
                return R.layout.item_mine_persionalinfo_header
            }

            override fun viewBindData(holder: VH?, position: Int) {
                if (holder == null) return
                //头像
                val tvPhoto = holder?.getView(R.id.tv_photo) as ImageView
                GlideUtil.loadPicture(
                    tvPhoto,
                    mUserInfo.headUrl,
                    R.mipmap.img_default_photo_gubi
                )
                tvPhoto.setOnClickListener {
                    showPictureSelector()
                    trackAppClickSimple(tvPhoto, "个人信息", "选择头像")
                }
                //是否为男孩
                val boyRL = holder.getView<View>(R.id.rlBoy)
                boyRL.setOnClickListener {
                    selectGender(1, holder)
                    trackAppClickSimple(boyRL, "个人信息", "男孩")
                }
                //是否为女孩
                val girlRL = holder.getView<View>(R.id.rlGirl)
                girlRL.setOnClickListener {
                    selectGender(2, holder)
                    trackAppClickSimple(girlRL, "个人信息", "女孩")
                }

                //昵称
                var nickNameET = holder?.getView(R.id.tv_nick_name) as EditText
                // Filled from the draft on every bind, so a redraw shows the last value the
                // watcher stored.
                nickNameET.setText(mUserInfo.nickName)
                //先移除之前的
                nickNameET.removeTextChangedListener(mNickNameChangeListener)
                nickNameET.addTextChangedListener(mNickNameChangeListener)


                //绘画经历
                val layoutPaintingExperience = holder.getView<View>(R.id.layout_painting_experience)
                // The experience section appears only when the list has entries; tabs, pool and
                // pager adapter are then created anew on every bind.
                val visible = CheckUtil.checkListIsValid(mCourseExperienceList)
                layoutPaintingExperience.visibility = if (visible) View.VISIBLE else View.GONE
                if (layoutPaintingExperience.visibility == View.VISIBLE) {
                    val tabs = holder.getView(R.id.tab_study_exp) as SlidingTabLayout
                    tabs?.setSelectedTypeface(
                        TypefaceUtils.getFont(
                            layoutPaintingExperience.context,
                            "fonts/fzlantingyuan_75w.ttf"
                        )
                    )
                    tabs?.setUnselectedTypeface(
                        TypefaceUtils.getFont(
                            layoutPaintingExperience.context,
                            "fonts/fzlantingyuan_75w.ttf"
                        )
                    )
                    val vp = holder.getView(R.id.vp_study_exp) as ViewPager
                    //绘画经历，ViewPager适配器
                    val pool = RecyclerView.RecycledViewPool().apply {
                        // Pool shared by the pager pages, keeping up to 20 recycled views of view
                        // type 1.
                        this.setMaxRecycledViews(1, 20)
                    }
                    // One-item adapter with an empty bind, handed to the pager adapter together
                    // with the pool and the experience list.
                    val mCourseExpRvAdapter = object : BaseAdapter(
                        layoutPaintingExperience.context,
                        LinearLayoutHelper()
                    ) {
                        override fun getItemId(): Int {
                            return R.layout.view_rv
                        }

                        override fun getItemCount(): Int {
                            return 1
                        }

                        override fun viewBindData(holder: VH?, position: Int) {
                        }
                    }
                    val mCourseExpAdapter = StudyExperiencePagerAdapter(
                        mCourseExpRvAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
                        pool,
                        mCourseExperienceList, layoutPaintingExperience.context
                    )

                    vp.setAdapter(mCourseExpAdapter)
                    tabs.setViewPager(vp)
                    tabs.isVOG(mCourseExperienceList.size > 1)

                    //设置viewpager初始高度
                    setViewPagerHeight(0, vp)

                    //此处还需要指定viewpager切换的时候重新设置高度
                    vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int, positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        // Pages can differ in height, so the pager is resized to the selected
                        // category's precomputed value.
                        override fun onPageSelected(position: Int) {
                            setViewPagerHeight(position, vp)
                        }
                    })
                }

                //孩子生日
                val tvBirthDay = holder?.getView(R.id.tv_birthday) as TextView
                tvBirthDay.setOnClickListener {
                    showDatePicker(holder)
                }
                val ivArrow = holder?.getView(R.id.iv_arrow) as ImageView
                ivArrow.setOnClickListener {
                    showDatePicker(holder)
                }

                // Reapplies the saved gender and birthday on each bind; selectGender also writes
                // the gender back into mUserInfo.sex.
                selectGender(mUserInfo.sex, holder)
                selectBirthday(mUserInfo.birthYear, mUserInfo.birthMonth, holder)
            }

            override fun getItemCount(): Int {
                return 1
            }
        }
    }

    /**
     * Walks the category, tag group and tag levels, appending the id of each tag whose isSelect is
     * true; null lists are skipped and ids are widened to Long.
     */
    private fun extraTagList(list: MutableList<CourseExperience>, tagList: MutableList<Long>) {
        list.forEach {
            it.list?.forEach {
                it.list?.forEach { exp ->
                    if (exp.isSelect == true) {
                        exp.id?.let { id ->
                            tagList.add(id.toLong())
                        }
                    }
                }
            }
        }
    }

    /**
     * Masks a phone for display. Over 8 chars keeps the first 3 and last 4, e.g. 12345678901
     * becomes 123****8901. Lengths 4 to 8 mask the first 3, so 12345 becomes ***45. Three chars or
     * fewer return unchanged.
     */
    private fun getEncryptPhone(phone: String?): String? {
        return if (phone == null) {
            null
        } else {
            if (phone.length > 8) {
                val phoneChars = phone.toCharArray()
                for (i in 3 until phoneChars.size - 4) {
                    phoneChars[i] = '*'
                }
                String(phoneChars)
            } else {
                if (phone.length > 3) {
                    val phoneChars = phone.toCharArray()
                    for (i in 0 until 3) {
                        phoneChars[i] = '*'
                    }
                    String(phoneChars)
                } else {
                    phone
                }
            }
        }
    }

    /**
     * Estimates each category page's height as the sum of its tag groups plus a 28dp tab, keyed by
     * category id. A category without an id gets no entry, so setViewPagerHeight leaves the height
     * unchanged for it.
     */
    private fun parseCourseExpList() {
        //有几个列表就有几个高度
        val map = mutableMapOf<Int, Int>()
        mCourseExperienceList?.forEach {
            var height = 0
            it.list?.forEachIndexed { index: Int, tag: CourseExperienceTag ->
                //先识别补充描述列表
                tag.extendDecs?.let {
                    if (StringUtils.isEmpty(
                            it
                        )
                    ) {
                        null
                    } else {
                        it
                    }
                }?.let { exDesc ->
                    var line = 1
                    tag.list?.let {
                        if (it.size != 0) line = (it.size + 2) / 3 // rows of the 3-column grid
                    }
                    // A group with a non-empty extended description: top margin, an extra 44dp
                    // row, one 44dp row per grid line and a gap between lines. For example, 7 tags
                    // give (7+2)/3 = 3 lines and 2 gaps.
                    height += (StudyExperiencePagerAdapter.getCategoryHelperTopMargin(index == 0) +
                            context.resources.getDimension(R.dimen.dp_44) +
                            line * context.resources.getDimension(R.dimen.dp_44) +
                            StudyExperiencePagerAdapter.COURSE_EXP_TAG_V_GAP * if (line < 2) 0 else line - 1).toInt()

                }
                    ?: run {
                        // Groups without a description use a top margin that also depends on
                        // whether only one category is listed.
                        val helper = StudyExperiencePagerAdapter.getHelperTopMargin(
                            index == 0,
                            mCourseExperienceList.size == 1
                        )
                        var line = 1
                        tag.list?.let {
                            if (it.size != 0) line = (it.size + 1) / 2 // rows of the 2-column grid
                        }
                        // Two-column grid: for example, 5 tags give (5+1)/2 = 3 lines, so three
                        // 44dp rows and 2 gaps; 1 line adds no gap.
                        height += (helper +
                                line * context.resources.getDimension(R.dimen.dp_44) +
                                StudyExperiencePagerAdapter.COURSE_EXP_TAG_V_GAP * if (line < 2) 0 else line - 1).toInt()
                    }
            }
            //tab高度
            height += context.resources.getDimension(R.dimen.dp_28).toInt()
            it.courseCategoryId?.let {
                // Category ids are keyed as Int, the same way setViewPagerHeight looks them up.
                map[it.toInt()] = height
            }
        }
        //更新mCourseExpPagerHeightMap
        mCourseExpPagerHeightMap.clear()
        // Cleared and refilled, so heights of categories no longer listed are dropped.
        mCourseExpPagerHeightMap.putAll(map)
    }

    private fun saveUserInfo() {
        val tagList = mutableListOf<Long>()
        // Both lists are read, so learnExperience carries selected tags from every category, not
        // only those shown.
        extraTagList(mCourseExperienceList, tagList)
        extraTagList(mExtraCourseExperienceList, tagList)
        mUserInfo.learnExperience = tagList
        presenter?.saveUserInfo(mUserInfo)
    }

    /**
     * 设置孩子生日,生日年月大于0才回显选中的生日,否则两个条件都不满足.就设置TextView为手动选择生日
     */
    private fun selectBirthday(birthYear: Int, birthMonth: Int, vh: VH) {
        // birthMonth is 1-based here, as held in mUserInfo.
        var textColor = 0
        var birthContent = ""
        if (birthYear > 0 && birthMonth > 0) {
            textColor = resources.getColor(R.color.color_title)
            birthContent = resources.getString(R.string.birthday_year_month, birthYear, birthMonth)
        } else {
            textColor = resources.getColor(R.color.font4)
            birthContent = resources.getString(R.string.pls_choose_baby_birth)
        }
        (vh.getView(R.id.tv_birthday) as TextView).setText(birthContent)
        (vh.getView(R.id.tv_birthday) as TextView).setTextColor(textColor)
    }

    /**
     * Switches the boy option's text color, check mark and background; INVISIBLE rather than GONE
     * keeps the row's layout size.
     */
    private fun selectBoy(isSelect: Boolean, vh: VH) {
        (vh.getView(R.id.tvMale) as TextView).setTextColor(if (isSelect) SELECT_TEXT_COLOR else UNSELECT_TEXT_COLOR)
        (vh.getView(R.id.imgMaleSelect) as ImageView).setVisibility(if (isSelect) View.VISIBLE else View.INVISIBLE)
        vh.getView<View>(R.id.rlBoy).setBackgroundResource(if (isSelect) R.drawable.bg_personal_sex_selected else R.drawable.bg_personal_sex_choose)
    }

    /**
     * 选择孩子性别
     *
     * @param gender 1 boy
     * 2 girl
     */
    private fun selectGender(gender: Int, vh: VH) {
        // The draft is updated before the views change, so a tap records the choice even though
        // nothing else saves it.
        mUserInfo.sex = gender
        when (gender) {
            1 -> {
                selectBoy(true, vh)
                selectGirl(false, vh)
            }
            2 -> {
                selectBoy(false, vh)
                selectGirl(true, vh)
            }
            else -> {
                selectBoy(false, vh)
                selectGirl(false, vh)
            }
        }
    }

    private fun selectGirl(isSelect: Boolean, vh: VH) {
        (vh.getView(R.id.tvFemale) as TextView).setTextColor(if (isSelect) SELECT_TEXT_COLOR else UNSELECT_TEXT_COLOR)
        (vh.getView(R.id.imgFemaleSelect) as ImageView).setVisibility(if (isSelect) View.VISIBLE else View.INVISIBLE)
        vh.getView<View>(R.id.rlGirl).setBackgroundResource(if (isSelect) R.drawable.bg_personal_sex_selected else R.drawable.bg_personal_sex_choose)
    }

    /**
     * Calendar shared with the picker: it holds the preset date before showing and the chosen or
     * scrolled date afterwards.
     */
    private val selectedDate = Calendar.getInstance()

    /**
     * Turns the date into a year and a 1-based month and shows the age pair from
     * TimeUtils.getAgeArr, using 0 for a null result.
     */
    private fun setAgeContent(date: Date?) {
        if (tvAgeContent != null) {
            date?.let {
                selectedDate.time = date
                val year = selectedDate.get(Calendar.YEAR)
                val month = selectedDate.get(Calendar.MONTH) + 1
                val ageDate = TimeUtils.getAgeArr(year, month)
                tvAgeContent?.text = context.getString(
                        R.string.user_center_year_month,
                        ageDate?.get(0) ?: 0,
                        ageDate?.get(1) ?: 0
                )
            }
        }
    }

    /**
     * 绘制绘画经历Viewpager的高度
     */
    private fun setViewPagerHeight(
        position: Int,
        vp: ViewPager
    ) {
        //绘制viewpager高度
        mCourseExperienceList[position].let { courseExp ->
            courseExp.courseCategoryId?.let {
                // A category without a computed height leaves the pager's current height
                // untouched.
                val height = mCourseExpPagerHeightMap[it.toInt()]
                height?.let {
                    val layoutParams = vp.layoutParams
                    layoutParams.height = it
                    vp.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * 弹出时间选择器
     *
     * @param holder viewHolder
     */
    private fun showDatePicker(holder: VH) {
        //隐藏键盘
        KeyboardUtils.hideSoftInput(window)
        // Without a saved birthday, the picker opens on the 1st of the current month four years
        // back. The allowed range runs from 15 years back up to the current month.
        val currentDate = Calendar.getInstance()
        var currentYear = currentDate.get(Calendar.YEAR)
        var currentMonth = currentDate.get(Calendar.MONTH)
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        if (mUserInfo.birthYear > 0 && mUserInfo.birthMonth > 0) {
            // 月份是从0开始的，但是从接口拿到的月份是从1开始的，需要减1
            selectedDate[mUserInfo.birthYear, mUserInfo.birthMonth - 1] = 1
        } else {
            selectedDate[currentYear - 4, currentMonth] = 1
        }
        startDate[currentYear - 15, currentMonth] = 1
        endDate[currentYear, currentMonth] = 1
        // On confirm, the picked date becomes the draft's birth year and 1-based month, the row
        // text updates and the picker is dismissed.
        pvTime = TimePickerBuilder(this) { date, v ->
            selectedDate.time = date
            mUserInfo.birthYear = selectedDate[Calendar.YEAR]
            // 月份是从0开始的，但是用户需要选择从1开始的月份，需要加1
            mUserInfo.birthMonth = selectedDate[Calendar.MONTH] + 1
            LogUtil.debug("userinfo:${GsonUtils.toJson(mUserInfo)}")
            selectBirthday(mUserInfo.birthYear, mUserInfo.birthMonth, holder)
            pvTime!!.dismiss()
        }
                .setLayoutRes(R.layout.common_date_picker) { v ->
                    val btnSubmit = v.findViewById<View>(R.id.btnSubmit) as TextView
                    // Captured so setAgeContent can update the label as the wheels move; the
                    // custom submit button triggers the confirm callback through returnData.
                    tvAgeContent = v.findViewById<View>(R.id.tv_age_content) as TextView
                    btnSubmit.setOnClickListener { v ->
                        pvTime!!.returnData()
                    }
                }
                .setTimeSelectChangeListener { date ->
                    setAgeContent(date)
                }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setCancelColor(-0xe5e5e6)
                .setTitleBgColor(-0x1)
                .setSubmitColor(-0x50b4)
                .setDividerColor(-0x80809)
                .setContentTextSize(22)
                .setLineSpacingMultiplier(2f)
                .setTextColorCenter(-0xe5e5e6)
                .setItemVisibleCount(5)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build()
        // The picker was just built, so this check always passes.
        if (pvTime != null) {
            pvTime!!.show()
        }
        // selectedDate is set to the preset again and passed to setAgeContent, so the age label
        // shows the starting date as soon as the picker opens.
        if (mUserInfo.birthYear > 0 && mUserInfo.birthMonth > 0) {
            // 月份是从0开始的，但是从接口拿到的月份是从1开始的，需要减1
            this.selectedDate[mUserInfo.birthYear, mUserInfo.birthMonth - 1] = 1
        } else {
            this.selectedDate[currentYear - 4, currentMonth] = 1
        }
        setAgeContent(this.selectedDate.time)
    }

    /**
     * 显示图库或相机的照片选择
     */
    private fun showPictureSelector() {
        // The picked path goes to the presenter; saveAvatarSuccess then applies the returned URL.
        PictureSelectDialog().apply {
            setIsAvatar(true)
            setOnSelectListener { avatarPath -> presenter?.saveAvatar(avatarPath) }
            setPageTitle("个人信息")
            show(
                    supportFragmentManager,
                    this@PersonalInfoV2Activity.tag
            )
        }
    }

    /**
     * Shows the save success message and closes the page.
     */
    override fun closeActivity() {
        showMessage(getString(R.string.baby_save_success))
        finish()
    }

    override fun initView() {
        super.initView()
        // The confirm button comes from another module's resource ids; if the layout lacks that
        // view, nothing is bound.
        findViewById<TextView>(com.i61.im.R.id.tv_confirm)?.setOnClickListener {
            saveUserInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the category is set before any experience result arrives;
        // a missing extra keeps 0.
        mCourseCategoryId =
            intent.getLongExtra(KEY_COURSE_CATEGORY_ID, mCourseCategoryId)
        super.onCreate(savedInstanceState)
        loadPageData()
    }

    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
        // A null context yields no adapters and so no rows.
        context?.let {
            adapters.add(createPersonalInfoHeaderAdapter())
            //底下是个人基本信息
            adapters.add(createPersonalInfoFooterAdapter())
        }
        return adapters
    }

    /**
     * A null result leaves the current lists and heights unchanged.
     */
    override fun onGetCourseExperienceSucceed(result: MutableList<CourseExperience>?) {
        result?.let {
            mCourseExperienceList.clear()
            mExtraCourseExperienceList.clear()
            if (mCourseCategoryId == 0L) {
                //进入此处，说明是常规进入个人信息页面
                mCourseExperienceList.addAll(it)
            } else {
                //进入此处，说明指定了课程分类，其它分类的绘画经历单独保存
                it.forEach {
                    // Ids are compared as Int; an entry with a null category id goes to the extra
                    // list.
                    if (mCourseCategoryId.toInt() == it.courseCategoryId?.toInt()) {
                        mCourseExperienceList.add(it)
                    } else {
                        mExtraCourseExperienceList.add(it)
                    }
                }
            }
            // Heights must exist before the redraw, because the header bind resizes the pager from
            // them.
            parseCourseExpList()
            notifyDataChange()
        }
    }


    override fun onGetCourseExperienceFailed() {

    }

    override fun onGetCourseExperienceNetFailed() {

    }


    /**
     * Known audit failure codes replace the server message with local text; a null or blank
     * message is not shown.
     */
    override fun requestFailed(code: Int, message: String?) {
        super.requestFailed(code, message)
        var msg = message
        when (code) {
            NetworkConstants.BIZ_CODE_AVATAR_AUDIT_FAILED -> {
                msg = getString(R.string.audit_avatar_failed_tips)
            }
            NetworkConstants.BIZ_CODE_NAME_AUDIT_FAILED -> {
                msg = getString(R.string.audit_name_failed_tips)
            }
            NetworkConstants.BIZ_CODE_NAME_N_AVATAR_AUDIT_FAILED -> {
                msg = getString(R.string.audit_name_n_avatar_failed_tips)
            }
        }

        if (!com.blankj.utilcode.util.StringUtils.isTrimEmpty(msg)) {
            showMessage(msg!!)
        }
    }

    override fun saveUserInfoSuccess() {
        // Called with the snapshot taken when the page was built, not with the edited draft.
        presenter?.userAwards(oldUserData)
    }

    /**
     * The dictionary result itself is not used; only a redraw happens.
     */
    override fun updatePaintingExperienceUI(result: MutableList<DictionaryData>) {
        notifyDataChange()
    }

    /**
     * Writes the new URL into the stored user info and persists it, then updates the draft and
     * redraws the header.
     */
    override fun saveAvatarSuccess(avatarUrl: String?) {
        UserInfoManager.getInstance().userInfo.apply {
            this.avatarUrl = avatarUrl
        }.apply {
            UserInfoManager.getInstance().saveOrUpdateUserInfo(this)
        }
        mUserInfo.headUrl = avatarUrl
        notifyDataChange()
    }


    override fun createListView(): View? {
        return LayoutInflater.from(this).inflate(R.layout.activity_person_info, null, false)
    }


    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun initTitle(builder: BaseActivity<PersonalInfoContract.Presenter>.TitleBuilder?) {
        setupTitle(builder, getString(R.string.child_info)) {
            //返回
            trackAppClickSimple(it, "个人信息", "返回")
        }
    }

    /**
     * Return closes the page; confirm only runs the listener's inherited onConfirm.
     */
    override fun showRewardPopupDialog(rewardCoin: String) {
        this.context?.let {
            PerfectUserInfoRewardPopupDialog(it,
                    object : PerfectUserInfoRewardPopupDialog.OnListener {
                        override fun onConfirm() {
                            super.onConfirm()
                        }

                        override fun onReturn() {
                            finish()
                        }
                    }, rewardCoin
            ).show()
        }
    }

    private fun loadPageData() {
        // Always requests with 0; filtering by mCourseCategoryId happens locally when the result
        // arrives.
        presenter?.getCourseExperience(0)
    }


}
