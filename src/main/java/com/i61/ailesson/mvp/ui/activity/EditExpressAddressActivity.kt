/*
 * Lets the user edit a shipping address passed in as JSON, checks the form as it changes, and
 * saves it with two chained network calls. The parsed ExpressData fills a single
 * ModifyExpressAddressRequest that every text watcher and area selection writes into. Each change
 * then reruns checkAddressInfo, which enables or disables the save button. Saving first modifies
 * the express address, and only if that succeeds the user address, then closes the screen.
 * updateAddressUI fills the fields from expressData, so the fields start empty unless initData has
 * already parsed it.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.widget.dialog.AreaPicker
import com.i61.ailesson.mvp.model.ExpressModel
import com.i61.aiutil.entity.beans.AreaBean
import com.i61.aiutil.entity.beans.CityBean
import com.i61.aiutil.entity.beans.ExpressData
import com.i61.aiutil.entity.beans.ProvinceBean
import com.i61.aiutil.entity.net.request.ModifyExpressAddressRequest
import com.i61.aiutil.entity.net.response.AddressEditResponse
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.base.CommonSubscriber
import com.i61.base.exception.HttpReqFailException
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.base.util.ProgressUtil2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class EditExpressAddressActivity : BaseActivity<IPresenter>(), View.OnClickListener {

    /**
     * A TextWatcher whose methods do nothing, so the anonymous watchers below only override
     * afterTextChanged.
     */
    open class SimpleTextWatch : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    companion object {
        private const val EXTRA_EXPRESS_DATA = "extra_express_data"

        /**
         * The data is serialized to JSON with Gson and carried in the intent extra. initData turns
         * it back into ExpressData.
         */
        fun start(data: ExpressData) {
            val intent = Intent(ActivityManager.getCurrentActivity(), EditExpressAddressActivity::class.java)
            intent.putExtra(EXTRA_EXPRESS_DATA, GsonUtils.toJson(data))
            ActivityManager.getInstance().startActivity(intent)
        }
    }

    /**
     * mSelectedAreaName holds the slash-joined text shown in the area field. mSelectedAreaCode
     * holds the id of the deepest level selected, which the picker uses as its default.
     */
    var mSelectedAreaName: String? = null
    var mSelectedAreaCode: String? = null

    var expressData: ExpressData? = null

    /**
     * initData replaces this with a picker that has a select listener. The instance created here
     * has no listener.
     */
    var picker: AreaPicker = AreaPicker()
    val model: ExpressModel by lazy { ExpressModel() }

    /**
     * Holds the current form state. It is shared by the text watchers, selectArea,
     * checkAddressInfo and saveAddress, and saveAddress sends it.
     */
    var request = ModifyExpressAddressRequest()

    override fun initData() {
        // A missing or empty extra leaves expressData null, and the check below then closes the
        // screen.
        intent.getStringExtra(EXTRA_EXPRESS_DATA)?.let {
            if (!TextUtils.isEmpty(it)) {
                expressData = GsonUtils.fromJson(it, ExpressData::class.java)
            }
        }
        // Both branches finish and return before the request is touched, so the non-null
        // assertions that follow always see a parsed ExpressData with an address.
        if (expressData != null && expressData?.expressAddress == null) {
            finish()
            return
        } else if (expressData == null){
            finish()
            return
        }
        // Name and phone are copied in here so checks run before the fields are filled still see
        // them. Detail and area values arrive later through the watchers and selectArea.
        request.userExpressId = expressData!!.userExpressId
        request.name = expressData!!.expressAddress.receiver
        request.phone = expressData!!.expressAddress.phone
        // Each pick writes the chosen levels into the request and then checks the form again.
        picker = AreaPicker().apply {
            setSelectListener { province, city, area ->
                selectArea(province, city, area)
                checkAddressInfo()
            }
        }
    }

    override fun initView() {

        findViewById<AppCompatTextView>(R.id.tvw_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.address_area_input).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.address_area_indicator).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.address_edit).setOnClickListener(this)

        // Newlines are stripped from the name and the detail address, but the phone is stored
        // exactly as typed.
        findViewById<AppCompatEditText>(R.id.address_name_input).addTextChangedListener(object : SimpleTextWatch() {
            override fun afterTextChanged(s: Editable?) {
                request.name = s.toString().replace("\n", "")
                checkAddressInfo()
            }
        })

        findViewById<AppCompatEditText>(R.id.address_phone_input).addTextChangedListener(object : SimpleTextWatch() {
            override fun afterTextChanged(s: Editable?) {
                request.phone = s.toString()
                checkAddressInfo()
            }
        })

        findViewById<AppCompatEditText>(R.id.address_detail_input).addTextChangedListener(object : SimpleTextWatch() {
            override fun afterTextChanged(s: Editable?) {
                request.detailAddress = s.toString().replace("\n", "")
                checkAddressInfo()
            }
        })
        // This runs after the watchers are attached, so the setText calls inside it also pass
        // through the watchers into the request.
        updateAddressUI()
    }

    override fun initEvents() {

    }

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_edit_express_address, null, false)
    }

    private fun updateAddressUI() {
        findViewById<AppCompatTextView>(R.id.tvw_title).text = getString(R.string.address_title)
        findViewById<AppCompatTextView>(R.id.address_title_hint).visibility = android.view.View.VISIBLE
        findViewById<ConstraintLayout>(R.id.address_edit_area).visibility = android.view.View.VISIBLE
        findViewById<AppCompatTextView>(R.id.address_edit).text = getString(R.string.address_edit)
        findViewById<AppCompatTextView>(R.id.address_edit).visibility = android.view.View.VISIBLE

        // Numeric area ids become strings to build the beans. selectArea parses them back with
        // toLong.
        expressData?.expressAddress?.let {
            findViewById<AppCompatEditText>(R.id.address_name_input).setText(it.receiver)
            findViewById<AppCompatEditText>(R.id.address_phone_input).setText(it.phone)
            findViewById<AppCompatEditText>(R.id.address_detail_input).setText(it.detailAddress)
            selectArea(ProvinceBean().apply {
                provinceId = it.provinceId.toString()
                name = it.provinceName
            }, CityBean().apply {
                cityId = it.cityId.toString()
                name = it.cityName
            }, AreaBean().apply {
                areaId = it.areaId.toString()
                name = it.areaName
            })
        }
        checkAddressInfo()
    }

    /**
     * The checks run in order (name, phone, detail) and only the first failure is shown. For
     * example, the name "Li Lei" contains a space, so the name message appears and save is
     * disabled even if the phone is also invalid. The area is never checked here.
     */
    fun checkAddressInfo() {
        if (TextUtils.isEmpty(request.name) || request.name?.contains(" ") == true) {
            findViewById<AppCompatTextView>(R.id.address_invalid_info).text = getString(R.string.address_name_invalid)
            findViewById<AppCompatTextView>(R.id.address_invalid_info).visibility = android.view.View.VISIBLE
            findViewById<AppCompatTextView>(R.id.address_edit).isEnabled = false
        } else if (!RegexUtils.isMobileExact(request.phone)) {
            findViewById<AppCompatTextView>(R.id.address_invalid_info).text = getString(R.string.address_phone_invalid)
            findViewById<AppCompatTextView>(R.id.address_invalid_info).visibility = android.view.View.VISIBLE
            findViewById<AppCompatTextView>(R.id.address_edit).isEnabled = false
        } else if (TextUtils.isEmpty(request.detailAddress)) {
            findViewById<AppCompatTextView>(R.id.address_invalid_info).text = getString(R.string.address_detail_invalid)
            findViewById<AppCompatTextView>(R.id.address_invalid_info).visibility = android.view.View.VISIBLE
            findViewById<AppCompatTextView>(R.id.address_edit).isEnabled = false
        } else {
            findViewById<AppCompatTextView>(R.id.address_edit).isEnabled = true
        }
    }

    /**
     * Builds the display text from the levels that are not null. For example, province Guangdong,
     * city Guangzhou and area Tianhe give "Guangdong/Guangzhou/Tianhe", and the code ends as the
     * area id. Every id must parse as a Long, or toLong throws.
     */
    private fun selectArea(province: ProvinceBean?, city: CityBean?, area: AreaBean?) {
        val sb = StringBuilder()
        // Cleared first, so after the steps below it holds the deepest non-null level's id, or
        // stays null if every level is null.
        mSelectedAreaCode = null
        if (province != null) {
            sb.append(province.name)
            mSelectedAreaCode = province.provinceId
            request.province = province.name
            request.provinceId = province.provinceId!!.toLong()
        }
        if (city != null) {
            // The separator is added whenever a city is given, so a null province with a city
            // present yields text starting with "/".
            sb.append("/")
            sb.append(city.name)
            mSelectedAreaCode = city.cityId
            request.city = city.name
            request.cityId = city.cityId!!.toLong()
        }
        if (area != null) {
            sb.append("/")
            sb.append(area.name)
            mSelectedAreaCode = area.areaId
            request.area = area.name
            request.areaId = area.areaId!!.toLong()
        }
        mSelectedAreaName = sb.toString()

        findViewById<AppCompatTextView>(R.id.address_area_input).text = mSelectedAreaName
        findViewById<AppCompatTextView>(R.id.address_area_input).setTextColor(resources.getColor(R.color.color_title))

    }

    private fun showAreaPicker() {
        // Opens the picker at the last selection. It is null before any area has been set.
        picker.setDefaultArea(mSelectedAreaCode)
        picker.show(supportFragmentManager, "pickAddress")
    }

    private fun saveAddress() {
        // The dialog is dismissed in onBizFail or onComplete.
        ProgressUtil2.showProgressDialog(this)

        // The user's address is only updated after the express address change succeeded
        model.modifyExpressAddress(request).concatMap { response ->
             if (response.succeed) {
                 // The second call sends the same request object, so both endpoints get identical
                 // field values.
                 model.modifyUserAddress(request)
             } else {
                 // A failed first response becomes an error, so modifyUserAddress never runs and
                 // the subscriber gets the HttpReqFailException built from the response code and
                 // message.
                 Flowable.error(HttpReqFailException(response.code, response.message ?: ""))
             }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonSubscriber<BaseResponse<AddressEditResponse>>() {
                // Only HttpReqFailException messages are shown. Any other throwable just closes
                // the dialog.
                override fun onBizFail(code: Int, t: Throwable?) {
                    ProgressUtil2.dismissProgressDialog()
                    if (t is HttpReqFailException) {
                        t.message?.let {
                            showMessage(it)
                        }
                    }
                }

                // This receives the user-address response, the second one in the chain.
                override fun onSuccess(data: BaseResponse<AddressEditResponse>) {
                    finish()
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    showMessage(message)
                }
            })
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The area field and its indicator both open the same picker.
        when(v?.id) {
            R.id.tvw_back -> finish()
            R.id.address_area_indicator,
            R.id.address_area_input -> showAreaPicker()
            R.id.address_edit -> {
                // Records the click with its two labels before starting the save.
                trackAppClickSimple(findViewById<AppCompatTextView>(R.id.address_edit), "编辑地址", "保存地址")
                saveAddress()
            }
        }
        // Runs for every click, including back and the area taps, not only save.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
