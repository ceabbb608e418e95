/*
 * Activity that shows Laya content in a rounded card beside a fragment container, on top of
 * BaseLayaActivity. initView binds the layout's views, wraps the included Laya layout in a
 * LayaBoxWrapper, loads rootFragment and hides the loading view. createLayaContainer and
 * createLayaGroup hand out the wrapper's views, so they need initView to have run first.
 * callExiting subscribes to RxBus events that toggle loading, and initLaya sets the card radius
 * and logs icon.
 */
package com.brarevik.layabox.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.brarevik.layabox.R;
import com.brarevik.layabox.base.BaseLayaActivity;
import com.brarevik.layabox.ui.laya2.ILayaVase;
import com.brarevik.layabox.ui.view.LayaBoxWrapper;
import com.brarevik.layabox.utils.CheckPageUtil;
import com.brarevik.layabox.utils.DensityUtil;
import com.brarevik.rx.RxSchedulers;
import com.brarevik.rx.rxbus.RxBus;

import me.yokeyword.fragmentation.ISupportFragment;

public class LayaContainerActivity extends BaseLayaActivity {

    public ViewGroup layaRoot;
    public FrameLayout fragmentContainer;
    public CardView layaCard;
    public ConstraintLayout includeLaya;
    public LottieAnimationView animView;
    public View logsSettingView;
    public ISupportFragment rootFragment;
    private LayaBoxWrapper mLayaBoxWrapper;
    private boolean isShowLogsIcon = false;
    /**
     * Returns null if that activity's initView has not run yet.
     */
    public static LayaBoxWrapper getLayaBoxWrapper(LayaContainerActivity layaContainerActivity) {
        return layaContainerActivity.mLayaBoxWrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        layaRoot = findViewById(R.id.laya_root);
        fragmentContainer = findViewById(R.id.fl_fragmentContainer);
        layaCard = findViewById(R.id.laya_card);
        includeLaya = findViewById(R.id.include_laya);
        logsSettingView = findViewById(R.id.iv_logs_setting_views);
        FrameLayout mask = findViewById(R.id.fl_maskContent);
        animView = findViewById(R.id.anim);
        mLayaBoxWrapper = new LayaBoxWrapper(findViewById(R.id.include_laya));
        setMaskContent(mask);
        // Runs after the views are bound but before the root fragment loads, so a subclass can
        // assign rootFragment here.
        initViewExtra();
        loadRootFragment(R.id.fl_fragmentContainer, rootFragment);
        mLayaBoxWrapper.hiddenLoad();
    }

    public void initViewExtra() {
    }

    @Override
    public void callExiting() {
        // Events arrive on the UI scheduler, so onEvent can change the wrapper's views directly;
        // any string other than the two below is ignored.
        RxBus.getDefault().subscribe(this, "LayaBoxWrapper", RxSchedulers.getUi(), new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                if (event.equals("LAYABOXWRAPPER_SHOW_EVENT")){
                    mLayaBoxWrapper.showLoading();
                }else if (event.equals("LAYABOXWRAPPER_HIDE_EVENT")){
                    mLayaBoxWrapper.hiddenLoad();
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Acts only when the logs view exists and isShowLogsIcon is true; hiding uses GONE, so the
     * icon takes no layout space.
     */
    private void showLogsIcon(boolean isShow){
        if (logsSettingView!=null&&isShowLogsIcon){
            if (isShow){
                logsSettingView.setVisibility(View.VISIBLE);
            }else {
                logsSettingView.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public void initLaya(ILayaVase iLayaVase) {
        super.initLaya(iLayaVase);
        ILayaVase.LayaViewStyle layaStyle = iLayaVase.getLayaStyle();
        if (layaStyle != null) {
            // With a style, only the radius comes from it; the logs icon is left unchanged.
            layaCard.setRadius(DensityUtil.dip2px(this,layaStyle.getRadius()));
        } else {
            // Without a style the radius is 6 in both branches; the logs icon can be shown only
            // for a root page, and only while isLayaEnable() is true.
            if (CheckPageUtil.instanceOfRoot(iLayaVase)){
                layaCard.setRadius(DensityUtil.dip2px(this,6.0F));
                showLogsIcon(isLayaEnable());
            }else {
                layaCard.setRadius( DensityUtil.dip2px(this,6.0F));
                showLogsIcon(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laya_container;
    }

    @Override
    public FrameLayout createLayaContainer() {
        return mLayaBoxWrapper.getLayaContent();
    }

    @Override
    public ViewGroup createLayaGroup() {
        return (ViewGroup) mLayaBoxWrapper.getLayaRootLayout() ;
    }

    @Override
    public LottieAnimationView createLottieView() {
        return animView;
    }
}
