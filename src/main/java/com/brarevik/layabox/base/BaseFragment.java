/*
 * Base fragment on Fragmentation's SupportFragment that inflates its layout once, keeps that root
 * view across view recreation and runs initView then initData on first lazy init. The host
 * activity is cast and stored in onAttach, so getBindingActivity, finish, pop, back handling and
 * getSystemService all work through it and need the fragment to be attached first. The
 * ViewModelProvider is created on demand; if creating it throws IllegalStateException,
 * getViewModel builds a plain instance by reflection. RxBus registrations for this fragment are
 * dropped in onDestroy.
 */
package com.brarevik.layabox.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarevik.rx.rxbus.RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<Act extends BaseActivity> extends SupportFragment {
    private View mRootView;
    private Act mActivity;
    private ViewModelProvider mModelProvider;

    /**
     * Keeps the first provider that is created without error; after an IllegalStateException the
     * field stays null, so the next call tries again.
     */
    private ViewModelProvider checkAndInitModelProvider() {
        if (mModelProvider == null) {
            try {
                mModelProvider = createModelProvider();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return mModelProvider;
    }

    /**
     * Uses getScopeProvider, so subscriptions bound with this converter are disposed at
     * ON_DESTROY.
     */
    public <Bean> AutoDisposeConverter<Bean> autoDispose() {
        return AutoDispose.autoDisposable(getScopeProvider());
    }

    /**
     * initView runs before initData so data code can rely on views already being set up.
     */
    public void initViewAndData() {
        initView();
        initData();
    }

    @Nullable
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        checkAndInitModelProvider();
        if (mModelProvider != null) {
            return mModelProvider.get(clazz);
        }
        T t = null;
        try {
            t = clazz.newInstance();
        } catch (IllegalAccessException | Fragment.InstantiationException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return t;
    }

    @Nullable
    public ViewModelProvider getViewModelProvider() {
        checkAndInitModelProvider();
        return mModelProvider;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast to Act erases to BaseActivity, so it fails with ClassCastException only when
        // the host is not a BaseActivity.
        mActivity = (Act) requireActivity();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated once with no parent; later calls reuse the same view instead of inflating
        // again.
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        // A reused root may still sit in the old container; it must be detached, because adding a
        // view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initViewAndData();
    }

    /**
     * Same as autoDispose() but disposes at the lifecycle event the caller chooses.
     */
    public <Bean> AutoDisposeConverter<Bean> autoDispose(Lifecycle.Event event) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event));
    }

    public <T extends View> T findChildView(@IdRes int idRes) {
        return getView().findViewById(idRes);
    }

    public abstract int getLayoutId();

    /**
     * Hook for subclasses; the default scopes ViewModels to this fragment.
     */
    public ViewModelProvider createModelProvider() {
        return new ViewModelProvider(this);
    }


    public void finish() {
        getBindingActivity().pop();
    }

    public Act getBindingActivity() {
        return mActivity;
    }

    /**
     * 用于autoDispose，在ON_DESTROY时解除订阅
     */
    public LifecycleScopeProvider<Lifecycle.Event> getScopeProvider() {
        return AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The cast is unchecked, so the caller's target type must match the service registered under
     * name.
     */
    public <S> S getSystemService(@NonNull String name) {
        return (S) getBindingActivity().getSystemService(name);
    }


    @NonNull
    @Override
    public View getView() {
        // Returns the cached root, which is what findChildView searches.
        return mRootView;
    }

    public abstract void initData();

    public abstract void initView();

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void pop() {
        getBindingActivity().pop();
    }

}
