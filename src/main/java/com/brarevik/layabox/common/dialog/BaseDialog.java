/*
 * AppCompatDialog whose window size is set each time it is shown, from either a width/height pair
 * or a width scale. setSize stores the pair used by adaptiveFullScreen.
 * setScreenWidthScaleFullHeight stores a scale, and any scale other than 1 makes show use
 * scaleWindowMatchHeight instead. The sizing runs after super.show. It also hides the soft
 * keyboard on dismiss and when a touch lands outside a focused EditText, using the view given to
 * setContainerView.
 */
package com.brarevik.layabox.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.brarevik.layabox.R;
import com.brarevik.layabox.utils.NavigationBarUtils;
import com.brarevik.layabox.utils.StatusBarUtils;
import com.brarevik.layabox.utils.UIUtils;

/**
 * 对话框:根据窗口大小与<b>尺寸比例</b>做为控制,具体查看{@link #setSize(int, int)}方法注解.
 */
public class BaseDialog extends AppCompatDialog {
    /**
     * Both constants name the same style resource: SCALE is applied in scaleWindowMatchHeight and
     * scaleAnim in initView.
     */
    public static final class AnimStyle {
        /**
         * 缩小与变大,中心点不变
         */
        public static final int SCALE = R.style.ScaleAnimStyle;
        public static final int scaleAnim = R.style.ScaleAnimStyle;
    }

    /**
     * Set only by setContainerView and null until then; dismiss checks it before hiding the
     * keyboard.
     */
    private View rootView;
    /**
     * Both default to WRAP_CONTENT; adaptiveFullScreen copies them to the window, turning a
     * MATCH_PARENT height into pixels.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        // A theme id of 0 falls back to BaseDialogStyle.
        super(context, themeResId == 0 ? R.style.BaseDialogStyle : themeResId);
        // Assigned before initView and sizing, which read status bar and navigation bar heights
        // from it.
        this.context = context;
        // A later platform setOnDismissListener call replaces this keyboard-hiding listener.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(rootView);
            }
        });
        initView();
    }

    public void addOnDismissListener() {
    }

    /**
     * Applies the setSize values. A MATCH_PARENT height becomes the screen height, minus the
     * status bar on devices UIUtils reports as all-screen, minus the navigation bar when one is
     * present, and is then centred vertically. For example, screen 2340, status bar 80 and
     * navigation bar 130 give 2130. Width is copied unchanged.
     */
    private void adaptiveFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//key for adjustResize.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = height;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.height = ScreenUtils.getScreenHeight();
                if (UIUtils.isAllScreenDevice(Utils.getApp())) {
                    int statusBarHeight = StatusBarUtils.getHeight(context);
                    layoutParams.height = ScreenUtils.getScreenHeight() - statusBarHeight;
                }
                if (NavigationBarUtils.realHasNavigationBar(context)) {
                    int navBarHeight = NavigationBarUtils.getVirtualBarHeight(context);
                    layoutParams.height -= navBarHeight;
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
            }
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 自动判断设定窗口的大小,以铺满为最高---铺满效果,check{@link #setSize(int, int)}
     */
    private void scaleWindowMatchHeight() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(AnimStyle.SCALE);
        View decor = window.getDecorView();
        // Clears the theme's decor padding so the content fills the computed width.
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * mWidthScale);
        int statusBarHeight = StatusBarUtils.getHeight(context);
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ScreenUtils.getScreenHeight() - statusBarHeight;
            if (NavigationBarUtils.realHasNavigationBar(context)) {
                int navigationBarHeight = NavigationBarUtils.getVirtualBarHeight(context);
                layoutParams.height -= navigationBarHeight;
            }
        } else {
            layoutParams.height = ScreenUtils.getScreenHeight() - statusBarHeight;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * 10 dp at density 2.0 gives 20 px; the cast drops any fraction.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // rootView may still be null if setContainerView was never called.
        if (rootView != null) {
            KeyboardUtils.hideSoftInput(rootView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks only on ACTION_DOWN and always passes the event on, so the touch still reaches
        // the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(AnimStyle.scaleAnim);
        }
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its
     * window-relative bounds. The comparisons are strict, so edges count as outside. For a field
     * at left 100 and width 200, x 300 is outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 以下属性用于{@link #scaleWindowMatchHeight}
     */
    private float mWidthScale = 1f;

    /**
     * 此方法替换{@link #setSize}执行定义窗口最终的变化结构。<br/>
     * 在此案例中,全屏包裹高度,横向按比例放缩。
     *
     * @param widthScale like this:(0.5f: 中间放置看起来是半屏宽度,1f:全屏宽度(注意那些端点的界面适配掉)，感受差不多的:0.9f)
     */
    public void setScreenWidthScaleFullHeight(float widthScale) {
        // Only stored and applied at the next show. Exactly 1f keeps the setSize path.
        this.mWidthScale = widthScale;
    }

    /**
     * Holds the constructor's context, used for bar height lookups while sizing.
     */
    public Context context;
    @Override
    public void show() {
        // Sizing follows super.show so the attributes reach the shown window; an exact compare
        // with 1f picks the path.
        super.show();
        if (mWidthScale != 1f) {
            scaleWindowMatchHeight();
        } else {
            adaptiveFullScreen();
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * W,H:view or {ViewGroup.LayoutParams.Match_Parent or ViewGroup.LayoutParams.WRAP_CONTENT}.
     *
     * @param width  非负数或占位
     * @param height 非负数或占位.
     */
    public void setSize(int width, int height) {
        // Only stored. adaptiveFullScreen applies both values only when the width scale is 1; in
        // scale mode, height only checks for MATCH_PARENT and width is ignored.
        this.width = width;
        this.height = height;
    }

    /**
     * 设置动画样式
     *
     * @param style 动画样式资源id
     */
    public void setAnimStyle(int style) {
        // Returns silently without a window. With a width scale set, show resets the animation to
        // SCALE, replacing a style set here.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(style);
    }

    public void setContainerView(View view) {
        // A null view is ignored and leaves any earlier rootView in place.
        if (view == null) {
            return;
        }
        rootView = view;
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Read back after setContentView because the parent turns the params into its own type.
        // Only FrameLayout params get CENTER gravity.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            rootView.setLayoutParams(params);
        }
    }
}
