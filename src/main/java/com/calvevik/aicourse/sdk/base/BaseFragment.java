/*
 * Tracks whether a fragment is really visible to the user and reports each change once.
 * onActivityCreated, setUserVisibleHint, onHiddenChanged, onResume and onPause all feed
 * updateVisibleState. That method keeps the visible flag, fires onFragmentFirstVisible on the
 * first visible transition, reports each transition with a trigger code, and then passes the new
 * state to child BaseFragments. The root view is built once and reused when the view is recreated.
 * Each lifecycle callback is also forwarded to FragmentTrackHelper.
 */
package com.calvevik.aicourse.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreate from getActivity(), so it is null before onCreate has run.
     */
    public Context mContext;
    /**
     * Kept after onDestroyView so that the next onCreateView returns the same view without
     * re-running initView or initListener.
     */
    private View mRootView;
    /**
     * Cleared on the first visible transition. onResume checks it so that the first visibility
     * comes from onActivityCreated and not from onResume.
     */
    public boolean firstLoad = true;
    /**
     * Until this is set, setUserVisibleHint only stores the hint.
     */
    private boolean isViewCreated = false;//是否已创建view（在onActivityCreated中置位）
    /**
     * Current visibility. updateVisibleState compares it to skip repeated calls, and child
     * fragments read it through isSupportVisible.
     */
    public boolean visible = false;/** 可见 */
    /**
     * Trigger codes passed to onFragmentVisible and onFragmentInvisible to tell which callback
     * caused the change.
     */
    public static final int TRIGGER_ON_ACTIVITY_CREATED = 0;
    public static final int TRIGGER_USER_VISIBLE_HINT = 1;
    public static final int TRIGGER_ON_HIDDEN_CHANGE = 2;
    public static final int TRIGGER_ON_RESUME = 3;
    public static final int TRIGGER_ON_PAUSE = 4;

    /**
     * 设置fragment的root view布局
     * 用于自定义RootView的类，这里不要对root view做操作，只用来加载布局
     */
    public View getCustomRootView(){
        // Returning null makes onCreateView inflate getLayoutId() instead.
        return null;

    }

    public abstract int getLayoutId();

    /**
     * 初始化View 这里不要对root view做操作，只用来获取root view
     */
    public abstract void initView(View rootView);

    /**
     * 初始化监听
     */
    public abstract void initListener(View rootView);

    /**
     * Called only when GlobalStaticVariable reports a pad device, after initView and before
     * initListener.
     */
    public abstract void adjustForPad(View rootView);

    /** 首次可见时调用（只调用一次） */
    public void onFragmentFirstVisible() { }

    /**
     * 不可见
     *
     * @param trigger 触发器
     */
    public void onFragmentInvisible(int trigger) { }

    /**
     * 可见。
     *
     * @param trigger 触发器
     */
    public void onFragmentVisible(int trigger) { }

    /**
     * Null until onCreateView has run the first time.
     */
    public View getRootView(){
        return mRootView;
    }

    /** 分发子 Fragment 可见状态。 */
    private void dispatchChildVisibleState(boolean visible, int trigger) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Hidden children and children whose user hint is false are skipped, so they keep
                // their own state. For example, a page that is not the current one stays invisible
                // when its parent is shown.
                if (child instanceof BaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).updateVisibleState(visible, trigger);
                }
            }
        }
    }

    /**
     * Returns false when there is no parent or the parent is not a BaseFragment, so a top-level
     * fragment is never blocked.
     */
    private boolean isParentInvisible() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseFragment) {
            BaseFragment parentFragment = (BaseFragment) fragment;
            return !parentFragment.isSupportVisible();
        }
        return false;
    }

    private boolean isSupportVisible() {
        return visible;
    }

    /**
     * 统一处理显示与隐藏状态。
     * <p>
     * 只有当前 Fragment 可见时，才能分发事件给子 Fragment。
     * (即当前Fragment是show状态并且，如果有父Fragment，父Fragment也必须是show状态才会分发给子Fragment,)
     * 一个子Fragment隐藏，并不会影响到另一个子Fragment的状态。
     */
    public void updateVisibleState(boolean visible, int trigger) {
        // 当父 Fragment 不可见时，子 Fragment 的视图状态也不可见
        if (visible && isParentInvisible()) {
            // Only becoming visible is blocked; becoming invisible still goes through.
            return;
        }
        // 重入保护。Activity 和 Fragment 事件，会存在一前一后触发，及不确定是否会添加 setUserVisibleHint，这需要进行一次重入保护。
        if (this.visible == visible) {
            // For example, onActivityCreated followed by setUserVisibleHint(true) produces only
            // one onFragmentVisible.
            return;
        }
        // Must be set before the children are told, so that each child's isParentInvisible check
        // sees this fragment as visible.
        this.visible = visible;
        if (visible) {
            if (firstLoad) {
                firstLoad = false;
                // 首次可见时调用（只调用一次）
                onFragmentFirstVisible();
            }
            onFragmentVisible(trigger);
            dispatchChildVisibleState(true, trigger);
        } else {
            onFragmentInvisible(trigger);
            dispatchChildVisibleState(false, trigger);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a recreated view the cached root is returned, and none of the init hooks run again.
        if (mRootView == null) {
            View rootView = getCustomRootView();
            if(rootView != null){
                mRootView = rootView;
            }else{
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                mRootView = inflater.inflate(getLayoutId(), container, false);
            }
            initView(mRootView);
            if(GlobalStaticVariable.INSTANCE.getDeviceIsPad()){
                adjustForPad(mRootView);
            }
            initListener(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old container so that it can be returned again from
        // onCreateView. Adding a view that still has a parent throws IllegalStateException.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the check below, so that later setUserVisibleHint calls update the state
        // directly.
        isViewCreated = true;
        // 初始情况下的显示状态（setUserVisibleHint()可能发生在onCreateView()前，需要这里重新判断一次）
        if (!isHidden() && getUserVisibleHint()) {

            // 显示状态，用户可操作
            updateVisibleState(true, TRIGGER_ON_ACTIVITY_CREATED);
        }
    }

    // 在 onHiddenChanged、onResume、onPause 和 setUserVisibleHint() 中分发事件。
    // 只有当前 Fragment 可见时，才能分发事件给子 Fragment。

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For example, hide() gives hidden=true, which turns the fragment invisible with
        // TRIGGER_ON_HIDDEN_CHANGE.
        updateVisibleState(!hidden, TRIGGER_ON_HIDDEN_CHANGE);//这个方法和 hide() show() 方法有关
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // 非首次加载、未隐藏且用户可见时，恢复可见状态
        if (!this.firstLoad && !this.isHidden() && !visible && getUserVisibleHint()) {
            updateVisibleState(true, TRIGGER_ON_RESUME);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Only a fragment that is visible and has a true user hint is switched to invisible here.
        if (visible && getUserVisibleHint()) {
            updateVisibleState(false, TRIGGER_ON_PAUSE);
        }
        FragmentTrackHelper.trackFragmentPause(this);

    }

    @Override
    @SensorsDataInstrumented
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // A hint that arrives before the view exists is kept by super and read in
        // onActivityCreated.
        if (isViewCreated) {
            if (visible && !this.visible) {
                updateVisibleState(true, TRIGGER_USER_VISIBLE_HINT);
            } else if (!visible && this.visible) {
                updateVisibleState(false, TRIGGER_USER_VISIBLE_HINT);
            }
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, visible);

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
