/*
 * Wraps common FragmentManager transactions that add, replace, show, hide, remove, preload or
 * switch fragments in a container. Each method does nothing when the manager is null. Each one
 * commits with commitAllowingStateLoss, so calls after the host has saved state still commit, but
 * the change can be lost if the state is later restored. isAdded checks keep a fragment from being
 * added twice and skip show, hide and remove for fragments that are not attached.
 */
package com.calvevik.aicourse.sdk.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    //直接添加一个fragment
    public static void addFragment(FragmentManager fragmentManager, @IdRes int containerViewId, Fragment fragment) {
        if (fragmentManager == null) return;
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
        }
    }

    //替换容器中的fragment
    public static void replaceFragment(FragmentManager fragmentManager, @IdRes int containerViewId, Fragment fragment) {
        if (fragmentManager == null) return;
        // Replace needs no isAdded check because it removes whatever the container holds before
        // adding the given fragment.
        fragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) return;
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public static void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) return;
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) return;
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void preLoadFragment(FragmentManager fragmentManager, @IdRes int containerViewId, Fragment fragment) {
        if (fragmentManager == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            // Adding and hiding in one transaction creates the fragment's view without ever
            // showing it, so a later showFragment or switchFragment only needs to reveal it.
            fragmentTransaction.add(containerViewId, fragment).hide(fragment).commitAllowingStateLoss();
        }
    }

    public static void switchFragment(FragmentManager fragmentManager, @IdRes int containerViewId, Fragment fragment, Fragment hideFragment) {
        if (fragmentManager == null) return;
        // Handles four cases in one transaction: add or show the target, each with or without
        // hiding the previous fragment. A null hideFragment just skips the hide step.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (hideFragment != null) {
                fragmentTransaction.hide(hideFragment).add(containerViewId, fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.add(containerViewId, fragment).commitAllowingStateLoss();
            }
        } else {
            if (hideFragment != null) {
                fragmentTransaction.hide(hideFragment).show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }
}
