/*
 * Base screen that wraps a subclass's content view in a shared layout with a status-bar strip, a
 * title bar, a title container and a floating back button, then styles them. onCreate fixes the
 * call order: initData, initIntentParams, createContentView, optional extra views, layout binding,
 * applyStatusBarStyle, initView, initEvents, then the eye-protection overlay. Title and status-bar
 * helpers all work on the view fields bound in onCreate, so they are only usable after that point.
 * The screen also registers with the default EventBus for the blue-filter message, forwards pause
 * and resume to StatisticManager, and reports clicks through one shared placeholder view.
 */
package com.i61.base.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IPresenter;
import com.i61.base.mvp.ViewBinder;
import com.i61.base.uiframework.R;
import com.i61.base.util.BitmapUtil;
import com.i61.base.util.EyeProtectionManager;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.view.SystemBarUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity<P extends IPresenter> extends RxAppCompatActivity implements BaseView, ScreenAutoTracker {

	/**
	 * TAG
	 */
	public final String tag = this.getClass().getSimpleName();

	/**
	 * Intent-extra key constant; this class never reads it itself.
	 */
	public static final String IS_NOT_ADD_ACTIVITY_LIST = "is_add_activity_list";

	/**
	 * Only used here to be destroyed and then cleared in onDestroy.
	 */
	public P presenter;
	public ViewGroup rootView;

	/**
	 * 可视化埋点
	 */
	public View mView;

	public ViewGroup baseView;
	public ImageView titleBackButton;
	public TextView titleText;
	public ImageView titleRightIcon1;
	private ViewGroup mVTitleContainer;
	public ImageView titleRightIcon2;
	public TextView titleRightText;
	public TextView leftTitleText;
	public View titleBar;
	public ImageView transparentBackButton;
	/**
	 * 期望的布局
	 */
	public View contentView;

	/**
	 * 导航键类型
	 * <p>
	 * 0 <<  back
	 * <p>
	 * 1 <<  close
	 */
	public int navigationMode = 0;

	/**
	 * 显示逻辑：
	 * 1 透明背景+ （图标白色 ），白色文字
	 * 2 透明背景+ （图标白色 ），黑色文字
	 * 其他 白色背景+ （图标后退暗色 ），黑色文字
	 */
	public int styleMode = 0;

	/**
	 * Strip above the title whose visibility, background and height are changed by the apply*Title
	 * methods, mockStatusBar and setTransparentMode.
	 */
	public View statusBarView;

	@Override
	public Context getContext() {
		return this;
	}


	/**
	 * 子类初始化itemview添加在contentView中
	 *
	 * @return
	 */
	public abstract View createContentView();


	@Override
	public void launchActivity(Intent intent) {

	}

	@Override
	public void killMyself() {

	}

	public abstract void initEvents();

	public abstract void initView();

	public abstract void initData();

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public final void showMessage(String message) {
		// Null and empty messages are dropped, so no blank toast is shown.
		if (getContext() != null && ObjectUtils.isNotEmpty(message)) {
			ToastUtil.showCenter(getContext(), message);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void requestFailed(int stateCode, String errorMsg) {

	}

	@Override
	public void onNetworkFailUI() {
		ViewBinder.attachView(this);
	}

	@Override
	public void showPayAttentionPurchaseUI() {
		ViewBinder.detachView(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Guarded because the default EventBus throws when the same subscriber is registered
		// twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Runs before initIntentParams and before any view exists, so subclass initData must not
		// touch the title or content views.
		initData();
		initIntentParams(savedInstanceState);
		contentView = createContentView();

		// The extra view is nested inside contentView itself, and only when contentView is a
		// ViewGroup.
		View extraView = createExtraContentView(LayoutInflater.from(this),contentView,savedInstanceState);
		if (extraView != null) {
			attachContentView(extraView);
		}

		// Inflated with a null parent, so the root's layout params come from setContentView.
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_base_activity, null);
		baseView = rootView.findViewById(R.id.base_view);
		baseView.addView(contentView);
		setContentView(rootView);
		statusBarView = rootView.findViewById(R.id.statusBarView);

		transparentBackButton = rootView.findViewById(R.id.transparent_back);

		mVTitleContainer = rootView.findViewById(R.id.v_title_container);

		titleBar = rootView.findViewById(R.id.view_common_title);
		titleBackButton = titleBar.findViewById(R.id.title_back);
		leftTitleText = titleBar.findViewById(R.id.title_left_text);
		titleText = titleBar.findViewById(R.id.title_content);
		titleRightIcon1 = titleBar.findViewById(R.id.title_right1);
		titleRightIcon2 = titleBar.findViewById(R.id.title_right2);
		titleRightText = titleBar.findViewById(R.id.title_right_text);
		// A non-null custom title view always hides the standard title bar, even when it already
		// has a parent and is therefore not added here.
		if (mVTitleContainer != null) {
			//允许自定义标题栏，默认需要设置标题，如果无需标题，修改此处
			View titleExtraView = createTitleExtraView(LayoutInflater.from(this), mVTitleContainer, savedInstanceState);
			if (titleExtraView != null) {
				//只有定制的标题View没有父控件的时候才添加到mVTitleContainer中去
				if (titleExtraView.getParent() == null && mVTitleContainer != null) {
					mVTitleContainer.addView(titleExtraView);
				}

				if (titleBar != null) {
					titleBar.setVisibility(View.GONE);
				}
			}
		}

		// Runs before initView, so a subclass can restyle the title in initView and its changes
		// are kept.
		applyStatusBarStyle();

		initView();
		initEvents();

		// 护眼模式检查
		applyEyeProtection();
	}

	/**
	 * 初始化Intent携带的参数
	 */
	public void initIntentParams(Bundle savedInstanceState) {

	}

	public void initTitle(TitleBuilder builder) {

	}


	public final void showTitle() {
		titleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Base64图片转为Bitmap
	 */
	public void setRightIcon1(String base64, View.OnClickListener onClickListener) {
		// The Base64 string is decoded by BitmapUtil; the icon is made visible and clickable
		// whatever the decode returns.
		titleRightIcon1.setImageBitmap(BitmapUtil.base642Bitmap(base64));
		titleRightIcon1.setVisibility(View.VISIBLE);
		titleRightIcon1.setOnClickListener(onClickListener);
	}

	/**
	 * Base64图片转为Bitmap
	 */
	public void setRightIcon2(String base64, View.OnClickListener onClickListener) {
		titleRightIcon2.setImageBitmap(BitmapUtil.base642Bitmap(base64));
		titleRightIcon2.setVisibility(View.VISIBLE);
		titleRightIcon2.setOnClickListener(onClickListener);
	}

	/**
	 * 设置右文字
	 *
	 * @param text
	 * @param color
	 * @param rightClick
	 */
	public void setRightText(String text, String color, View.OnClickListener rightClick) {
		titleRightText.setText(text);
		// A bad or null color string is only logged; the text and click listener are still
		// applied.
		try {
			titleRightText.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
			LogUtil.log("setRightTv color failed: " + e.getMessage());
		}
		titleRightText.setOnClickListener(rightClick);
	}

	/**
	 * 用后退图标替换关闭图标
	 */
	public void useBackIcon() {
		navigationMode = 0;
		titleBackButton.setImageResource(R.mipmap.btn_nav_back);
		transparentBackButton.setImageResource(R.mipmap.btn_nav_back);
	}

	/**
	 * 用关闭图标替换后退图标
	 */
	public void useCloseIcon() {
		navigationMode = 1;
		titleBackButton.setImageResource(R.mipmap.btn_nav_close);
		transparentBackButton.setImageResource(R.mipmap.btn_nav_close);
	}

	/**
	 * Dropping the BELOW rule lets the content extend under the now transparent title and status
	 * bar, and white icons and text are used to stand out on it.
	 */
	public void applyTransparentTitle() {
		statusBarView.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseView.getLayoutParams();
		layoutParams.removeRule(RelativeLayout.BELOW);
		baseView.setLayoutParams(layoutParams);

		titleBar.setBackgroundResource(android.R.color.transparent);
		statusBarView.setBackgroundResource(android.R.color.transparent);

		transparentBackButton.setImageResource(R.mipmap.btn_nav_white);
		titleBackButton.setImageResource(R.mipmap.btn_nav_white);
		titleText.setTextColor(Color.WHITE);
		titleRightText.setTextColor(Color.WHITE);
	}

	public void applyWhiteTitle() {
		statusBarView.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseView.getLayoutParams();
		// Puts the content below the title container again, undoing applyTransparentTitle.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.v_title_container);
		baseView.setLayoutParams(layoutParams);

		titleBar.setBackgroundResource(R.color.white);
		statusBarView.setBackgroundResource(R.color.white);

		titleText.setTextColor(0xff222326);
		titleRightText.setTextColor(0xff222326);

		transparentBackButton.setImageResource(R.mipmap.btn_nav_back);
		titleBackButton.setImageResource(R.mipmap.btn_nav_back);
	}

	/**
	 * The same resource id is used for the title and the status strip backgrounds, so a color
	 * resource id works here too, as applyStatusBarStyle passes one.
	 */
	public void applyColoredTitle(@DrawableRes int bgRes) {
		statusBarView.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.v_title_container);
		baseView.setLayoutParams(layoutParams);

		titleBar.setBackgroundResource(bgRes);
		statusBarView.setBackgroundResource(bgRes);

		titleText.setTextColor(0xff222326);
		titleRightText.setTextColor(0xff222326);

		transparentBackButton.setImageResource(R.mipmap.btn_nav_white);
		titleBackButton.setImageResource(R.mipmap.btn_nav_white);
	}

	public void setBackIcons(@DrawableRes int res) {
		titleBackButton.setImageResource(res);
		transparentBackButton.setImageResource(res);
	}

	/**
	 * Mapping of styleMode: 1 gives a transparent bar with white text, 2 a transparent bar with
	 * dark text, anything else a white bar; in each case navigationMode 1 picks a close icon and
	 * any other value a back icon.
	 */
	private void updateStyle() {
		switch (styleMode) {
			case 1:
				applyTransparentTitle();
				titleText.setTextColor(Color.WHITE);
				titleRightText.setTextColor(Color.WHITE);

				if (navigationMode != 1) {
					transparentBackButton.setImageResource(R.mipmap.btn_nav_white);
					titleBackButton.setImageResource(R.mipmap.btn_nav_white);
				} else {
					transparentBackButton.setImageResource(R.mipmap.btn_nav_close_white);
					titleBackButton.setImageResource(R.mipmap.btn_nav_close_white);
				}
				break;
			case 2:
				applyTransparentTitle();
				titleText.setTextColor(0xff222326);
				titleRightText.setTextColor(0xff222326);

				if (navigationMode != 1) {
					transparentBackButton.setImageResource(R.mipmap.btn_nav_white);
					titleBackButton.setImageResource(R.mipmap.btn_nav_white);
				} else {
					transparentBackButton.setImageResource(R.mipmap.btn_nav_close_white);
					titleBackButton.setImageResource(R.mipmap.btn_nav_close_white);
				}
				break;
			default:
				applyWhiteTitle();
				titleText.setTextColor(0xff222326);
				titleRightText.setTextColor(0xff222326);

				if (navigationMode != 1) {
					transparentBackButton.setImageResource(R.mipmap.btn_nav_back);
					titleBackButton.setImageResource(R.mipmap.btn_nav_back);
				} else {
					transparentBackButton.setImageResource(R.mipmap.btn_nav_close);
					titleBackButton.setImageResource(R.mipmap.btn_nav_close);
				}
				break;
		}
	}


	/**
	 * The left button first runs the caller's listener, if any, then always finishes the screen;
	 * with a null listener it only finishes. viewBgColor needs a color int, so the white resource
	 * is resolved first.
	 */
	public void setupTitle(TitleBuilder builder, String title, View.OnClickListener leftClick) {
		showTitle();
		builder.centerText(title)
				.leftText("")
				.leftDrawablePadding(0, 0, 0, 0)
				.leftDrawable(R.mipmap.btn_nav_back, dp2px(32), dp2px(32))
				.viewBgColor(getResources().getColor(R.color.white))
				.leftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (leftClick != null) {
							leftClick.onClick(v);
						}
						finish();
					}
				});
	}

	/**
	 * Converts dp to pixels with the display density and truncates, e.g. 32 dp at density 2.0
	 * gives 64 px and at 1.5 gives 48 px.
	 */
	private int dp2px(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * 子类根据需求有选择的实现
	 *
	 * @return
	 */
	@Nullable
	public View createTitleExtraView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * 子类根据需求有选择的实现
	 *
	 * @return
	 */
	@Nullable
	public View createExtraContentView(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
		return null;
	}


	/**
	 * Sets a fixed id on the extra view and fills the parent with it; if contentView is not a
	 * ViewGroup, nothing is attached.
	 */
	public void attachContentView(View contentExtraView) {
		contentExtraView.setId(R.id.content_view);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		if (contentView instanceof ViewGroup) {
			ViewGroup childView = ((ViewGroup) contentView);
			childView.addView(contentExtraView, layoutParams);
		}
	}


	/**
	 * @param showStatusBar 是否显示模拟状态栏
	 * @param color         模拟状态栏的背景色
	 */
	public void mockStatusBar(boolean showStatusBar, int color) {
		// When the strip is hidden its height stays 0, so it takes up no space even if its
		// visibility is changed again later.
		int height = 0;

		if (showStatusBar) {
			height = BarUtils.getStatusBarHeight();
			statusBarView.setBackgroundColor(color);
		}
		statusBarView.setVisibility(showStatusBar ? View.VISIBLE : View.GONE);
		ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
		if (null != layoutParams) {
			layoutParams.height = height;
		}

	}

	/**
	 * 根据状态栏颜色设置状态栏和标题栏样式
	 */
	public void applyStatusBarStyle() {
		// The default getStatusBarColor of 0 and the white resource both take the white-title
		// path; any other resource id colors both the window status bar and the title bar.
		if (getStatusBarColor() == 0 || getStatusBarColor() == R.color.white) {
			StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, R.color.white);
			applyWhiteTitle();
		} else {
			StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, getStatusBarColor());
			applyColoredTitle(getStatusBarColor());
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LogUtil.log("onTrimMemory level:" + level + ",class:" + this.getClass().getSimpleName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log("onDestroy Activity:" + this.getClass().getSimpleName());
		// The presenter is told first, then the screen leaves EventBus, and only after that is the
		// reference cleared, so a second onDestroy skips the presenter.
		if (presenter != null) {
			presenter.onDestroy();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		this.presenter = null;
	}

	@Override
	public void finish() {
		super.finish();
		LogUtil.log("finish Activity:" + this.getClass().getSimpleName());
		// Set right after super.finish so the exit uses the fade-in and slide-out-right animations
		// instead of the default.
		BaseActivity.this.overridePendingTransition(R.anim.fade_in,
				R.anim.slide_out_right);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Applies only to starts that go through this override, giving the slide-in-right and
		// fade-out pair.
		BaseActivity.this.overridePendingTransition(R.anim.slide_in_right,
				R.anim.fade_out);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.log("onLowMemory: " + this.getClass().getSimpleName());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.log("onNewIntent Activity:" + this.getClass().getSimpleName());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResumeStatistic in onResume so page visits are tracked per resume and
		// pause.
		StatisticManager.onPauseStatistic(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		LogUtil.log("onRestart Activity:" + this.getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticManager.onResumeStatistic(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.log("onStart Activity:" + this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.log("onStop Activity:" + this.getClass().getSimpleName());
	}


	//订阅相关

	/**
	 * EventBus回调，主线程
	 *
	 * @param message
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(String message) {
		LogUtil.info(tag, "onEventBus1 " + message);
		handleBusEvent(message);
	}

	/**
	 * Only the blue-filter message is handled. The overlay is added when the filter is on and
	 * missing, or removed from the content frame when it is off and present; the status bar color
	 * is reapplied only when one of these changes happened. Finishing screens are skipped.
	 */
	public void handleBusEvent(String message) {
		/**
		 * 处理眼保健Filter状态改变的View的增减
		 */
		if ("blue_filter_changed".equals(message)) {
			boolean isOn = EyeProtectionManager.INSTANCE.isBlueFilterViewOn();
			if (!isFinishing()) {
				boolean eyeFlag = false;
				View decorView = this.getWindow().getDecorView();
				if (decorView != null) {
					View blueView = decorView.findViewById(R.id.blue_ray_filter_view);
					if (isOn) {
						if (blueView == null) {
							EyeProtectionManager.INSTANCE.addEyeProtectionLayer(this);
							eyeFlag = true;
						}
					} else {
						if (blueView != null && decorView instanceof ViewGroup) {
							View contentView = decorView
									.findViewById(android.R.id.content);
							if (contentView instanceof ViewGroup) {
								ViewGroup contentGroup = ((ViewGroup) contentView);
								contentGroup.removeView(blueView);
								eyeFlag = true;
							}
						}
					}
					if (eyeFlag) {
						// A non-zero getStatusBarColor is reused; 0 falls back to white, the same
						// rule as applyStatusBarStyle.
						if (getStatusBarColor() != 0) {
							StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, getStatusBarColor());
						} else {
							StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, R.color.white);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the overlay without first looking for one; handleBusEvent is where duplicates are
	 * checked for.
	 */
	public void applyEyeProtection() {
		if (EyeProtectionManager.INSTANCE.isBlueFilterViewOn()) {
			EyeProtectionManager.INSTANCE.addEyeProtectionLayer(this);
		}
	}

	public void clearLightStatusBar(int startMode) {
		// Only mode 0 acts: the status bar becomes black and the light-status-bar flag is cleared
		// with a bitwise mask, so the icons draw light while every other flag is kept.
		if (startMode == 0) {
			StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, R.color.black);
			getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

	}

	public void setStatusBarHidden(int startMode) {
		// Only mode 1 hides the status bar; any other value leaves it as it is.
		if (startMode == 1) {
			SystemBarUtils.hideStableStatusBar(this);
		}
	}


	public void setTransparentMode(int useTransparent) {
		// Mode 1 keeps only the floating back button; any other value shows the title bar and a
		// white status strip again.
		if (useTransparent == 1) {
			transparentBackButton.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
			statusBarView.setVisibility(View.GONE);
			statusBarView.setBackgroundResource(android.R.color.transparent);
		} else {
			transparentBackButton.setVisibility(View.GONE);
			titleBar.setVisibility(View.VISIBLE);
			statusBarView.setVisibility(View.VISIBLE);
			statusBarView.setBackgroundResource(android.R.color.white);
		}
	}

	/**
	 * 上报点击事件
	 *
	 * @param view
	 * @param key
	 * @param position
	 */
	public void trackAppClick(View view, String key, String position, String useTimes) {
		//可视化埋点
		if (null == mView) {
			// Uses the context of the first view passed in; later calls reuse this view even if
			// they come from other screens' views.
			this.mView = new View(view.getContext());
		}
		StatisticManager.trackViewAppClick(mView, key, position, useTimes);
	}

	/**
	 * 上报点击事件，支持Properties扩展字段
	 *
	 * @param view
	 * @param properties
	 */
	public void trackAppClickWithProperties(View view, JSONObject properties) {
		//可视化埋点
		if (null == mView) {
			this.mView = new View(view.getContext());
		}
		StatisticManager.trackViewAppClick(mView, properties);
	}

	/**
	 * Same as trackAppClick with no use-count value.
	 */
	public void trackAppClickSimple(View view, String key, String position) {
		trackAppClick(view, key, position, null);
	}

	/**
	 * 获取需要打印的埋点属性<br/>
	 * 更多属性请根据不同页面自行扩展
	 *
	 * @return
	 * @throws JSONException
	 */
	@Override
	public JSONObject getTrackProperties() throws JSONException {
		// Returns an empty object unless the starting intent carries a non-empty page_source
		// extra, which is then copied under the same key.
		JSONObject properties = new JSONObject();
		LogUtil.debug("getTrackProperties");

		String pageSource = getIntent().getStringExtra("page_source");
		if (!TextUtils.isEmpty(pageSource)) {
			LogUtil.debug("pageSource:" + pageSource);
			properties.put("page_source", pageSource);
		}

		return properties;
	}

	@Override
	public String getScreenUrl() {
		return null;
	}

	/**
	 * Subclasses return a color resource id; 0 means the white default in applyStatusBarStyle and
	 * handleBusEvent.
	 */
	@ColorRes
	public int getStatusBarColor() {
		return 0;
	}

	/**
	 * Inner builder that writes straight to the enclosing screen's title views, so it can only be
	 * used after onCreate has bound them; every method returns the builder for chaining.
	 */
	public class TitleBuilder {

		/**
		 * 标题右2点击
		 *
		 * @param
		 * @return
		 */
		public TitleBuilder right2ClickListener(View.OnClickListener listener) {
			titleRightIcon2.setOnClickListener(listener);
			return this;
		}

		/**
		 * 标题右2
		 *
		 * @param icon
		 * @return
		 */
		public TitleBuilder right2Drawable(@DrawableRes int icon) {
			titleRightIcon2.setImageResource(icon);
			titleRightIcon2.setVisibility(View.VISIBLE);
			return this;
		}

		/**
		 * 设置标题背景颜色
		 *
		 * @param colorResId
		 * @return
		 */
		public TitleBuilder viewBgColor(@ColorInt int colorResId) {
			// Despite the parameter name, the value is passed to setBackgroundColor and so must be
			// a resolved color int, not a resource id.
			titleBar.setBackgroundColor(colorResId);
			return this;
		}

		public TitleBuilder centerText(String text) {
			titleText.setText(text);
			titleText.setVisibility(View.VISIBLE);
			return this;
		}

		public TitleBuilder textSize(float textSize) {
			titleText.setTextSize(textSize);
			return this;
		}

		public TitleBuilder textColor(int textColor) {
			return this;
		}

		public TitleBuilder leftText(String text) {
			return this;
		}

		/**
		 * Only makes the back button visible; the icon argument is not applied to it.
		 */
		public TitleBuilder leftDrawable(@DrawableRes int leftIcon) {
			titleBackButton.setVisibility(View.VISIBLE);
			return this;
		}

		public TitleBuilder leftDrawable(@DrawableRes int leftIcon, int width, int height) {
			titleBackButton.setVisibility(View.VISIBLE);
			return this;
		}

		public TitleBuilder leftDrawablePadding(int left, int top, int right, int bottom) {
			return this;
		}

		/**
		 * The same listener is set on both the left text and the back icon.
		 */
		public TitleBuilder leftClickListener(View.OnClickListener leftClick) {
			leftTitleText.setOnClickListener(leftClick);
			titleBackButton.setOnClickListener(leftClick);
			return this;
		}

		public TitleBuilder rightText(String text) {
			titleRightText.setText(text);
			titleRightText.setVisibility(View.VISIBLE);
			return this;
		}

		public TitleBuilder rightDrawable(@DrawableRes int icon) {
			titleRightIcon1.setImageResource(icon);
			titleRightIcon1.setVisibility(View.VISIBLE);
			return this;
		}

		public TitleBuilder rightClickListener(View.OnClickListener listener) {
			titleRightIcon1.setOnClickListener(listener);
			return this;
		}

		public TitleBuilder rightTextClickListener(View.OnClickListener listener) {
			titleRightText.setOnClickListener(listener);
			return this;
		}
	}


}
