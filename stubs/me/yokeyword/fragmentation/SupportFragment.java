// Stand-in for Fragmentation (me.yokeyword, not served on Maven Central): a Fragment that reports when it becomes
// visible or invisible to the user (resumed and not hidden), runs onLazyInitView the first time, and handles back.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedState;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && !mSupportVisible) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && mSupportVisible == hidden) {
            dispatchSupportVisible(!hidden);
        }
    }

    /**
     * Visibility here follows only this fragment's own resumed and hidden state; Fragmentation
     * also passes visibility on to child fragments and holds it back while a parent is hidden,
     * which this stub does not.
     */
    private void dispatchSupportVisible(boolean visible) {
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void pop() {
        mDelegate.pop();
    }

    /** The fragment below this one on the same stack, or null. */
    public ISupportFragment getPreFragment() {
        if (!isAdded()) {
            return null;
        }
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        ISupportFragment previous = null;
        for (Fragment fragment : fragments) {
            if (fragment == this) {
                return previous;
            }
            if (fragment instanceof ISupportFragment) {
                previous = (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
