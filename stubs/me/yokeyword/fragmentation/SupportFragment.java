// Stand-in for me.yokeyword.fragmentation.SupportFragment (library Fragmentation, androidx flavour,
// not served by any registry): an androidx Fragment with stack navigation (start/pop/popTo, results
// between fragments), root and tab loading for child fragments, and visibility callbacks
// (onLazyInitView once, onSupportVisible/onSupportInvisible on show/hide, cover/uncover and
// pause/resume). Navigation works on the FragmentManager this fragment lives in, in its container.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    /** The host activity, set in onAttach. */
    protected FragmentActivity _mActivity;

    private FragmentAnimator mFragmentAnimator;

    // Visibility state.
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private boolean mViewReady;
    private boolean mPaused;
    private Bundle mSavedInstanceState;

    // Result of startForResult: who gets it, and what it is.
    private ISupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    private Bundle mNewBundle;

    // ---- lifecycle ----

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = true;
        mSavedInstanceState = savedInstanceState;
        updateSupportVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateSupportVisible();
        }
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        updateSupportVisible();
        // A new view gets its own lazy init.
        mLazyInitDone = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment started for a result hands it back when it leaves the stack.
        ISupportFragment target = mResultTarget;
        mResultTarget = null;
        if (target != null && isRemoving() && ((Fragment) target).isAdded()) {
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    // ---- visibility ----

    /** Recomputes visibility and fires the callbacks on a change, then updates the children. */
    void updateSupportVisible() {
        boolean visible = mViewReady && !mPaused && isAdded() && !isHidden()
                && getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
                if (!mSupportVisible) {
                    // Lazy init already covered or hid this fragment.
                    return;
                }
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent.isAdded() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- animators (kept, not played) ----

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        Activity activity = getActivity();
        return activity instanceof ISupportActivity ? ((ISupportActivity) activity).getFragmentAnimator() : null;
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

    // ---- results and new bundles ----

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
    }

    Bundle takeNewBundle() {
        Bundle bundle = mNewBundle;
        mNewBundle = null;
        return bundle;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    // ---- navigation in this fragment's own FragmentManager ----

    private FragmentManager ownManager() {
        return isAdded() ? getParentFragmentManager() : null;
    }

    /** Starts the fragment over the top of this fragment's container; pop() comes back. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fm = ownManager();
        if (fm != null) {
            TransactionHelper.start(fm, getId(), toFragment);
        }
    }

    /** STANDARD, SINGLETOP (reuse the top one) or SINGLETASK (pop back to an existing one). */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = ownManager();
        if (fm != null) {
            TransactionHelper.start(fm, getId(), toFragment, launchMode);
        }
    }

    /** Starts the fragment; when it is popped, onFragmentResult(requestCode, ...) is called here. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.mResultTarget = this;
        to.mRequestCode = requestCode;
        to.mResultCode = RESULT_CANCELED;
        to.mResultData = null;
        start(toFragment);
    }

    /** Starts the fragment and removes this one from the stack. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = ownManager();
        if (fm != null) {
            TransactionHelper.startWithPop(fm, this, toFragment);
        }
    }

    /** Pops back to the newest fragment of the class (and it too when inclusive), then starts. */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass,
                               boolean includeTargetFragment) {
        FragmentManager fm = ownManager();
        if (fm != null) {
            TransactionHelper.startWithPopTo(fm, getId(), toFragment, targetFragmentClass,
                    includeTargetFragment);
        }
    }

    /** Pops the newest started fragment of this fragment's FragmentManager. */
    public void pop() {
        FragmentManager fm = ownManager();
        if (fm != null) {
            TransactionHelper.pop(fm);
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    /** Pops back to the newest fragment of the class; afterPopTransactionRunnable runs after. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment,
                      Runnable afterPopTransactionRunnable) {
        FragmentManager fm = ownManager();
        if (fm != null) {
            TransactionHelper.popTo(fm, targetFragmentClass, includeTargetFragment,
                    afterPopTransactionRunnable);
        }
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentManager fm = ownManager();
        return fm == null ? null : TransactionHelper.findFragment(fm, fragmentClass);
    }

    /** The fragment below this one in its container, or null for the bottom one. */
    public ISupportFragment getPreFragment() {
        return TransactionHelper.getPreFragment(this);
    }

    /** The shown fragment on top of this fragment's FragmentManager. */
    public ISupportFragment getTopFragment() {
        FragmentManager fm = ownManager();
        return fm == null ? null : TransactionHelper.getTopFragment(fm, 0);
    }

    // ---- child fragments ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionHelper.loadRootFragment(getChildFragmentManager(), containerId, toFragment);
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition,
                toFragments);
    }

    /** Shows the child fragment and hides the other shown children of its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        TransactionHelper.showHideFragment(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionHelper.showHideFragment(getChildFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return TransactionHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopChildFragment() {
        return TransactionHelper.getTopFragment(getChildFragmentManager(), 0);
    }

    // ---- soft keyboard ----

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = getView() != null ? getView() : activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shown at once here; the library posts this request with a short delay after
            // requestFocus.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
