// Stand-in for me.yokeyword.fragmentation.SupportActivity (library Fragmentation, androidx flavour,
// not served by any registry): an AppCompatActivity that hosts a stack of SupportFragments and
// routes the back key through them (deepest shown fragment first, then its parents, then pop,
// then finish).
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity implements ISupportActivity {

    private FragmentAnimator mFragmentAnimator;

    private FragmentManager fm() {
        return getSupportFragmentManager();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionHelper.loadRootFragment(fm(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionHelper.loadMultipleRootFragment(fm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        TransactionHelper.showHideFragment(fm(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionHelper.showHideFragment(fm(), showFragment, hideFragment);
    }

    /** Starts the fragment over the top fragment, in the top fragment's container. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        ISupportFragment top = getTopFragment();
        if (top == null) {
            throw new IllegalStateException("start() needs a root fragment; call loadRootFragment first");
        }
        TransactionHelper.start(fm(), ((androidx.fragment.app.Fragment) top).getId(), toFragment, launchMode);
    }

    public void pop() {
        TransactionHelper.pop(fm());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionHelper.popTo(fm(), targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionHelper.popTo(fm(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionHelper.findFragment(fm(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return TransactionHelper.getTopFragment(fm(), 0);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        ISupportFragment active = TransactionHelper.getActiveFragment(fm(), null);
        if (!TransactionHelper.dispatchBackPressed(active)) {
            onBackPressedSupport();
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The library's default animator is a vertical slide, not this no-op one.
        return new DefaultNoAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }
}
