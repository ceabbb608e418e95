/*
 * Shows the picture of one homework work. `jump` puts the work id into an intent extra and starts
 * this screen through `ActivityManager`. `onCreate` reads the id back and asks
 * `MyWorkDetailPresenter` for the detail. The presenter answers through `getMyWorkDetailSucceed`,
 * which loads `imgUrl` into the layout's picture view.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.braririo.util.ContextHolder
import com.i61.ailesson.R
import com.i61.ailesson.common.view.RatioCompatImageView
import com.i61.ailesson.mvp.contract.MyWorkDetailContract
import com.i61.ailesson.mvp.presenter.MyWorkDetailPresenter
import com.i61.aiutil.entity.net.response.MyWorkDetailResponse
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.cms.util.GlideUtil

class MyWorkDetailActivity : BaseActivity<MyWorkDetailPresenter>(),MyWorkDetailContract.View {

    companion object{
        /**
         * Builds the intent from `ContextHolder`'s context, so callers need no activity of their
         * own.
         */
        fun jump(homeWorkId:Long){
            val intent = Intent(ContextHolder.getContext(), MyWorkDetailActivity::class.java)
            intent.putExtra("homeWorkId",homeWorkId)
            ActivityManager.getInstance().startActivity(intent)
        }
    }

    override fun initData() {

    }

    override fun initEvents() {

    }

    override fun getMyWorkDetailFailed() {
        super.getMyWorkDetailFailed()
    }

    override fun getMyWorkDetailSucceed(data: MyWorkDetailResponse) {
        // `findViewById` gives null when the inflated layout has no `view_work_pic`, and the `let`
        // then skips loading.
        val ivPic = findViewById<RatioCompatImageView>(R.id.view_work_pic)
        ivPic?.let {
            GlideUtil.loadPicture(ivPic,data.imgUrl)
        }
    }

    override fun initView() {

    }

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_work_detail,null,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here, before the request below uses it.
        presenter = MyWorkDetailPresenter(this)
        // A missing extra reads as 0L. An id of 0 sends no request, so the picture view is never
        // filled.
        val homeWorkId = intent.getLongExtra("homeWorkId",0L)
        if (homeWorkId!=0L){
            presenter.getMyWorkDetail(homeWorkId)
        }
    }


}
