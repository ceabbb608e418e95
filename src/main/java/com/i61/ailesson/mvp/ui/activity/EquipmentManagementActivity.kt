/*
 * Lists the user's devices and lets the user remove any device other than the one running the app.
 * onCreateAdapters builds two adapters: a one-row header that shows the device limit, and a row
 * adapter that reads from mDeviceInfos. onResume asks the presenter for the list each time the
 * screen is shown. deviceQueryListSuccess replaces the list and the limit, then calls
 * notifyDataChange. A delete tap opens a confirm dialog; on confirm the presenter is asked to
 * delete, and the row is only dropped in deleteDeviceSuccess.
 */
package com.i61.ailesson.mvp.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.mvp.view.SetViewHelper
import com.braririo.util.ContextHolder
import com.braririo.util.DeviceIdUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ObjectUtils
import com.i61.ailesson.R
import com.i61.ailesson.R.id as ViewIds
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.SetContract
import com.i61.ailesson.mvp.presenter.SetPresenter
import com.i61.aiutil.entity.bean.DeviceInfo
import com.i61.aiutil.entity.net.response.DeviceResponse
import com.i61.base.base.BaseActivity
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.UiUtils
import com.i61.base.widget.InteractiveDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EquipmentManagementActivity : BaseListActivity<SetContract.Presenter>() , SetContract.View {
    private var mHeaderTipAdapter: BaseAdapter? = null
    private var mDevicesAdapter: BaseAdapter? = null
    /**
     * Backing list for the device rows; it is cleared and refilled in place, never reassigned, so
     * the adapter's size and index reads always see the current contents.
     */
    private val mDeviceInfos: MutableList<DeviceInfo> = ArrayList()
    /**
     * Limit shown in the header; "2" is shown until a query response overwrites it, and it may
     * become null if the response carries none.
     */
    private var deviceLimitNum: String? = "2"

    init {
        // The presenter is set at construction, so it exists before onResume sends the first
        // query.
        presenter = SetPresenter(this)
    }

    override  fun initView() {
        super.initView()
        listView.setBackgroundColor(resources.getColor(R.color.color_F7F7F7))
    }
    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun onResume() {
        super.onResume()
        // Querying here reloads the list every time the activity comes back to the foreground, not
        // only on first launch.
        presenter?.deviceQueryList()
    }

    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>?> {
        val adapters: MutableList<DelegateAdapter.Adapter<*>?> = ArrayList()
        mHeaderTipAdapter = createHeaderTipAdapter()
        mDevicesAdapter = createDevicesAdapter()
        // 将适配器加入该集合
        mHeaderTipAdapter?.let { adapters.add(it) }
        mDevicesAdapter?.let { adapters.add(it) }
        return adapters
    }

    override fun initTitle(builder: BaseActivity<SetContract.Presenter>.TitleBuilder) {
        showTitle()
        builder.apply {
            centerText(getString(R.string.equipment_management))
                .leftText("")
                .viewBgColor(resources.getColor(R.color.white))
                .leftClickListener { view ->
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
        }

    }
    /**
     * Header头部文案
     */
    private fun createHeaderTipAdapter(): BaseAdapter {
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_equipment_management_header
            }

            override fun viewBindData(holder: VH, position: Int) {
                val headTip: TextView? = holder.getView(ViewIds.tv_header_tip)
                // Formats deviceLimitNum into the tip string; notifyDataChange rebinds this row,
                // so a new limit from a query appears here.
                headTip?.text = (context.getString(R.string.item_equipment_management_header_tip,deviceLimitNum))
            }
        }
    }


    /**
     * 设备列表
     */
    private fun createDevicesAdapter(): BaseAdapter {
        val helper = LinearLayoutHelper()
        helper.setPadding(
            UiUtils.dp2px(15f),
            UiUtils.dp2px(15f),
            UiUtils.dp2px(15f),
            UiUtils.dp2px(15f)
        )
        return object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun getItemCount(): Int {
                // Item count follows mDeviceInfos, so an empty list shows only the header.
                return mDeviceInfos.size
            }

            override fun getItemId(): Int {
                return R.layout.item_equipment_management_deviceinfo
            }
            override fun viewBindData(holder: VH, position: Int) {
                mDeviceInfos.let {
                    if (ObjectUtils.isNotEmpty(mDeviceInfos)) {
                        val deviceInfo: DeviceInfo = mDeviceInfos[position]
                        (holder.getView<View>(ViewIds.tv_eq_name) as TextView).text = deviceInfo.deviceName
                        (holder.getView<View>(ViewIds.tv_eq_lastLoginTime) as TextView).text = deviceInfo.lastLoginTime

                        // A row is marked as this device only when its deviceId is non-blank and
                        // equals the local id; a row with a blank id always gets the delete
                        // action.
                        if (!deviceInfo.deviceId.isNullOrBlank() && deviceInfo.deviceId == DeviceIdUtil.getDeviceId(ContextHolder.getContext())) {

                            val deleteView = holder.getView<View>(ViewIds.tv_eq_delete) as TextView
                            val color = deleteView.resources.getColor(R.color.color_BFBFBF)
                            deleteView.setTextColor(color)
                            deleteView.text = deleteView.resources.getString(R.string.item_equipment_management_current)
                            // Rows are reused, so the listener is cleared explicitly; otherwise a
                            // row that earlier held another device could keep that device's delete
                            // handler.
                            deleteView.setOnClickListener(null)
                        } else {
                            val deleteView = holder.getView<View>(ViewIds.tv_eq_delete) as TextView
                            deleteView.setTextColor(deleteView.resources.getColor(R.color.dialog_text_yellow))
                            deleteView.text = deleteView.resources.getString(R.string.item_equipment_management_delete)
                            // The lambda captures this binding's deviceInfo, so the dialog always
                            // targets the tapped row.
                            deleteView.setOnClickListener { v: View? ->
                                trackAppClickSimple(v, "设备管理", "删除")
                                showDeleteDialog(deviceInfo)
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        }
                    }
                }


            }
        }
    }


    override fun logoutSuccess(){
        // Hands the logout result to SetViewHelper.showSettingsDone.
        SetViewHelper.showSettingsDone(this)
    }
    private fun showDeleteDialog(device: DeviceInfo) {
        // Builds a confirm dialog with a title only, since content is hidden; a touch outside also
        // cancels it.
        InteractiveDialog.builder(this, R.style.PopupDialog)?.setCancel(true, getString(R.string.dialog_cancel))?.setConfirm(true, getString(
            R.string.dialog_confirm
        ))?.setContentColor(resources.getColor(R.color.gray))?.setTitle(true, getString(R.string.set_delete_device_content), UiUtils.dp2px(40f), UiUtils.dp2px(
            40f
        ))?.setIsCanceledOnTouchOutside(true)?.setContentVisiable(false)?.setListener { dialog: Dialog, isConfirm: Boolean ->
            dialog.dismiss()
            // The dialog is dismissed before branching, so both buttons close it.
            if (isConfirm) {
                trackAppClickSimple(null, "删除设备确认弹窗", "确定")
                presenter?.let {
                    // The list is not changed here; the row is only removed once
                    // deleteDeviceSuccess is called.
                    presenter?.deleteDevice(device)
                }
            } else {
                trackAppClickSimple(null, "删除设备确认弹窗", "取消")
            }
        }?.show()
    }

    /**
     * 删除设备成功
     *
     * @param deviceInfo
     */
    override fun deleteDeviceSuccess(deviceInfo: DeviceInfo?) {
        mDeviceInfos?.let {
            // Removes the first element equal to deviceInfo; if none matches, the list stays the
            // same but is still refreshed below.
            mDeviceInfos.remove(deviceInfo)
        }
        notifyDataChange()
    }


    /**
     * 删除设备失败
     */
    override fun deleteDeviceFailed() {
    }

    /**
     * 获取用户设备列表
     *
     * @param deviceResponse
     */
    override fun deviceQueryListSuccess(deviceResponse: DeviceResponse?) {
        // Clearing first means a null response or a null deviceList leaves the list empty rather
        // than showing old rows; a null response also keeps the previous limit.
        mDeviceInfos?.clear()
        deviceResponse?.let {
            // The limit is overwritten even when the response's value is null.
            deviceLimitNum = it.deviceLimitNum
            it.deviceList?.let {
                mDeviceInfos?.addAll(deviceResponse.deviceList as List<DeviceInfo>)
            }
        }
        // Rebinds both adapters, so the header limit and the rows update together.
        notifyDataChange()
    }

}
