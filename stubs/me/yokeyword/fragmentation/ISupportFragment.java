// Stand-in for Fragmentation (me.yokeyword, not served on Maven Central): a fragment kept on a SupportActivity's stack.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    boolean onBackPressedSupport();
}
