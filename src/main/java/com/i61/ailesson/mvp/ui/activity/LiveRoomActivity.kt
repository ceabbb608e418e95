/*
 * Runs the screen for one live-stream room. It reads the room id and hints from the launching
 * intent, asks the view model and presenter to load room info, and redraws the player, status
 * panel, product card, chat list and order banner from the view model's LiveData. The view model
 * holds the room state; the presenter is created in initData after the view model and is handed
 * it. The state observer and the lifecycle callbacks call the presenter's enter, leave and
 * heartbeat methods. Incoming chat goes into chatMsgList, or into a cache while the user is
 * scrolled away from the bottom, and products appear in a lazily built popup with a dimming mask
 * window behind it.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.ContextHolder
import com.braririo.util.StatusBarUtils
import com.braririo.util.extend.setMarginTop
import com.braririo.util.extend.setVisible
import com.braririo.util.extend.setWidthHeight
import com.braririo.util.extend.singleClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.ailesson.adapters.ChatMsgAdapter
import com.i61.ailesson.common.InputTextMsgDialog
import com.i61.ailesson.common.isDigit
import com.i61.ailesson.common.view.SmartRefreshHeaderView
import com.i61.ailesson.mvp.contract.LiveRoomContract
import com.i61.ailesson.mvp.presenter.LiveRoomPresenter
import com.i61.ailesson.mvp.ui.adapter.LiveItemAdapter
import com.i61.ailesson.mvp.viewmodel.LiveRoomViewModel
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.LiveStatus
import com.i61.aiutil.entity.net.response.ItemResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.BaseActivity
import com.i61.base.entity.ChatMsgData
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.EyeProtectionManager
import com.i61.base.util.UiUtils
import com.i61.cms.util.GlideUtil
import com.i61.live.player.data.LiveNetConfig
import com.i61.live.player.live.LivePlayerClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.Disposable

import java.math.BigDecimal

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.formatAmount

/**
 * The router opens the room through this path; startLiveRoom fills the extras that setIntentData
 * later reads.
 */
@Route(path = "/app/LiveRoomActivity")
class LiveRoomActivity : BaseActivity<LiveRoomPresenter>(), LiveRoomContract.View,
    InputTextMsgDialog.OnTextSendListener {
    /**
     * Each of these view properties runs findViewById again on every access instead of caching the
     * view, so they return views only once the activity_live_room layout is the content view.
     */
    private val bg_anchor: android.widget.LinearLayout get() = findViewById(R.id.bg_anchor)
    private val iv_avatar_anchor: com.i61.base.widget.RoundImageView get() = findViewById(R.id.iv_avatar_anchor)
    private val iv_live_close: android.widget.ImageView get() = findViewById(R.id.iv_live_close)
    private val tv_anchor_name: android.widget.TextView get() = findViewById(R.id.tv_anchor_name)
    private val tv_audience_num: android.widget.TextView get() = findViewById(R.id.tv_audience_num)
    private val lay_live_ing: android.view.View get() = findViewById(R.id.lay_live_ing)
    private val bg_coming: android.view.View get() = findViewById(R.id.bg_coming)
    private val player_view: com.i61.live.player.live.LivePlayerView get() = findViewById(R.id.player_view)
    private val lay_live_msg: android.view.View get() = findViewById(R.id.lay_live_msg)
    private val bg_item: android.view.View get() = findViewById(R.id.bg_item)
    private val frame_tv_input: android.widget.FrameLayout get() = findViewById(R.id.frame_tv_input)
    private val group_bottom_bar: androidx.constraintlayout.widget.Group get() = findViewById(R.id.group_bottom_bar)
    private val group_item: androidx.constraintlayout.widget.Group get() = findViewById(R.id.group_item)
    private val iv_item: com.makeramen.roundedimageview.RoundedImageView get() = findViewById(R.id.iv_item)
    private val layout_shutup: androidx.appcompat.widget.LinearLayoutCompat get() = findViewById(R.id.layout_shutup)
    private val rv_chat: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_chat)
    private val rv_order: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_order)
    private val tv_input: android.widget.TextView get() = findViewById(R.id.tv_input)
    private val tv_item_name: android.widget.TextView get() = findViewById(R.id.tv_item_name)
    private val tv_item_num: android.widget.TextView get() = findViewById(R.id.tv_item_num)
    private val tv_item_price: android.widget.TextView get() = findViewById(R.id.tv_item_price)
    private val tv_msg_nofity: android.widget.TextView get() = findViewById(R.id.tv_msg_nofity)
    private val lay_live_status: android.view.View get() = findViewById(R.id.lay_live_status)
    private val iv_status_remind: android.widget.ImageView get() = findViewById(R.id.iv_status_remind)
    private val tv_status_action: android.widget.TextView get() = findViewById(R.id.tv_status_action)
    private val tv_status_remind: android.widget.TextView get() = findViewById(R.id.tv_status_remind)
    private val v_one_third: android.view.View get() = findViewById(R.id.v_one_third)
    private val lay_loading: android.view.View get() = findViewById(R.id.lay_loading)
    private val cl_root: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_root)

    /**
     * Obtained in initViewModel through ViewModelProvider; as a lateinit it must be assigned
     * before setIntentData, initOrderView, trackElementClick or any observer body reads it.
     */
    private lateinit var viewModel: LiveRoomViewModel
    private var mHeartBeatDisposable: Disposable? = null
    private var mInputTextMsgDialog: InputTextMsgDialog? = null
    /**
     * Adapter for rv_order, which shows one order message at a time.
     */
    private var orderAdapter: ChatMsgAdapter? = null
    private var chatMsgAdapter: ChatMsgAdapter? = null
    private var liveItemAdapter: LiveItemAdapter? = null
    private var chatLayoutManager: LinearLayoutManager? = null

    // 最后一条消息是否可见
    private var isLastChatItemVisible = true
    /**
     * Wall-clock milliseconds taken in onCreate; onDestroy subtracts it to report how long the
     * user stayed.
     */
    private var enterTime = 0L
    /**
     * Non-null only while the dimming overlay is attached to the window manager, which makes a
     * second removeMask call do nothing.
     */
    var maskView: View? = null
    /**
     * Built once by the first renderItemsPop call; later item lists only refresh its adapter.
     */
    private var itemsPopup: PopupWindow? = null
    /**
     * Pull-to-refresh layout inside the items popup; renderItemsPop calls finishRefresh on it when
     * new items arrive.
     */
    var layout_refresh: SmartRefreshLayout? = null

    /**
     * Rows shown in rv_chat; the code appends to this list and then notifies chatMsgAdapter.
     */
    private val chatMsgList = mutableListOf<ChatMsgData>()
    /**
     * Messages received while the newest chat row is not fully visible; addCacheChatMsgs moves
     * them into chatMsgList, and their count drives tv_msg_nofity.
     */
    private val cacheChatMsgList = mutableListOf<ChatMsgData>()
    /**
     * Holds at most one message, because observeOrderData clears it before every add.
     */
    private val orderList = mutableListOf<ChatMsgData>()

    companion object {
        const val ROOM_ID = "roomId"
        const val AUDIENCE_NUM = "audience_num"
        const val SERVER_LIVE_STATUS = "server_live_status"
        const val PLAY_URL = "play_url"
        const val PAGE_SOURCE = "page_source"
        // Builds the intent with the context from ContextHolder but starts it from the given
        // context, so a null context launches nothing. Long and Int arguments left null are stored
        // as null extras, which setIntentData then reads back as -1.
        fun startLiveRoom(
            context: Context?,
            roomId: Long?,
            audienceNum: Long? = null,
            liveStatus: Int? = null,
            playUrl: String? = null,
            pageSource: String = "首页"
        ) {
            val intent = Intent(ContextHolder.getContext(), LiveRoomActivity::class.java).apply {
                putExtra(ROOM_ID, roomId)
                putExtra(AUDIENCE_NUM, audienceNum)
                putExtra(SERVER_LIVE_STATUS, liveStatus)
                putExtra(PLAY_URL, playUrl)
                putExtra(PAGE_SOURCE, pageSource)
            }
            context?.startActivity(intent)
        }
    }

    override fun initEvents() {
        // The action button's meaning depends on the current state. An error always wins and
        // reloads with playback. A finished room without replay closes the screen. Both the replay
        // case and any other state also reload with startPlay set to true.
        tv_status_action.singleClick(1).subscribe {
            viewModel.stateLiveData.value?.run {
                when {
                    //重新拉流
                    isError -> {
                        loadData(true)
                    }
                    /**
                     * 退出页面
                     */
                    lastLiveStatus == LiveStatus.LiveFinishWithoutReplay -> {
                        trackElementClick("退出房间")
                        finish()
                    }
                    /**
                     * 看重播
                     */
                    lastLiveStatus == LiveStatus.LiveFinishWithReplay -> {
                        trackElementClick("看重播")
                        loadData(true)
                    }
                    else -> {
                        loadData(true)
                    }
                }
            }
        }

        tv_item_num.singleClick(1).subscribe {
            /**
             * 埋点：商品面板
             */
            trackElementClick("商品面板")
            showItemsPop()
        }

        bg_item.singleClick(1).subscribe {
            // Takes the first product, the same one renderItemPop shows in the card, reports the
            // click, then hands that product's detail URL to the app router.
            val itemDetail = viewModel.stateLiveData.value?.items?.first()
            MarsUtil.clickItem(
                viewModel.liveStatus.toString(),
                viewModel.liveRoomId.toString(),
                itemDetail?.id.toString(),
                itemDetail?.goodsTitle,
                "1"
            )
            AppRouter.get().handle(itemDetail?.goodsDetailUrl)
        }
        iv_live_close.singleClick(1).subscribe {
            trackElementClick("返回")
            finish()
        }

        frame_tv_input.singleClick(1).subscribe {
            trackElementClick("聊天输入框")
            // Tourists are sent to phone login instead of the input box. Signed-in users who are
            // muted get only a log line, because return@subscribe leaves the handler before
            // showInputMsgDialog runs.
            if (UserInfoManager.getInstance().isTourist) {
                //游客登录
                AppRouter.get().phoneLogin(null)
            } else {
                viewModel.shutupStateLive.value?.let { shutUpNow ->
                    if (shutUpNow) {
                        LogUtil.log(tag, "当前处于禁言状态，不能发声")
                        return@subscribe
                    }
                }
                showInputMsgDialog()
            }

        }

        // Tracks whether the user sits at the bottom of the chat; only then do new messages go
        // straight into the list and auto-scroll.
        rv_chat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The user counts as at the bottom when the last fully visible row equals
                // itemCount - 1. With an empty list, findLastCompletelyVisibleItemPosition gives
                // -1 and itemCount - 1 is also -1, so the flag stays true. Reaching the bottom
                // also flushes any cached messages.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // 获取最后一个完全显示的itemPosition
                val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // 判断是否滑动到了最后一个item
                isLastChatItemVisible =
                    (lastItemPosition == (rv_chat.adapter?.let { it.itemCount - 1 } ?: 0))
                //如果显示了最后一条消息，并且缓存的消息不为空，把缓存消息也显示出来
                if (isLastChatItemVisible && cacheChatMsgList.isNotEmpty()) {
                    addCacheChatMsgs()
                }
            }
        })

        // Cached messages are appended first, so the scroll target itemCount - 1 includes them.
        // Setting the flag afterwards lets later messages render directly.
        tv_msg_nofity.singleClick(1).subscribe {
            addCacheChatMsgs()
            chatLayoutManager?.scrollToPositionWithOffset(chatMsgAdapter!!.itemCount - 1, 0)
            isLastChatItemVisible = true
        }

    }

    /**
     * Order matters here. The view model must exist before setIntentData sends the intent action.
     * The presenter must be created and given the view model before loadData and fetchLiveRoomHeat
     * call into it.
     */
    override fun initData() {
        initViewModel()
        setIntentData()

        presenter = LiveRoomPresenter(this)
        presenter.setViewModel(viewModel)
        loadData(true)

        presenter.fetchLiveRoomHeat()
    }

    /**
     * Makes the status bar transparent with light icons, then builds the input dialog, the chat
     * list and the order list.
     */
    override fun initView() {
        StatusBarUtils.setIconLightColor(window)
        // 状态栏透明和间距处理
        UiUtils.immersiveStatusBar(this, 0f)
        initInputView()
        initIMView()
        initOrderView()
    }

    private fun initIMView() {
        chatMsgAdapter = ChatMsgAdapter(this, LinearLayoutHelper(),false)
        chatMsgAdapter?.setNewData(chatMsgList)
        chatLayoutManager = LinearLayoutManager(this)
        rv_chat.adapter = chatMsgAdapter
        rv_chat.layoutManager = chatLayoutManager
    }

    private fun initInputView() {
        mInputTextMsgDialog = InputTextMsgDialog(this, R.style.InputDialog, false).apply {
            setmOnTextSendListener(this@LiveRoomActivity)
        }
        // Restores the bottom bar and anchor header that showInputMsgDialog hid; the product count
        // badge returns only if the popup adapter already has items.
        mInputTextMsgDialog?.setOnDismissListener {
            group_bottom_bar.setVisible(true)
            bg_anchor.setVisible(true)
            tv_item_num.setVisible(liveItemAdapter?.items.isNullOrEmpty().not())
        }
        // 监听键盘的高度
        mInputTextMsgDialog?.setmOnHeightChangeListener { visible, height ->
            if (visible) {
                // 键盘弹出，整体向上偏移
                lay_live_msg.animate().translationY(-height.toFloat()).setDuration(200).start()
            } else {
                // 键盘收起，返回原位
                lay_live_msg.animate().translationY(0f).setDuration(200).start()
            }
        }
    }

    /**
     * The view model's orderAnimateTime sets the slide-in duration and removal takes 1000 ms;
     * these animations play because observeOrderData uses item-level notifications.
     */
    private fun initOrderView() {
        orderAdapter =  ChatMsgAdapter(this, LinearLayoutHelper(),false)
        orderAdapter?.setNewData(orderList)
        rv_order.apply {
            adapter = orderAdapter
            layoutManager = LinearLayoutManager(this@LiveRoomActivity)
            val valueAdd = SlideInLeftAnimator()
            valueAdd.addDuration = viewModel.orderAnimateTime.toLong()
            valueAdd.removeDuration = 1000
            itemAnimator = valueAdd
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(LiveRoomViewModel::class.java)
        viewModel.onCreate()

        // Each emission toggles the live and status layouts, then every render method decides from
        // the same state whether it has work to do.
        viewModel.stateLiveData.observe(this) { state ->
            lay_live_ing.setVisible(state.isLiveIng)
            lay_live_msg.setVisible(state.isLiveIng)
            lay_live_status.setVisible(state.statusViewVisible)
            bg_coming.setVisible(state.statusViewVisible)

            renderLiveIngView(state.isLiveIng, state.liveUrl, state.items)
            renderLiveStatusView(
                state.isLiveIng || state.isError,
                state.statusViewVisible,
                state.statusViewProperty
            )
            renderTopBar(state.anchorAvatarUrl, state.anchorName)

            // 直播中且心跳未开启时，进入直播间并开启心跳
            if (state.isLiveIng) {
                // Enters the room and starts the heartbeat only while the view model holds no
                // heartbeat disposable, so repeated live emissions do not enter the room again.
                // onStop and onRestart cover the background round trip.
                viewModel.mHeartBeatDisposable ?: let {
                    presenter.inLiveRoom()
                    viewModel.openHeartbeatTimer()
                }
            }
        }

        //网络重连
        viewModel.isDisconnect.observe(this, { shouldLoadData ->
            if (shouldLoadData) {
                // After a network reconnect, room info is fetched again without restarting
                // playback.
                loadData(false)
            }
        })

        viewModel.isBeatLiveRoom.observe(this, { shouldBeatLiveRoom ->
            if (shouldBeatLiveRoom) {
                // The view model signals when a heartbeat is due; the presenter sends it.
                presenter.beatLiveRoom()
            }
        })

        observeChatData()
        observeOrderData()
        observeOrientation()
        observeAudienceNum()
        observeLoading()
        observeShutupState()
    }

    private fun observeAudienceNum() {
        viewModel.audienceNum.observe(this) {
            tv_audience_num.text = getAudienceNum(it)
        }
    }

    /**
     * Counts under 10,000 print as they are. Up to 99,999, the count is shown in units of ten
     * thousand with one decimal: 12345 → 1.2345 → "1.2w". Larger counts drop the decimals: 123456
     * → 12.3456 → "12w". Dividing by 10000 always terminates, so divide without a scale returns an
     * exact value.
     */
    private fun getAudienceNum(num: Long) = when {
        num < 10000 -> String.format("| %s", num)
        num < 100000 -> String.format(
            "| %.1fw",
            BigDecimal.valueOf(num).divide(BigDecimal(10000L))
        )
        else -> String.format("| %.0fw", BigDecimal.valueOf(num).divide(BigDecimal(10000L)))
    }

    /**
     * startPlay tells the view model whether the next state should start the player, which
     * renderLiveIngView reads back as viewModel.startPlay; the presenter then fetches room info.
     */
    private fun loadData(startPlay: Boolean) {
        viewModel.startLoadData(startPlay)
        presenter.fetchLiveRoomInfo()
    }

    private fun observeChatData() {
        // When the user's own normal-type message comes back, the send has succeeded, so the
        // dialog's onSendSuccess runs. Every message, whatever its type, still goes to
        // renderChatMsg.
        viewModel.lastChatMsg.observe(this) { msgData ->
            // 如果是自己发的消息，需要把输入面板清空
            if (msgData.userId == UserInfoManager.getInstance().userInfo?.userId
                && msgData.type == ChatMsgData.LIVE_MSG_TYPE_NORMAL
            ) {
                mInputTextMsgDialog?.onSendSuccess()
            }
            renderChatMsg(msgData)
        }
    }

    private fun observeLoading() {
        // Showing loading hides the status panel so the two do not overlap; hiding loading leaves
        // the panel to the state observer.
        viewModel.showLoading.observe(this) {
            lay_loading.setVisible(it)
            if (it) {
                // 显示 loading 时隐藏直播状态视图
                lay_live_status.setVisible(false)
            }
        }
    }

    private fun observeOrderData() {
        // Replaces the single order message. The list is cleared, then a remove at 0 followed by
        // an insert at 0 lets rv_order's animator slide the old row out and the new one in. A null
        // message leaves the list empty, and the full refresh clears the row.
        viewModel.lastOrderMsg.observe(this) { msgData ->
            orderList.clear()
            //直播间显示一条订单消息
            if (msgData != null) {
                orderAdapter?.notifyItemRemoved(0)
                orderList.add(msgData)
                orderAdapter?.notifyItemInserted(0)
            } else {
                orderAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun observeOrientation() {
        // Two sources can report a landscape stream: the network config and the player's first
        // frame. Both resize the player only for landscape, so portrait streams keep the layout's
        // size.
        viewModel.onLandScapeLive.observe(this, { config ->
            config ?: return@observe
            if (config.isLandScape) {
                changePlayerSize(config.width ?: 0, config.height ?: 0)
            }
        })

        // Width and height are wrapped in a LiveNetConfig only to reuse its isLandScape check.
        viewModel.onFirstFrameLiveListener = { width, height ->
            val playerConfig = LiveNetConfig("", width, height, 0, 0, 0, 0)
            if (playerConfig.isLandScape) {
                changePlayerSize(width, height)
            }
        }
    }

    /**
     * Moves all cached messages into the visible list in arrival order. Because the cache is now
     * empty, renderChatNotifyView hides the notice before the adapter refreshes.
     */
    private fun addCacheChatMsgs() {
        chatMsgList.addAll(cacheChatMsgList)
        cacheChatMsgList.clear()
        renderChatNotifyView()
        chatMsgAdapter?.notifyDataSetChanged()
    }

    /**
     * Adds a full-screen, half-transparent black panel window on the activity's token;
     * showItemsPop opens the popup right after, so the panel sits behind it. The back key on the
     * mask, or dismissing the popup, removes it.
     */
    private fun addMask(binder: IBinder) {
        val lp = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            format = PixelFormat.TRANSLUCENT
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            token = binder
        }

        maskView = View(context).apply {
            setBackgroundColor(0x7F000000)
            fitsSystemWindows = false
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeMask()
                    return@setOnKeyListener true
                }
                false
            }
        }
        windowManager.addView(maskView, lp)
    }

    private fun removeMask() {
        maskView?.let {
            // Detaches the overlay synchronously; clearing the field afterwards keeps later calls
            // from touching the window manager.
            windowManager.removeViewImmediate(it)
            maskView = null
        }
    }

    /**
     * Places the reference line a third of the app screen height plus 30 dp above the bottom. For
     * example, a 2400 px app height at density 3 gives 800 + 90 = 890 px.
     */
    private fun changeReferLineParams() {
        val params = v_one_third.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = ScreenUtils.getAppScreenHeight() / 3 + UiUtils.dp2px(30f)
        v_one_third.layoutParams = params
    }

    /**
     * At the bottom, the message is appended and the list scrolls to show it. Otherwise it is
     * cached and a count notice appears, so the reader's position is not moved.
     */
    private fun renderChatMsg(lastMsgData: ChatMsgData) {
        LogUtil.debug("LiveIMService", "renderChatMsg")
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
        // The notice shows only when the user is away from the bottom and the cache is not empty;
        // its text is new_live_msg formatted with the cache size.
        tv_msg_nofity.setVisible(!isLastChatItemVisible && cacheChatMsgList.size != 0)
        tv_msg_nofity.text = String.format(
            getString(R.string.new_live_msg),
            cacheChatMsgList.size
        )
    }

    /**
     * Fits the player height to the video's aspect at the current view width and pins the player
     * 128 dp below the root's top. Example: width 1080 px with a 1920x1080 video gives 1080 /
     * 1.777… = 607 px. A zero dimension falls back to 210 dp.
     */
    private fun changePlayerSize(videoWidth: Int, videoHeight: Int) {
        val params = player_view?.layoutParams as ConstraintLayout.LayoutParams
        val originPlayerHeight = UiUtils.dp2px(210f)
        val playerWidth = player_view.width
        if (videoWidth == 0 || videoHeight == 0) {
            params.height = originPlayerHeight
        } else {
            if (videoWidth > 0) {
                params.height =
                    (playerWidth / (videoWidth.toFloat() / videoHeight)).toInt()
            } else {
                params.height =
                    (originPlayerHeight * (videoWidth.toFloat() / videoHeight)).toInt()
            }
        }

        params.topToTop = R.id.cl_root
        params.topMargin = UiUtils.dp2px(128f)

        player_view.layoutParams = params

    }

    private fun renderItems(items: List<ItemResponse>) {
        // The card and the badge show only when there are items, and the badge also stays hidden
        // while the input dialog is open; the dialog's dismiss listener restores it.
        group_item.setVisible(items.isNotEmpty())
        tv_item_num.setVisible(
            items.isNotEmpty() &&
                    mInputTextMsgDialog?.isShowing != true
        )
        // The card shows the first item, the badge shows the item count, and the popup receives
        // the full list.
        items.takeUnless { it.isEmpty() }?.run {
            val first = items.first()
            tv_item_num.text = items.size.toString()
            renderItemPop(first)
            renderItemsPop(items)
        }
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
     * The first call builds the popup and its list. Later calls swap the data and end the
     * pull-to-refresh spinner. A pull-to-refresh calls loadData(false), and the new state flows
     * back here.
     */
    private fun renderItemsPop(items: List<ItemResponse>) {
        if (itemsPopup != null) {
            liveItemAdapter?.setNewData(items)
            layout_refresh?.finishRefresh()
        } else {
            val popView = View.inflate(this, R.layout.popup_items_live, null)
            val rv_items = popView.findViewById<RecyclerView>(R.id.rv_items)
            layout_refresh = popView.findViewById(R.id.layout_refresh)
            layout_refresh?.setEnabled(true)//是否启用下拉刷新功能
            layout_refresh?.setOnRefreshListener {
                loadData(false)
            }
            layout_refresh?.setRefreshHeader(SmartRefreshHeaderView(context))//设置下拉刷新Header

            // The popup spans the full width with content height. It uses a transparent background
            // with outside touch enabled, and dismissing it also removes the mask.
            itemsPopup = PopupWindow(
                popView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            itemsPopup?.apply {
                //设置动画
                animationStyle = R.style.ActionSheetDialogAnimation
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setOnDismissListener {
                    removeMask()
                }
            }
            // The adapter gets the room id and live status as strings through setLiveInfo.
            liveItemAdapter = LiveItemAdapter(
                this,
                LinearLayoutHelper(),
                items
            ).apply { setLiveInfo(viewModel.liveRoomId.toString(), viewModel.liveStatus.toString()) }
            rv_items.adapter = liveItemAdapter
            rv_items.layoutManager = LinearLayoutManager(this)

            itemsPopup?.isOutsideTouchable = true
        }
    }

    /**
     * Runs on the main thread. On "login_success" it rejoins the IM group with the newly logged-in
     * user id and the current state's imGroupId, which is null while no state exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventBus(message: String) {
        LogUtil.info(tag, "onEventBus1 $message")
        if (message == "login_success") {
            val userId = UserInfoManager.getInstance().userInfo.userId
            val room = viewModel.stateLiveData.value
            viewModel.enterRoom(userId, room?.imGroupId)
        }
    }

    //直播中时配置播放器并渲染商品
    private fun renderLiveIngView(isLiveIng: Boolean, liveUrl: String?, items: List<ItemResponse>) {
        // Non-live states leave the player and products untouched.
        if (!isLiveIng) return

        // A new player config, with the view model as listener, is set on every live emission;
        // playback starts only if the latest loadData asked for it.
        player_view.setConfig(
            LivePlayerClient.LivePlayerBuilder().run {
                setListener(viewModel)
                build()
            }
        )

        if (viewModel.startPlay) {
            startPlayLive(liveUrl)
        }
        renderItems(items)
    }

    private fun renderLiveStatusView(
        showChat: Boolean,
        statusViewVisible: Boolean,
        statusViewProperty: LiveRoomViewModel.StatusViewProperty
    ) {

        // The panel is filled only while visible. A numeric statusRemindImg is loaded as a
        // resource id at 104*2 by 74*2. Any other value is loaded as a rounded picture on a white
        // rounded background at 66*2 square.
        if (!statusViewVisible) return

        val statusRemindImg = statusViewProperty.statusRemindImg
        if (statusRemindImg != null && statusRemindImg.isDigit()) {
            iv_status_remind.background = null
            iv_status_remind.scaleType = ImageView.ScaleType.FIT_CENTER
            iv_status_remind.setWidthHeight(104f * 2, 74f * 2)
            tv_status_remind.setMarginTop(9f)
            GlideUtil.loadPicture(iv_status_remind, statusRemindImg.toInt())
        } else {
            iv_status_remind.background = getDrawable(R.drawable.bg_ffffff_round_16)
            iv_status_remind.setWidthHeight(66f * 2, 66f * 2)
            tv_status_remind.setMarginTop(13f)
            GlideUtil.loadDefaultRoundedPicture(iv_status_remind, statusRemindImg, 12)
        }

        // An action label exactly three characters long gets the smaller 128 by 44 button; every
        // other length gets 168 by 48.
        if (getString(statusViewProperty.statusActionText).length == 3) {
            tv_status_action.setWidthHeight(128f, 44f)
        } else {
            tv_status_action.setWidthHeight(168f, 48f)
        }

        tv_status_remind.text = getString(statusViewProperty.statusRemindText)
        tv_status_action.text = getString(statusViewProperty.statusActionText)
        tv_status_action.setVisible(statusViewProperty.statusActionVisible)
        // The reference line shows while live or in error, then is repositioned by
        // changeReferLineParams.
        v_one_third.setVisible(showChat)

        changeReferLineParams()
    }

    /**
     * Fills the header with the anchor's name, using default_anchor_name as the fallback resource,
     * and loads the avatar with a default photo resource.
     */
    private fun renderTopBar(anchorAvatarUrl: String?, anchorName: String?) {
        tv_anchor_name.text =
            UiUtils.getString(anchorName, R.string.default_anchor_name)
        GlideUtil.loadPicture(iv_avatar_anchor, anchorAvatarUrl, R.mipmap.img_default_photo_gubi)
    }

    /**
     * Missing extras default to -1 for the id, count and status, and to "首页" for the page source.
     * All four reach the view model as one GetIntentSuccess action.
     */
    private fun setIntentData() {
        val roomId = intent.getLongExtra(ROOM_ID, -1)
        val audienceNum = intent.getLongExtra(AUDIENCE_NUM, -1)
        val serverLiveStatus = intent.getIntExtra(SERVER_LIVE_STATUS, -1)
        val pageSource = intent.getStringExtra(PAGE_SOURCE) ?: "首页"
        viewModel.sendAction(
            LiveRoomViewModel.Action.GetIntentSuccess(
                roomId,
                audienceNum,
                serverLiveStatus,
                pageSource
            )
        )
    }

    /**
     * INVISIBLE keeps the bottom bar's space reserved while it is hidden. The dialog is widened to
     * the full screen width and asks the soft keyboard to show.
     */
    private fun showInputMsgDialog() {
        group_bottom_bar.visibility = View.INVISIBLE
        bg_anchor.setVisible(false)
        tv_item_num.setVisible(false)
        val defaultDisplay = windowManager.defaultDisplay // 获取屏幕宽、高用
        val lp: WindowManager.LayoutParams? = mInputTextMsgDialog?.window?.attributes
        lp?.width = defaultDisplay.width // 宽度设置为屏幕
        mInputTextMsgDialog?.window?.attributes = lp

        mInputTextMsgDialog?.setCancelable(true)
        //设置软键盘自动弹出
        mInputTextMsgDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog?.show()
    }

    /**
     * The mask is added before the popup so it sits beneath it; then data reloads without
     * restarting playback, which refreshes the products.
     */
    private fun showItemsPop() {
        val windowToken = cl_root.windowToken
        addMask(windowToken)
        itemsPopup?.showAtLocation(cl_root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        loadData(false)
    }

    //启动liveplayer sdk拉取直播流
    private fun startPlayLive(url: String?) {
        // A null URL is ignored, and nothing plays unless the current state is live, which covers
        // onResume after the room has ended.
        url?.let {
            //非直播中不播放
            if (viewModel.stateLiveData.value?.isLiveIng != true) return
            player_view.startPlay(it)
        }
    }

    /**
     * Sends a $AppClick event tagged with the live status, room id, a fixed page title and the
     * tapped element's name.
     */
    private fun trackElementClick(contentName: String) {
        StatisticManager.trackEvent(
            "\$AppClick", mutableMapOf(
                "live_status" to viewModel.liveStatus.toString(),
                "live_room_id" to viewModel.liveRoomId.toString(),
                "\$title" to "app直播",
                "\$element_content" to contentName
            )
        )
    }

    /**
     * Removes the eye-protection layer and keeps the screen on while the room is open; onDestroy
     * clears the flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTime = System.currentTimeMillis()
        EyeProtectionManager.removeEyeProtectionLayer(this)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.exitRoom()
        // Stay time in whole seconds: 95,400 ms gives 95.
        val remainTime = (System.currentTimeMillis() - enterTime) / 1000
        StatisticManager.trackEvent(
            "AppViewStay",
            mapOf(
                "live_status" to viewModel.liveStatus.toString(),
                "live_room_id" to viewModel.liveRoomId.toString(),
                "title" to "app直播",
                "\$event_duration" to remainTime.toString()
            )
        )
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Stops the player and closes the input dialog; onResume restarts playback from the stored
     * liveUrl.
     */
    override fun onPause() {
        super.onPause()
        player_view.stopPlay()
        mInputTextMsgDialog?.dismiss()
    }

    /**
     * Counterpart of onStop: after returning, the room is entered again and the heartbeat
     * restarts, but only if the state is still live.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.stateLiveData.value?.run {
            if (this.isLiveIng) {
                presenter.inLiveRoom()
                viewModel.openHeartbeatTimer()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.stateLiveData.value?.liveUrl?.let {
            startPlayLive(it)
        }
    }

    /**
     * While live, leaving the foreground stops the heartbeat and tells the presenter the user left
     * the room.
     */
    override fun onStop() {
        super.onStop()
        viewModel.stateLiveData.value?.run {
            if (isLiveIng) {
                viewModel.closeHeartbeatTimer()
                presenter.outLiveRoom()
            }
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_live_room, null)
    }

    /**
     * Only sends the text; the input is cleared later, when the user's own message comes back
     * through observeChatData.
     */
    override fun onTextSend(msg: String) {
        //IM发出文本消息
        viewModel.sendIMMsg(msg, ChatMsgData.LIVE_MSG_TYPE_NORMAL)
    }

    private fun observeShutupState() {
        // Swaps the input box for the muted notice; the frame_tv_input click handler checks the
        // same LiveData before opening the dialog.
        viewModel.shutupStateLive.observe(this) { shutUp: Boolean ->
            if (shutUp) {
                tv_input.visibility = View.GONE
                layout_shutup.visibility = View.VISIBLE
            } else {
                tv_input.visibility = View.VISIBLE
                layout_shutup.visibility = View.GONE
            }
        }
    }

}
