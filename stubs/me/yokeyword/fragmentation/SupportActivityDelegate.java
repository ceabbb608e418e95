// Stand-in for Fragmentation (me.yokeyword, not served on Maven Central): the fragment stack of a SupportActivity,
// kept in the activity's FragmentManager: the root fragment is added plainly, each started fragment is added on top
// (hiding the one below) as one back-stack entry.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mContainerId;
    FragmentAnimator mAnimator;

    public SupportActivityDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    private FragmentManager manager() {
        return mActivity.getSupportFragmentManager();
    }

    private void commit(FragmentTransaction transaction) {
        if (manager().isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /** Runs the action once the transactions committed before it have been carried out. */
    public void post(Runnable action) {
        mHandler.post(() -> {
            if (!manager().isDestroyed() && !manager().isStateSaved()) {
                manager().executePendingTransactions();
            }
            action.run();
        });
    }

    void loadRootFragment(int containerId, ISupportFragment root) {
        mContainerId = containerId;
        Fragment fragment = (Fragment) root;
        commit(manager().beginTransaction().replace(containerId, fragment, fragment.getClass().getName()));
    }

    void replaceFragment(ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        FragmentTransaction transaction = manager().beginTransaction().replace(mContainerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        commit(transaction);
    }

    void start(ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        FragmentTransaction transaction = manager().beginTransaction();
        if (mAnimator != null) {
            transaction.setCustomAnimations(mAnimator.getEnter(), mAnimator.getExit(), mAnimator.getPopEnter(), mAnimator.getPopExit());
        }
        Fragment top = (Fragment) getTopFragment();
        int container = mContainerId != 0 ? mContainerId : top != null ? top.getId() : android.R.id.content;
        if (top != null) {
            transaction.hide(top);
        }
        String tag = fragment.getClass().getName();
        commit(transaction.add(container, fragment, tag).addToBackStack(tag));
    }

    /** Pops the top entry of the stack; the root fragment stays. */
    public void pop() {
        FragmentManager manager = manager();
        if (manager.getBackStackEntryCount() > 0 && !manager.isDestroyed()) {
            manager.popBackStack();
        }
    }

    void popTo(Class<?> target, boolean includeTarget, Runnable afterPop) {
        List<ISupportFragment> stack = stack();
        int index = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == target) {
                index = i;
                break;
            }
        }
        FragmentManager manager = manager();
        int count = Math.min(stack.size() - 1 - index + (includeTarget ? 1 : 0), manager.getBackStackEntryCount());
        if (index >= 0 && count > 0) {
            int id = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - count).getId();
            if (manager.isStateSaved()) {
                manager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                manager.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        // The action runs straight away; when state is saved the pop above is only queued, so the
        // action runs before that pop takes effect.
        if (afterPop != null) {
            afterPop.run();
        }
    }

    private List<ISupportFragment> stack() {
        List<ISupportFragment> stack = new ArrayList<>();
        for (Fragment fragment : manager().getFragments()) {
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isRemoving()) {
                stack.add((ISupportFragment) fragment);
            }
        }
        return stack;
    }

    ISupportFragment getTopFragment() {
        List<ISupportFragment> stack = stack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }
}
