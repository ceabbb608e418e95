// Stand-in for Fragmentation (me.yokeyword, not served on Maven Central): stack operations on behalf of a fragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragmentDelegate {
    private final Fragment mFragment;

    public SupportFragmentDelegate(ISupportFragment fragment) {
        mFragment = (Fragment) fragment;
    }

    /** Pops the top entry of the stack this fragment sits in. */
    public void pop() {
        if (!mFragment.isAdded()) {
            return;
        }
        FragmentManager manager = mFragment.getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
    }
}
