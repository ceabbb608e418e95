package com.i61.ailesson.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.ContextHolder
import com.braririo.util.extend.setMarginTop
import com.braririo.util.extend.setVisible
import com.braririo.util.extend.setWidthHeight
import com.braririo.util.extend.singleClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.adapters.ChatMsgAdapter
import com.i61.ailesson.common.InputTextMsgDialog
import com.i61.ailesson.common.isDigit
import com.i61.ailesson.mvp.contract.LiveRoomContract
import com.i61.ailesson.mvp.presenter.LiveRoomPresenter
import com.i61.ailesson.mvp.viewmodel.LiveRoomViewModel
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.LiveStatus
import com.i61.aiutil.entity.net.response.ItemResponse
import com.i61.base.base.BaseActivity
import com.i61.base.entity.ChatMsgData
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.EyeProtectionManager
import com.i61.base.util.UiUtils
import com.i61.cms.util.GlideUtil
import com.i61.live.player.data.LiveNetConfig
import com.i61.live.player.live.LivePlayerClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.formatAmount

/**
 * Desc:横屏直播间
 */
@Route(path = "/app/LandScapeLiveRoomActivity")
class LandScapeLiveRoomActivity : BaseActivity<LiveRoomPresenter>(), LiveRoomContract.View,
    InputTextMsgDialog.OnTextSendListener {
    private val bar_live: android.view.View get() = findViewById(R.id.bar_live)
    private val bg_anchor: android.widget.LinearLayout get() = findViewById(R.id.bg_anchor)
    private val iv_avatar_anchor: com.i61.base.widget.RoundImageView get() = findViewById(R.id.iv_avatar_anchor)
    private val iv_live_close: android.widget.ImageView get() = findViewById(R.id.iv_live_close)
    private val tv_anchor_name: android.widget.TextView get() = findViewById(R.id.tv_anchor_name)
    private val tv_audience_num: android.widget.TextView get() = findViewById(R.id.tv_audience_num)
    private val lay_live_ing: android.view.View get() = findViewById(R.id.lay_live_ing)
    private val bg_coming: android.view.View get() = findViewById(R.id.bg_coming)
    private val player_view: com.i61.live.player.live.LivePlayerView get() = findViewById(R.id.player_view)
    private val lay_live_msg: android.view.View get() = findViewById(R.id.lay_live_msg)
    private val image_comment: android.widget.ImageView get() = findViewById(R.id.image_comment)
    private val layout_comment: androidx.appcompat.widget.LinearLayoutCompat get() = findViewById(R.id.layout_comment)
    private val rv_chat: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_chat)
    private val tv_common: android.widget.TextView get() = findViewById(R.id.tv_common)
    private val tv_msg_nofity: android.widget.TextView get() = findViewById(R.id.tv_msg_nofity)
    private val lay_live_status: android.view.View get() = findViewById(R.id.lay_live_status)
    private val iv_status_remind: android.widget.ImageView get() = findViewById(R.id.iv_status_remind)
    private val tv_status_action: android.widget.TextView get() = findViewById(R.id.tv_status_action)
    private val tv_status_remind: android.widget.TextView get() = findViewById(R.id.tv_status_remind)
    private val lay_loading: android.view.View get() = findViewById(R.id.lay_loading)
    private val tv_item_name: android.widget.TextView get() = findViewById(R.id.tv_item_name)
    private val tv_item_price: android.widget.TextView get() = findViewById(R.id.tv_item_price)
    private val iv_item: com.makeramen.roundedimageview.RoundedImageView get() = findViewById(R.id.iv_item)
    private val cl_root: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_root)
    companion object {
        const val ROOM_ID = "roomId"
        const val AUDIENCE_NUM = "audience_num"
        const val SERVER_LIVE_STATUS = "server_live_status"
        const val PLAY_URL = "play_url"
        const val PAGE_SOURCE = "page_source"

        /**
         * 启动直播间
         * @param roomId Long 直播间 id
         * @param pageSource String 来源页面
         */
        fun startLiveRoom(
            context: Context?,
            roomId: Long?, audienceNum: Long? = null,
            liveStatus: Int? = null, playUrl: String? = null, pageSource: String = "首页"
        ) {
            val intent = Intent(ContextHolder.getContext(), LandScapeLiveRoomActivity::class.java)
            intent.putExtra(ROOM_ID, roomId)
            intent.putExtra(AUDIENCE_NUM, audienceNum)
            intent.putExtra(SERVER_LIVE_STATUS, liveStatus)
            intent.putExtra(PLAY_URL, playUrl)
            intent.putExtra(PAGE_SOURCE, pageSource)
            context?.startActivity(intent)
        }
    }

    // --- object 区域结束 ---
    // --- 成员内部类无 ---
    // --- local 区域开始 ---
    // 直播间页面 ViewModel
    private lateinit var viewModel: LiveRoomViewModel
    private var mInputTextMsgDialog: InputTextMsgDialog? = null
    private var chatMsgAdapter: ChatMsgAdapter? = null
    private var orderAdapter: ChatMsgAdapter? = null
    private var mIsCleanMode = false

    // --- local 区域结束 ---
    // --- 属性 区域开始 ---
    // 黑色遮罩层
    var maskView: View? = null

    var layout_refresh: SmartRefreshLayout? = null
    private var chatLayoutManager: LinearLayoutManager? = null

    // 进入房间时间
    private var enterTime: Long = 0

    // 消息列表 实际低->高显示
    private val chatMsgList: MutableList<ChatMsgData> = mutableListOf()

    // 用户未浏览的消息 实际低->高显示
    private val cacheChatMsgList: MutableList<ChatMsgData> = mutableListOf()

    private val orderList = mutableListOf<ChatMsgData>()


    // 最新消息是否可见
    private var isLastChatItemVisible: Boolean = true

    // --- 属性 区域结束 ---
    private fun addCacheChatMsgs() {
        // Cached messages are appended after the shown ones, keeping arrival order. The cache is
        // cleared before the hint is re-rendered, so the hint hides.
        chatMsgList.addAll(cacheChatMsgList)
        cacheChatMsgList.clear()
        renderChatNotifyView()
        chatMsgAdapter?.notifyDataSetChanged()
    }

    private fun addMask(token: IBinder) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.format = PixelFormat.TRANSLUCENT
        // The mask is a half-transparent black sub-window over the page, tied to the given window
        // token.
        layoutParams.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW
        layoutParams.token = token
        maskView = View(getContext()).apply {
            setBackgroundColor(0x7F000000)
            fitsSystemWindows = false
            // The mask takes the back key and removes itself instead of letting the page handle
            // it.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeMask()
                    true
                } else {
                    false
                }
            }
        }
        windowManager.addView(maskView, layoutParams)
    }

    private var mChanged = false
    private fun changePlayerSize(videoWidth: Int, videoHeight: Int) {
        // Only the first call resizes the player. Later first-frame callbacks leave the layout as
        // set.
        if (mChanged) return
        mChanged = true
        val width = player_view.width
        val height = player_view.height
        // The container height fixes a 16:9 fallback width, since 0.5625 is 9/16. A height of 540
        // gives a width of 960.
        val originWidth = height / 0.5625f
        (player_view.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.height = height
            if (videoWidth == 0 || videoHeight == 0) {
                this.width = originWidth.toInt()
            } else if (videoHeight > 0) {
                // The player keeps the container height and takes its width from the video aspect.
                // In a 1000x500 container, 1920x1080 gives 888x500. A 2560x1080 video would need
                // 1185, wider than the container, so it is clamped to 1000x421.
                val rate = videoWidth.toFloat() / videoHeight
                val newWidth = (height * rate).toInt()
                if (newWidth > width) {
                    this.width = width
                    this.height = (width / rate).toInt()
                } else {
                    this.width = newWidth
                }
            }
            player_view.layoutParams = this
        }
    }

    private fun getAudienceNum(audienceNum: Long): String {
        // Below 10000 the raw count is shown, so 9999 shows " | 9999".
        val num = if (audienceNum < 10000L) {
            String.format(" | %s", audienceNum)
        } else if (audienceNum < 100000L) {
            // Dividing by 10000 always terminates, so BigDecimal.divide needs no rounding mode.
            // 12345 shows " | 1.2w" and 99999 shows " | 10.0w".
            String.format(" | %.1fw", BigDecimal.valueOf(audienceNum).divide(BigDecimal(10000)))
        } else {
            // From 100000 up, the number is rounded to whole units of 10000. 123456 shows " |
            // 12w".
            String.format(" | %.0fw", BigDecimal.valueOf(audienceNum).divide(BigDecimal(10000)))
        }
        return num
    }

    private fun initIMView() {
        chatMsgAdapter = ChatMsgAdapter(this, LinearLayoutHelper(), true).apply {
            setNewData(chatMsgList)
        }
        chatLayoutManager = LinearLayoutManager(this)
        rv_chat.adapter = chatMsgAdapter
        rv_chat.layoutManager = chatLayoutManager
    }

    private fun initInputView() {
        mInputTextMsgDialog = InputTextMsgDialog(this, R.style.InputDialog, true)
        mInputTextMsgDialog?.setmOnTextSendListener(this)
        // Dismissing the dialog restores the comment bar and anchor background, then reapplies the
        // immersive flags.
        mInputTextMsgDialog?.setOnDismissListener {
            layout_comment.setVisible(true)
            bg_anchor.setVisible(true)
            hideNavKey()
        }
        mInputTextMsgDialog?.setmOnHeightChangeListener { isShow, height ->
            if (isShow) {
                // While the keyboard is up, the message layer rises by its reported height plus
                // 36dp. It returns to 0 when the keyboard hides. Both moves take 200 ms.
                lay_live_msg.animate().translationY(
                    -height - resources.getDimensionPixelSize(R.dimen.dp_36)
                ).setDuration(200).start()
            } else {
                lay_live_msg.animate().translationY(0f).setDuration(200).start()
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[LiveRoomViewModel::class.java]
        viewModel.onCreate()
        viewModel.stateLiveData.observe(this) {
            // 视图布局可见性调整
            lay_live_ing.setVisible(it.isLiveIng)
            // The message layer shows only while live and outside clean mode. The root click
            // applies the same rule.
            lay_live_msg.setVisible(it.isLiveIng && !mIsCleanMode) // 评论用户信息视图层
            lay_live_status.setVisible(it.statusViewVisible)
            bg_coming.setVisible(it.statusViewVisible)
            renderLiveIngView(it.isLiveIng, it.liveUrl, it.items)
            renderLiveStatusView(it.statusViewVisible, it.statusViewProperty)
            renderTopBar(it.anchorAvatarUrl, it.anchorName)
            if (it.isLiveIng) {
                // The state emits many times, but entering the room and starting the heartbeat
                // happen only while no heartbeat is running.
                if (viewModel.mHeartBeatDisposable == null) {
                    presenter.inLiveRoom()
                    viewModel.openHeartbeatTimer()
                }
            }
        }
        viewModel.isDisconnect.observe(this) {
            // After a disconnect, room data is reloaded but playback is not restarted here.
            if (it)
                loadData(false)
        }
        viewModel.isBeatLiveRoom.observe(this) {
            if (it)
                presenter.beatLiveRoom()
        }
        observeChatData()
        observeOrderData()
        observeOrientation()
        observeAudienceNum()
        observeLoading()
        observeShutupState()
    }

    private fun loadData(startPlay:Boolean) {
        viewModel.startLoadData(startPlay)
        presenter.fetchLiveRoomInfo()
    }

    private fun removeMask() {
        if (maskView != null) {
            // Clearing the field after removal means a second call does nothing.
            windowManager.removeViewImmediate(maskView)
            maskView = null
        }
    }

    private fun renderChatMsg(lastMsgData: ChatMsgData) {
        LogUtil.debug("LiveIMService", "renderChatMsg")
        // At the bottom, a new message is shown and scrolled to at once. Otherwise it waits in the
        // cache and only the unread count changes.
        if (isLastChatItemVisible) {
            chatMsgList.add(lastMsgData)
            chatMsgAdapter?.notifyDataSetChanged()
            chatLayoutManager?.scrollToPositionWithOffset(chatMsgAdapter!!.itemCount - 1, 0)
        } else {
            cacheChatMsgList.add(lastMsgData)
            renderChatNotifyView()
        }
    }

    private fun renderChatNotifyView() {
        // The hint shows only while the user is away from the bottom and unread messages exist.
        tv_msg_nofity.setVisible(!isLastChatItemVisible && cacheChatMsgList.size != 0)
        tv_msg_nofity.text = String.format(getString(R.string.new_live_msg), cacheChatMsgList.size)
    }

    private fun renderItemPop(item: ItemResponse) {
        tv_item_name.text = item.goodsTitle
        tv_item_price.text = item.actualPrice.formatAmount()
        GlideUtil.loadDefaultRoundedPicture(
            iv_item,
            item.goodsImg,
            8,
            R.mipmap.img_zhibo_product_fault
        )
    }

    /**
     * 渲染直播进行视图
     * @param isLiveIng Boolean
     * @param liveUrl String?
     * @param items List<ItemResponse>
     */
    private fun renderLiveIngView(
        isLiveIng: Boolean, liveUrl: String?,
        items: List<ItemResponse>
    ) {
        if (!isLiveIng) return
        // The player config is rebuilt on every live state with the view model as listener.
        // Playback starts only when the view model asks for it.
        player_view.setConfig(LivePlayerClient.LivePlayerBuilder().apply {
            setListener(viewModel)
        }.build())
        if (viewModel.startPlay)
            startPlayLive(liveUrl)
    }

    /**
     * 渲染直播状态视图
     * @param statusViewVisible Boolean
     * @param statusViewProperty StatusViewProperty
     */
    private fun renderLiveStatusView(
        statusViewVisible: Boolean,
        statusViewProperty: LiveRoomViewModel.StatusViewProperty
    ) {
        if (!statusViewVisible) return
        val remindImg = statusViewProperty.statusRemindImg
        // A null or non-numeric remind image is loaded as a picture into a white rounded 132x132
        // box. A numeric string is parsed to an Int and loaded fitted into 208x148.
        if (null == remindImg || !remindImg.isDigit()) {
            iv_status_remind.background =
                getDrawable(R.drawable.bg_ffffff_round_16)
            iv_status_remind.setWidthHeight(132f, 132f)
            tv_status_remind.setMarginTop(13f)
            GlideUtil.loadDefaultRoundedPicture(
                iv_status_remind,
                statusViewProperty.statusRemindImg,
                12
            )
        } else {
            iv_status_remind.background = null
            iv_status_remind.scaleType = ImageView.ScaleType.FIT_CENTER
            iv_status_remind.setWidthHeight(208f, 148f)
            tv_status_remind.setMarginTop(9f)
            GlideUtil.loadPicture(
                iv_status_remind,
                Integer.parseInt(remindImg)
            )
        }
        // An action label of exactly three characters gets the smaller 128x44 button.
        if (getString(statusViewProperty.statusActionText).length == 3) {
            tv_status_action.setWidthHeight(128f, 44f)
        } else {
            tv_status_action.setWidthHeight(168f, 48f)
        }
        tv_status_remind.text = getString(statusViewProperty.statusRemindText)
        tv_status_action.text = getString(statusViewProperty.statusActionText)
        tv_status_action.setVisible(statusViewProperty.statusActionVisible)
    }

    /**
     * 渲染直播间顶部栏状态
     * @param anchorAvatarUrl String?
     * @param anchorName String?
     */
    private fun renderTopBar(anchorAvatarUrl: String?, anchorName: String?) {
        tv_anchor_name.text =
            UiUtils.getString(anchorName, R.string.default_anchor_name)
        GlideUtil.loadPicture(
            iv_avatar_anchor,
            anchorAvatarUrl,
            R.mipmap.img_default_photo_gubi
        )
    }

    private fun setIntentData() {
        // Missing extras arrive as -1. A null roomId passed to startLiveRoom also arrives as -1,
        // because putExtra stores null.
        val roomId = intent.getLongExtra(ROOM_ID, -1)
        val audienceNum = intent.getLongExtra(AUDIENCE_NUM, -1)
        val liveStatus = intent.getIntExtra(SERVER_LIVE_STATUS, -1)
        val pageSource = intent.getStringExtra(PAGE_SOURCE)
        viewModel.sendAction(
            LiveRoomViewModel.Action.GetIntentSuccess(
                roomId, audienceNum, liveStatus,
                pageSource
                    ?: "首页"
            )
        )
    }

    private fun showInputMsgDialog() {
        bg_anchor.setVisible(false)
        val dm = windowManager.defaultDisplay
        val lp = mInputTextMsgDialog?.window?.attributes
        // The dialog spans the full display width.
        lp?.width = dm.width // 设置宽度
        mInputTextMsgDialog?.window?.attributes = lp
        mInputTextMsgDialog?.setCancelable(true)
        mInputTextMsgDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mInputTextMsgDialog?.show()
    }

    // region 播放器 监听
    private fun startPlayLive(url: String?) {
        // Playback needs both a URL and a live state, so onResume never starts a room that is not
        // live.
        if (url == null) return
        if (viewModel.stateLiveData.value?.isLiveIng != true) return
        player_view.startPlay(url)
    }

    private fun trackElementClick(elementContent: String) {

        val properties = mutableMapOf<String, String>().apply {
            put("live_status", viewModel.liveStatus.toString())
            put("live_room_id", viewModel.liveRoomId.toString())
            // The backslash keeps a literal dollar sign in the key instead of starting a string
            // template.
            put("\$title","app直播")
            put("\$element_content",elementContent)
        }
        StatisticManager.trackEvent("\$AppClick", properties)
    }
    // endregion 播放器 监听

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_landscape_live_room, null)
    }

    override fun initData() {
        hideNavKey()
        // The view model must exist before the intent data is sent and before the presenter
        // receives it. loadData uses the presenter, so it runs after the presenter is assigned.
        initViewModel()
        setIntentData()
        presenter = LiveRoomPresenter(this)
        presenter.setViewModel(viewModel)
        loadData(true)
        presenter.fetchLiveRoomHeat()
    }

    override fun initEvents() {
        tv_status_action.singleClick(1L).subscribe {
            val value = viewModel.stateLiveData.value ?: return@subscribe
            if (value.isError) {
                loadData(true)
            } else {
                if (value.lastLiveStatus == LiveStatus.LiveFinishWithoutReplay) {
                    trackElementClick("退出房间")
                    finish()
                } else if (value.lastLiveStatus == LiveStatus.LiveFinishWithReplay) {
                    trackElementClick("看重播")
                    loadData(true)
                } else {
                    loadData(true)
                }
            }
        }
        cl_root.singleClick(1L).subscribe {
            // Tapping the root toggles clean mode, hiding the top bar and the message layer
            // together.
            this.mIsCleanMode = !this.mIsCleanMode
            bar_live.setVisible(!this.mIsCleanMode)
            lay_live_msg.setVisible(viewModel.stateLiveData.value?.isLiveIng == true && !this.mIsCleanMode) // 评论用户信息视图层
        }
        iv_live_close.singleClick(1L).subscribe {
            trackElementClick("返回")
            finish()
        }
        layout_comment.singleClick(1L).subscribe {
            trackElementClick("聊天输入框")
            val isTourist = UserInfoManager.getInstance().isTourist()
            if (isTourist) {
                AppRouter.get().phoneLogin(null)
            } else if (viewModel.shutupStateLive.value == true) {
                LogUtil.log("当前处于禁言状态，不能发声")
                return@subscribe
            } else {
                layout_comment.setVisible(false)
                showInputMsgDialog()
            }
        }

        rv_chat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The list counts as scrolled to the bottom only when its last item is fully
                // visible. With an empty adapter both sides are -1, so an empty list counts as at
                // the bottom.
                isLastChatItemVisible =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() ==
                            (rv_chat.adapter?.let { it.itemCount - 1 } ?: 0)
                // Returning to the bottom flushes any messages held back while the user was
                // scrolled up.
                if (isLastChatItemVisible && cacheChatMsgList.isNotEmpty()) {
                    addCacheChatMsgs()
                }
            }
        })
        tv_msg_nofity.singleClick(1L).subscribe {
            addCacheChatMsgs()
            chatLayoutManager?.scrollToPositionWithOffset(chatMsgAdapter!!.itemCount - 1, 0)
            // The jump to the last item sets no scroll state here, so the flag is set by hand.
            // Later messages then append directly again.
            isLastChatItemVisible = true
        }
    }

    // 隐藏虚拟按键(全面屏手机)
    fun hideNavKey() {
        val decorView = window.decorView
        // Sticky immersive mode lets a swipe show the system bars briefly, then hides them again.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    override fun initView() {
        initInputView()
        initIMView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTime = System.currentTimeMillis()
        EyeProtectionManager.removeEyeProtectionLayer(this)
        // The screen stays on while in the room. onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.exitRoom()
        // Stay time is reported in whole seconds, truncated: 65400 ms becomes 65.
        val residenceTime = (System.currentTimeMillis() - enterTime)/1000
        val properties = mapOf(
            "live_status" to viewModel.liveStatus.toString(),
            "live_room_id" to viewModel.liveRoomId.toString(),
            "title" to "app直播",
            "\$event_duration" to residenceTime.toString()
        )
        StatisticManager.trackEvent("AppViewStay", properties)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventBus(message: String) {
        LogUtil.info(tag, "onEventBus1 $message")
        // After login, the room is entered again under the new user id. The IM group id may still
        // be null.
        if (message == "login_success") {
            val userId = UserInfoManager.getInstance().userInfo.getUserId()
            viewModel.enterRoom(userId,viewModel.stateLiveData.value?.imGroupId)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the page leaves the foreground, and onResume starts it again.
        player_view.stopPlay()
        mInputTextMsgDialog?.dismiss()
    }

    override fun onRestart() {
        super.onRestart()
        if (viewModel.stateLiveData.value?.isLiveIng == true) {
            presenter.inLiveRoom()
            viewModel.openHeartbeatTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        startPlayLive(viewModel.stateLiveData.value?.liveUrl)
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.stateLiveData.value?.isLiveIng == true) {
            // Leaving the room is reported and the heartbeat stops only while live. onRestart
            // reverses both.
            viewModel.closeHeartbeatTimer()
            presenter.outLiveRoom()
        }
    }

    override fun onTextSend(msg: String) {
        viewModel.sendIMMsg(msg, ChatMsgData.LIVE_MSG_TYPE_NORMAL)
    }

    private fun observeAudienceNum() {
        viewModel.audienceNum.observe(this) {
            tv_audience_num.text = getAudienceNum(it)
        }
    }

    private fun observeChatData() {
        viewModel.lastChatMsg.observe(this) {
            // The user's own normal message coming back confirms the send, so the input dialog is
            // told it succeeded.
            if (it.userId == UserInfoManager.getInstance().userInfo?.getUserId()) {
                if (it.type == ChatMsgData.LIVE_MSG_TYPE_NORMAL) {
                    mInputTextMsgDialog?.onSendSuccess()
                }
            }
            renderChatMsg(it)
        }
    }

    private fun observeLoading() {
        viewModel.showLoading.observe(this) {
            lay_loading.setVisible(it)
            if (it) {
                lay_live_status.setVisible(false)
            }
        }
    }

    private fun observeOrderData() {
        viewModel.lastOrderMsg.observe(this) {
            // The order list holds at most the latest order message. A null message leaves it
            // empty.
            orderList.clear()
            if (it != null) {
                orderAdapter?.notifyItemRemoved(0)
                orderList.add(it)
                orderAdapter?.notifyItemInserted(0)
            } else {
                orderAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun observeOrientation() {
        viewModel.onFirstFrameLiveListener = { width, height ->
            if (LiveNetConfig("", width, height, 0, 0, 0, 0).isLandScape()) {
                changePlayerSize(width, height)
            }
        }
    }

    private fun observeShutupState() {
        viewModel.shutupStateLive.observe(this) { isShutup: Boolean ->
            if (isShutup) {
                image_comment.setImageResource(R.mipmap.icon_live_banconment)
                tv_common.setText(R.string.you_have_been_banned_post)
            } else {
                image_comment.setImageResource(R.mipmap.icon_live_conment)
                tv_common.setText(R.string.you_can_common)
            }
        }
    }
}
