// Stand-in for me.yokeyword.fragmentation.ISupportFragment (library Fragmentation, androidx flavour,
// not served by any registry): the callbacks and constants of a Fragmentation fragment.
// Implementations must be androidx Fragments (SupportFragment is the only one).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {

    // Launch modes for start(ISupportFragment, int).
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    // Result codes for setFragmentResult / onFragmentResult.
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Called once, the first time the fragment becomes visible after its view was created. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** @return true if the fragment consumed the back key. */
    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Bundle handed to the existing instance when this one is started as SINGLETOP/SINGLETASK. */
    void putNewBundle(Bundle newBundle);

    void onNewBundle(Bundle args);

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();
}
