/*
 * Fragment base that turns ViewPager hints (setUserVisibleHint), show/hide (onHiddenChanged) and
 * resume/pause into one visibility state. It fires onFragmentFirstVisible once per view lifetime,
 * plus onFragmentVisible and onFragmentInVisible, and passes the state down to child
 * BaseNFragments. Every path goes through dispatchUserVisibleHint, which refuses to become visible
 * while a BaseNFragment parent is invisible or this fragment is not resumed, and ignores repeats
 * of the current state. isViewCreated guards the hint path, and onDestroyView resets it together
 * with the first-visible flag. EventBus registration is optional and tied to the view lifecycle;
 * the BaseView callbacks behave as in the older fragment base.
 */
package com.i61.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IPresenter;
import com.i61.base.mvp.ViewBinder;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNFragment<P extends IPresenter> extends BaseStatisticFragment implements BaseView {

    public P mPresenter;
    /**
     * Reset to true in onDestroyView, so a recreated view gets onFragmentFirstVisible again.
     */
    private boolean mIsFirstVisible = true;
    /**
     * Becomes true in onActivityCreated. Hints that arrive earlier are only stored by super, and
     * the resume path dispatches visibility later.
     */
    private boolean isViewCreated = false;
    /**
     * Holds the last dispatched state. Children read it through isSupportVisible to decide whether
     * their parent is visible.
     */
    private boolean currentVisibleState = false;

    public boolean isEventBusEnabled() {
        return false;
    }

    public boolean isSupportVisible() {
        return currentVisibleState;
    }

    @ColorRes
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            ProgressUtil2.dismissProgressDialog();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        mIsFirstVisible = true;
        // The isRegistered check prevents an unregister of an object that was never registered.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 当Fragment可见的时候回调
     */
    public void onFragmentVisible() {
        LogUtil.log("onFragmentVisible: "+getClass().getSimpleName());
        if (getStatusBarColor() != 0) {
            StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(getActivity(), getStatusBarColor());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only dispatches when the fragment is currently visible, so an already-invisible
        // fragment gets no second onFragmentInVisible.
        if (currentVisibleState) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("onFragmentResume: "+getClass().getSimpleName());
        // Fires for any resumed fragment that is not yet visible. The hint and hidden flag are not
        // checked here; dispatchUserVisibleHint checks only the parent and resume state.
        if (!currentVisibleState && isResumed()) {
            dispatchUserVisibleHint(true);
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            // Only real transitions dispatch; a repeated hint with the same value does nothing.
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    /**
     * 对用户在前台时可见
     */
    private void dispatchUserVisibleHint(boolean visible) {//当前Fragment是show的状态而且父fragment 也是show 得状态
        // Example: a child resumes while its BaseNFragment parent tab is hidden, so it returns
        // here. It becomes visible later when the parent's dispatchChildVisibleState(true) reaches
        // it.
        if (visible && isParentInvisible()) {
            return;
        }
        if (visible && !isResumed()) {
            return;
        }
        if (currentVisibleState == visible) {
            return;
        }
        // The state is set before the callbacks and the child dispatch. This lets children see
        // this fragment as visible in isParentInvisible, and lets isSupportVisible return true
        // inside onFragmentVisible.
        currentVisibleState = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                // The flag is cleared before the callback, so onFragmentFirstVisible always runs
                // before the first onFragmentVisible and never twice for one view.
                onFragmentFirstVisible();
            }
            onFragmentVisible();
            dispatchChildVisibleState(true);
        } else {
            onFragmentInVisible();
            dispatchChildVisibleState(false);
        }
    }

    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        // Only a BaseNFragment parent can block visibility. A top-level fragment (null parent) or
        // a parent of any other type counts as visible.
        return parentFragment instanceof BaseNFragment && !((BaseNFragment) parentFragment).isSupportVisible();
    }

    /**
     * 当Fragment第一次可见时候回调
     */
    @CallSuper
    public void onFragmentFirstVisible() {

    }

    /**
     * 当Fragment不可见的时候回调
     */
    public void onFragmentInVisible() {
        LogUtil.log("onFragmentInVisible: "+ getClass().getSimpleName());
    }

    /**
     * 当用户可见的Fragment中嵌套Fragment时，让子fragment也可以调用onFragmentVisible
     *
     * @param visible true:可见 false 不可见
     */
    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Hidden children and children whose hint is false are skipped, so they stay
                // invisible when the parent shows.
                if (child instanceof BaseNFragment
                        && !child.isHidden()
                        && child.getUserVisibleHint()) {
                    ((BaseNFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    @Override
    public void requestFailed(int result, String msg) {

    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            ProgressUtil2.showProgressDialog(getActivity());
        }
    }

    @Override
    public final void showMessage(String message) {
        if (getActivity() != null && ObjectUtils.isNotEmpty(message)) {
            ToastUtil.showCenter(getActivity(), message);
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {
        ThreadUtils.runOnUiThread(() -> {
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onNetworkFailUI() {
        ViewBinder.attachView(this);
    }

    @Override
    public void showPayAttentionPurchaseUI() {
        ViewBinder.detachView(this);
    }
}
