/*
 * Binds a one-row header showing the user's avatar, name, gender icon and age, with separate
 * logged-in and guest layouts. viewBindData reads the login state and user info once and fills
 * three local values: name, age text and a gender flag. It then applies them to the shared views
 * and wires the click handlers. When logged in, clicks end in jumpToPersonal, which opens
 * edit-info only after the ChildLockDialog reports success; when logged out, clicks go to phone
 * login.
 */
package com.i61.ailesson.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.braririo.util.RxUtils
import com.braririo.util.extend.isVOG
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.cms.util.CmsAIUtil
import com.i61.ailesson.util.TimeUtils
import com.i61.airouter.AppRouter
import com.i61.aiutil.widgets.ChildLockDialog
import com.i61.base.base.adapter.BaseAdapter
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.ResUtil
import com.i61.cms.CmsManager
import com.i61.cms.util.GlideUtil

/**
 * 用户信息展示view
 */
class UserMineDataAdapter(private val context: Context, helper: BaseLayoutHelper) : BaseAdapter(context, helper) {
    companion object {
        /**
         * LocalStorage key that jumpToPersonal sets to true after a successful child-lock unlock.
         */
        const val KEY = "modify_red_dot"
    }

    override fun getItemCount(): Int {
        // Exactly one row is ever rendered, so viewBindData ignores position.
        return 1
    }

    override fun getItemId(): Int {
        return R.layout.item_mine_user_view
    }

    override fun viewBindData(holder: VH, position: Int) {
        LogUtil.debug("UserMineDataAdapter.viewBindData")
        // Both branches below only assign userName, yearMonth and isGenderNotUnKnow; the code
        // after the if/else applies them to the views.
        val isLogin = !UserInfoManager.getInstance().isTourist
        var userName = ""
        var isGenderNotUnKnow = false
        var yearMonth = ""
        if (isLogin) {
            val userInfo = UserInfoManager.getInstance().userInfo
            // If the user info is null while logged in, the defaults stay: an empty name, an empty
            // age text and a false flag.
            if (userInfo != null) {
                val view = holder.getView(R.id.ivw_user_avatar) as ImageView
                GlideUtil.loadRoundedPicture(view, userInfo.avatarUrl, 33,
                    R.mipmap.img_mine_headsc, R.mipmap.img_mine_headsc)
                RxUtils.clickView(view, 2.toLong()).subscribe {
                    CmsManager.trackEvent("module_click", CmsAIUtil.getMineMarsData("我的-头像"))
                    jumpToPersonal()
                }

                userName = if (userInfo.name.isNullOrEmpty())
                    context.getString(R.string.user_center_no_user_name) else userInfo.name

                val gender = userInfo.gender
                // Only 1 and 2 count as known; other values still get the man icon, but the flag
                // passed to isVOG stays false.
                isGenderNotUnKnow = gender == 1 || gender == 2
                val imv = holder.getView(R.id.imv_user_gender) as ImageView
                when (userInfo.gender) {
                    1 -> imv.setImageResource(R.mipmap.icon_mine_man)
                    2 -> imv.setImageResource(R.mipmap.icon_mine_woman)
                    else -> imv.setImageResource(R.mipmap.icon_mine_man)
                }

                val ageArr = TimeUtils.getAgeArr(userInfo.birthYear, userInfo.birthMonth)
                // A null age array also clears the flag. For example, gender 2 with a non-null
                // array gives the formatted year and month text, while gender 0 gives the prompt
                // to complete the baby info.
                isGenderNotUnKnow = isGenderNotUnKnow && ageArr != null
                yearMonth =
                    if (isGenderNotUnKnow) context.getString(R.string.user_center_year_month,
                        ageArr?.get(0) ?: 0, ageArr?.get(1) ?: 0) else context.getString(
                        R.string.pls_perfect_baby_info_first)
            }
            //清除整个条目的点击事件
            holder.itemView?.setOnClickListener(null)
        } else {
            // In guest mode the whole item opens phone login, so the logged-in branch sets the
            // item listener to null. That way a holder rebound after login stops routing to login.
            userName = ResUtil.getString(ContextHolder.getContext(), R.string.register_and_login)
            yearMonth = context.getString(R.string.user_center_no_login_hint)
            holder.getView<android.view.View>(R.id.ivw_user_avatar).apply {
                val imageView = this as ImageView
                imageView.setImageResource(R.mipmap.img_mine_headsc)
                RxUtils.clickView(imageView).subscribe { AppRouter.get().phoneLogin(null) }
            }
            RxUtils.clickView(holder.itemView).subscribe { AppRouter.get().phoneLogin(null) }
        }
        //用户名
        (holder.getView(R.id.tvw_user_name) as TextView?)?.apply {
            text = userName
            RxUtils.clickView(this).subscribe { if (isLogin) jumpToPersonal() else AppRouter.get().phoneLogin(null) }
        }
        //宝宝性别
        holder.getView<android.view.View>(R.id.imv_user_gender)?.isVOG(isGenderNotUnKnow)
        //宝贝年龄
        (holder.getView(R.id.tv_user_age) as TextView?)?.apply {
            text = yearMonth
            layoutParams?.apply {
                if (this is ViewGroup.MarginLayoutParams) {
                    // The age text gets a 21dp left margin only when the flag is true, and 0
                    // otherwise.
                    this.leftMargin = if (isGenderNotUnKnow) context.resources.getDimensionPixelSize(R.dimen.dp_21) else 0
                }
            }
            RxUtils.clickView(this).subscribe { if (isLogin) jumpToPersonal() else AppRouter.get().phoneLogin(null) }
        }
        //编辑文字
        holder.getView<android.view.View>(R.id.tv_edit_info)?.isVOG(isLogin)
        //用户信息提示
        RxUtils.clickView(holder.getView(R.id.v_edit_container)).subscribe {
            if (isLogin) {
                CmsManager.trackEvent("module_click", CmsAIUtil.getMineMarsData("我的-编辑信息"))
                jumpToPersonal()
            } else {
                AppRouter.get().phoneLogin(null)
            }
        }
    }

    private fun jumpToPersonal() {
        // A new dialog is built on each call, and only onSucceed opens edit-info. Cancel and
        // failure leave the flag and the page untouched.
        val build = ChildLockDialog(context)
        build.setFromWhere(2)
        build.setOnSelectListener(object : ChildLockDialog.OnLockStatusListener {
            override fun onSucceed() {
                //解锁成功，清除红点
                LocalStorage.putBoolean(KEY, true)
                AppRouter.get().handle(AppRouter.RouterLinkPrefix.sOpenEditUserInfo)
            }

            override fun onCancel() {
            }

            override fun onFailed() {
            }
        })
        build.show()
    }
}
