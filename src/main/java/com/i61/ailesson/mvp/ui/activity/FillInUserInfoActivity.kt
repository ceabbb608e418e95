/*
 * Collects a nickname, gender, birth year and month, and avatar into one UserInfoRequest, then
 * submits it through PersonalInfoPresenter. The init block fills mUserInfo from the stored user
 * info and creates the presenter. initView then draws every widget from that request. Each edit
 * (name typing, gender tap, date pick, avatar upload) writes into mUserInfo and recomputes
 * checkUserInfo to enable or disable the save button. Both skipping and a successful save end in
 * toHome, which opens MainTabActivity and finishes this screen.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.widget.dialog.PictureSelectDialog
import com.i61.ailesson.mvp.contract.PersonalInfoContract
import com.i61.ailesson.mvp.presenter.PersonalInfoPresenter
import com.i61.ailesson.util.TimeUtils
import com.i61.aiutil.AICommonUtil
import com.i61.aiutil.entity.net.request.UserInfoRequest
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.entity.UserInfoData
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.GlideUtil
import com.i61.base.widget.RoundImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class FillInUserInfoActivity : BaseActivity<PersonalInfoContract.Presenter>(), PersonalInfoContract.View {
    /**
     * Scratch calendar assigned in init and shared by showDatePicker and setAgeContent. Scrolling
     * the picker overwrites it, and showDatePicker resets it each time the picker opens.
     */
    private val selectedDate: Calendar
    /**
     * Set only when the picker's custom layout is built, so it is null until showDatePicker first
     * runs and setAgeContent does nothing before then.
     */
    private var tvAgeContent: TextView? = null
    private val mUserInfo = UserInfoRequest()
    /**
     * Read once at construction; when null, mUserInfo keeps whatever values a new UserInfoRequest
     * starts with.
     */
    private var oldUserData: UserInfoData? = UserInfoManager.getInstance().userInfo
    private val mNickNameChangeListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // null2Length0 turns a null into an empty string, so a name of only spaces becomes
            // empty after trimming and fails checkUserInfo.
            mUserInfo.nickName = StringUtils.null2Length0(s?.toString()?.trim())
            findViewById<TextView>(R.id.btn_save_user_info).isEnabled = checkUserInfo()
        }
    }
    private var mPhone: String? = null
    private var pvTime: TimePickerView? = null

    override fun initData() {}

    override fun initEvents() {
        // Skipping saves nothing. It reports the click through MarsUtil and then leaves through
        // nextStep, the same exit a successful save takes.
        findViewById<TextView>(R.id.btn_skip).setOnClickListener(View.OnClickListener { v ->
            MarsUtil.appGroupClick(
                context.getString(R.string.page_personal_info),
                findViewById<TextView>(R.id.btn_skip).getText().toString(),
                MarsUtil.addProfileGroup())
            nextStep()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // saveUserInfo runs checkUserInfo again, so a click that arrives while the data is
        // incomplete sends nothing.
        findViewById<TextView>(R.id.btn_save_user_info).setOnClickListener(View.OnClickListener { v ->
            saveUserInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * By the time this runs, the init block has already copied the stored user info into
     * mUserInfo, so each setter below shows saved values.
     */
    override fun initView() {
        setHeader()
        setChooseBoy()
        setChooseGirl()
        setInputName()
        setInputBirthday()
        // A stored sex other than 1 or 2 leaves both gender options unselected.
        selectGender(mUserInfo.sex)
        selectBirthday(mUserInfo.birthYear, mUserInfo.birthMonth)
        findViewById<TextView>(R.id.btn_save_user_info).isEnabled = checkUserInfo()
    }

    /**
     * Runs on every start, so the persisted flag read by hasEnterPage is true after the first
     * visit and stays true.
     */
    public override fun onStart() {
        super.onStart()
        // 标记用户曾经进入过该页面
        LocalStorage.putBoolean("has_enter_fill_in_page", true)
    }


    /**
     * Closing this page always goes to the main tabs rather than back to the previous screen.
     */
    override fun closeActivity() {
        toHome()
    }

    /**
     * Calendar months are zero-based, hence the +1. For a date in March of year Y, getAgeArr
     * receives (Y, 3). Its first two entries fill user_center_year_month, and 0 is used for each
     * when the array is null.
     */
    private fun setAgeContent(serverTime: Date?) {
        if (tvAgeContent != null) {
            serverTime?.let {
                // Mutates the shared selectedDate, so merely scrolling the wheels changes it even
                // when nothing is confirmed.
                selectedDate.setTime(it)
                val birArr = TimeUtils.getAgeArr(
                    selectedDate.get(Calendar.YEAR),
                    selectedDate.get(Calendar.MONTH) + 1
                )
                tvAgeContent?.setText(
                    context.getString(
                        R.string.user_center_year_month, birArr?.get(0) ?: 0, birArr?.get(1) ?: 0
                    )
                )

            }
        }
    }

    private fun setChooseBoy() {
        // Gender code 1 marks the boy option; 2 is used by setChooseGirl. selectGender also stores
        // the code in mUserInfo.
        findViewById<RelativeLayout>(R.id.sex_choose_boy).setOnClickListener(View.OnClickListener { v ->
            selectGender(1)
            findViewById<TextView>(R.id.btn_save_user_info).setEnabled(checkUserInfo())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    private fun setChooseGirl() {
        findViewById<RelativeLayout>(R.id.sex_choose_girl).setOnClickListener(View.OnClickListener { v ->
            selectGender(2)
            findViewById<TextView>(R.id.btn_save_user_info).setEnabled(checkUserInfo())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    private fun setHeader() {
        val ivHead = findViewById<RoundImageView>(R.id.avatar_image)
        // Falls back to the default picture when headUrl is empty. saveAvatarSuccess calls this
        // again to show a new upload, which also re-attaches the click listener.
        GlideUtil.loadPicture(ivHead, mUserInfo.headUrl, R.mipmap.img_default_photo_gubi)
        ivHead.setOnClickListener(View.OnClickListener { v ->
            showPictureSelector()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    private fun setInputBirthday() {
        findViewById<TextView>(R.id.baby_birthday_input).setOnClickListener(View.OnClickListener { v ->
            showDatePicker()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        findViewById<ImageView>(R.id.baby_birthday_select).setOnClickListener(View.OnClickListener { v ->
            showDatePicker()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    private fun setInputName() {
        val etInput = findViewById<EditText>(R.id.baby_name_input)
        // Removing before adding keeps a single watcher if this method runs more than once.
        etInput.removeTextChangedListener(mNickNameChangeListener)
        etInput.addTextChangedListener(mNickNameChangeListener)
        // The watcher is already attached, so this setText passes through afterTextChanged and
        // stores the trimmed name back into mUserInfo.
        etInput.setText(mUserInfo.nickName)
    }

    /**
     * Only updates the label. When year or month is 0 it shows the placeholder in font4. For 2019
     * and 7 it formats birthday_year_month with those two numbers in color_title.
     */
    private fun selectBirthday(year: Int, month: Int) {
        var text = getString(R.string.pls_choose_baby_birth)
        var color = resources.getColor(R.color.font4)
        if (year > 0 && month > 0) {
            text = getString(R.string.birthday_year_month, year, month)
            color = resources.getColor(R.color.color_title)
        }
        findViewById<TextView>(R.id.baby_birthday_input).text = text
        findViewById<TextView>(R.id.baby_birthday_input).setTextColor(color)
    }

    private fun selectBoy(isChoose: Boolean) {
        findViewById<TextView>(R.id.boy_text).setTextColor(if (isChoose) SELECT_TEXT_COLOR else UN_SELECT_TEXT_COLOR)
        findViewById<ImageView>(R.id.boy_selected_img).visibility =
            if (isChoose) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.sex_choose_boy).setBackgroundResource(if (isChoose) R.drawable.bg_personal_sex_selected else R.drawable.bg_personal_sex_choose)
    }

    /**
     * The only place where mUserInfo.sex changes. Any code other than 1 or 2 clears both options.
     */
    private fun selectGender(gender: Int) {
        mUserInfo.sex = gender
        when (gender) {
            1 -> {
                selectBoy(true)
                selectGirl(false)
            }
            2 -> {
                selectBoy(false)
                selectGirl(true)
            }
            else -> {
                selectBoy(false)
                selectGirl(false)
            }
        }
    }

    private fun selectGirl(isChoose: Boolean) {
        findViewById<TextView>(R.id.girl_text).setTextColor(if (isChoose) SELECT_TEXT_COLOR else UN_SELECT_TEXT_COLOR)
        findViewById<ImageView>(R.id.girl_selected_img).visibility =
            if (isChoose) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.sex_choose_girl).setBackgroundResource(if (isChoose) R.drawable.bg_personal_sex_selected else R.drawable.bg_personal_sex_choose)
    }

    /**
     * 时间选择器
     */
    private fun showDatePicker() {
        // Hides the keyboard the name field may have opened, before the picker appears.
        KeyboardUtils.hideSoftInput(window)
        //时间选择器
        val nowCalendar = Calendar.getInstance()
        val nowYear = nowCalendar[Calendar.YEAR]
        val nowMonth = nowCalendar[Calendar.MONTH]
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The stored month is 1-based, so birthMonth 5 of year Y puts the wheel on Calendar month
        // index 4, day 1. With no stored birthday the wheel starts four years before the current
        // month.
        if (mUserInfo.birthYear > 0 && mUserInfo.birthMonth > 0) {
            selectedDate[mUserInfo.birthYear, mUserInfo.birthMonth - 1] = 1
        } else {
            //默认设置比今天小4年的日期
            selectedDate[nowYear - 4, nowMonth] = 1
        }
        // If today is month M of year Y, the selectable range runs from month M of Y-15 to month M
        // of Y.
        startDate[nowYear - 15, nowMonth] = 1
        endDate[nowYear, nowMonth] = 1

        // Confirm callback: it copies the chosen date into mUserInfo, converting the month back to
        // 1-based, refreshes the label, closes the picker and re-evaluates the save button.
        pvTime = TimePickerBuilder(
            this@FillInUserInfoActivity
        ) { date, v ->
            selectedDate.setTime(date)
            mUserInfo.birthYear = selectedDate[Calendar.YEAR]
            mUserInfo.birthMonth = selectedDate[Calendar.MONTH] + 1
            LogUtil.debug("userinfo:" + GsonUtils.toJson(mUserInfo))
            selectBirthday(mUserInfo.birthYear, mUserInfo.birthMonth)
            pvTime?.dismiss()
            findViewById<TextView>(R.id.btn_save_user_info).setEnabled(checkUserInfo())

        }
            .setLayoutRes(
                R.layout.common_date_picker,
                object : CustomListener {
                    override fun customLayout(v: View) {
                        // The layout's own submit button triggers returnData, which delivers the
                        // selection to the confirm callback above.
                        val btnSubmit = v.findViewById<TextView>(R.id.btnSubmit)
                        tvAgeContent = v.findViewById(R.id.tv_age_content)
                        // pvTime is assigned when build returns, so by the time a user can click,
                        // the reference is set.
                        btnSubmit.setOnClickListener { pvTime?.returnData() }

                    }
                })
            .setTimeSelectChangeListener { date -> setAgeContent(date) }
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    false,
                    false,
                    false,
                    false
                )
            )
            .setCancelColor(-0xe5e5e6)
            .setTitleBgColor(-0x1) //标题背景颜色
            .setSubmitColor(-0x50b4).setDividerColor(-0x80809).setContentTextSize(22)
            .setLineSpacingMultiplier(2.0f)
            .setTextColorCenter(-0xe5e5e6)
            .setItemVisibleCount(5)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .build()

        // After showing the picker, the starting month is computed again and its age is filled in,
        // so the age line has text before any scroll.
        pvTime?.show()
        if (mUserInfo.birthYear > 0 && mUserInfo.birthMonth > 0) {
            selectedDate[mUserInfo.birthYear, mUserInfo.birthMonth - 1] = 1
        } else {
            //默认设置比今天小4年的日期
            selectedDate[nowYear - 4, nowMonth] = 1
        }
        setAgeContent(selectedDate.getTime())
    }

    /**
     * Checks run in order: sex, then nickname, then birth year. The first one that fails decides
     * which message shows when needToast is true. For example, sex 1, an empty name and year 2019
     * returns false with the nickname message. birthMonth is not checked.
     */
    private fun checkUserInfo(needToast: Boolean = false): Boolean {
        if (mUserInfo.sex == 0) {
            if (needToast) {
                showMessage(getString(R.string.baby_gender_invalid))
            }
        } else if (mUserInfo.nickName == null || mUserInfo.nickName.length == 0) {
            if (needToast) {
                showMessage(getString(R.string.baby_nick_name_invalid))
            }
        } else if (mUserInfo.birthYear == 0) {
            if (needToast) {
                showMessage(getString(R.string.baby_birthday_invalid))
            }
        } else {
            return true
        }
        return false
    }

    private fun saveUserInfo() {
        if (checkUserInfo()) {
            // On success the presenter calls back saveUserInfoSuccess, which leaves the page.
            presenter?.saveUserInfo(mUserInfo)
        }
    }

    /**
     * Writes the new URL into the stored user info and into the pending request, then redraws the
     * avatar through setHeader.
     */
    override fun saveAvatarSuccess(avatarUrl: String?) {
        val userInfoData = UserInfoManager.getInstance().userInfo
        userInfoData.avatarUrl = avatarUrl
        UserInfoManager.getInstance().saveOrUpdateUserInfo(userInfoData)
        mUserInfo.headUrl = avatarUrl
        setHeader()
        findViewById<TextView>(R.id.btn_save_user_info).isEnabled = checkUserInfo()
    }

    /**
     * 选择头像
     */
    private fun showPictureSelector() {
        // The URL the dialog returns goes to presenter.saveAvatar. The uploaded result comes back
        // through saveAvatarSuccess.
        val pictureSelectDialog = PictureSelectDialog()
        pictureSelectDialog.setIsAvatar(true)
        pictureSelectDialog.setOnSelectListener { url ->
            presenter?.saveAvatar(url)
        }
        pictureSelectDialog.setPageTitle("个人信息")
        pictureSelectDialog.show(supportFragmentManager, tag)
    }

    private fun toHome() {
        // When a landing page response exists, it marks the login ad as shown and passes that
        // response's skipLink to the main tabs. Otherwise the link is null. finish runs in both
        // cases.
        if (UserInfoManager.getInstance().userLandPageResponse != null) {
            AICommonUtil.setShowedLoginAd()
            MainTabActivity.startActivity(this,UserInfoManager.getInstance().userLandPageResponse.skipLink)
        } else {
            MainTabActivity.startActivity(context,null)
        }
        finish()

    }

    override fun saveUserInfoSuccess() {
        // Reports the finish button under the same page name and MarsUtil group used for the skip
        // click.
        MarsUtil.appGroupClick(
            context.getString(R.string.page_personal_info),
            context.getString(R.string.btn_finish),
            MarsUtil.addProfileGroup()
        )
        nextStep()
    }

    private fun nextStep() {
        closeActivity()
    }

    override fun createContentView(): View {
        // Inflated without a parent, so the root view gets no layout params from a parent
        // container.
        return LayoutInflater.from(this).inflate(R.layout.activity_fill_in_userinfo, null, false)
    }

    companion object {
        /**
         * Resolved once from the application context, when the companion object is first used.
         */
        private val SELECT_TEXT_COLOR =
            ContextHolder.getContext().getResources().getColor(R.color.sub1)
        private val UN_SELECT_TEXT_COLOR =
            ContextHolder.getContext().getResources().getColor(R.color.font2)

        /**
         * 跳转到填写用户信息页面
         */
        fun jumpToFillInUserInfo() {
            // The intent is built from the current foreground activity rather than a context
            // passed in.
            val intent = Intent(ActivityManager.getCurrentActivity(), FillInUserInfoActivity::class.java)
            ActivityManager.getInstance().startActivity(intent)
        }

        fun hasEnterPage(): Boolean {
            // True once any instance of this page has reached onStart, because the flag is
            // persisted in LocalStorage.
            return LocalStorage.getBoolean("has_enter_fill_in_page", false)
        }
    }

    /**
     * 初始化
     */
    init {
        // Runs at construction, before any lifecycle callback, so mUserInfo and mPhone already
        // hold the stored values when initView runs.
        LogUtil.debug("impersonality:" + GsonUtils.toJson(oldUserData))
        if (oldUserData != null) {
            mUserInfo.nickName = oldUserData?.name
            mUserInfo.sex = oldUserData?.gender!!
            mUserInfo.birthMonth = oldUserData?.birthMonth!!
            mUserInfo.birthYear = oldUserData?.birthYear!!
            mUserInfo.headUrl = oldUserData?.avatarUrl
            mUserInfo.paintingExperience = oldUserData?.paintingExperience
            mPhone = oldUserData?.phone
        }
        presenter = PersonalInfoPresenter(this)
        // selectedDate is a val with no initializer, so it must be assigned here.
        selectedDate = Calendar.getInstance()
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        LogUtil.debug("getTrackProperties")
        return JSONObject().apply {
            // Attaches the same profile group value that the click reports above send through
            // MarsUtil.
            put("AB_test_group",MarsUtil.addProfileGroup())
        }
    }
}
