// Stand-in for me.yokeyword.fragmentation.ISupportActivity (library Fragmentation, androidx flavour,
// not served by any registry): what a fragment host activity offers.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    /** Called when no fragment handled the back key: pops the stack, or finishes on an empty stack. */
    void onBackPressedSupport();
}
