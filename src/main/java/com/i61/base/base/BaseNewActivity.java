/*
 * Activity base whose content view is inflated from getLayoutId. It adds helpers that each build a
 * single-operation transaction on the support FragmentManager and hand it to commitCompat.
 * commitCompat skips the commit while the activity is finishing and catches any Exception or
 * Error, printing its stack trace. show and showFragment do the same thing, as do hide and
 * hideFragment. isFragmentAdded and isFragmentShown combine the fragment's own state with a lookup
 * by tag.
 */
package com.i61.base.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.i61.base.mvp.IPresenter;

public abstract class BaseNewActivity<P extends IPresenter> extends BaseActivity<P> {

    /**
     * 显示Fragment
     *
     * @param targetFragment 目标Fragment
     */
    public void show(@NonNull Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(targetFragment);
        commitCompat(fragmentTransaction);
    }

    /**
     * 隐藏Fragment
     *
     * @param targetFragment 隐藏Fragment
     */
    public void hide(@NonNull Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(targetFragment);
        commitCompat(fragmentTransaction);
    }


    public Fragment getFragmentByTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    public void addFragment(int resource, @NonNull Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(resource, targetFragment);
        commitCompat(fragmentTransaction);
    }
    public void addFragment(int resource, @NonNull Fragment targetFragment,String tagName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(resource, targetFragment,tagName);
        commitCompat(fragmentTransaction);
    }
    public void replace(int resource, @NonNull Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(resource, targetFragment);
        commitCompat(fragmentTransaction);
    }


    /**
     * commit() is asynchronous, so a fragment added here is not found by tag until the transaction
     * executes. A commit after state is saved throws IllegalStateException; it is caught below and
     * the transaction is dropped.
     */
    private void commitCompat(FragmentTransaction fragmentTransaction) {
        try {
            if (isFinishing()) {
                return;
            }
            fragmentTransaction.commit();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    public void showFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(targetFragment);
        commitCompat(fragmentTransaction);
    }


    public void hideFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(targetFragment);
        commitCompat(fragmentTransaction);
    }

    public void removeFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(targetFragment);
        commitCompat(fragmentTransaction);
    }

    /**
     * The found fragment is not compared with targetFragment. The result is true whenever
     * targetFragment is added and any fragment carries the tag.
     */
    public boolean isFragmentAdded(Fragment targetFragment, String tag) {
        if (targetFragment == null || !targetFragment.isAdded()) {
            return false;
        }
        Fragment fragment = getFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * False for a null or non-added fragment; otherwise it also requires the fragment to be not
     * hidden.
     */
    public boolean isFragmentShown(Fragment targetFragment, String tag) {
        return isFragmentAdded(targetFragment, tag) && !targetFragment.isHidden();
    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        // Inflated with no parent, so layout params on the root are not resolved against a
        // container.
        return LayoutInflater.from(this).inflate(getLayoutId(), null, false);
    }

    @Override
    public void initEvents() {

    }

    public abstract int getLayoutId();
}
