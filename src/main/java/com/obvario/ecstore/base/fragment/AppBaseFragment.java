// Base of the OLD version's pages (missing from the first commit; written from its subclasses):
// a BaseFragment whose view is an AppBaseContainer (navigation bar, top/content/bottom views,
// page loading / failure / empty overlays). Subclasses fill it in initialize(...) with
// setContentView(...), and read their arguments with the getExtra*FromBundle helpers.
package com.obvario.ecstore.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.NavigationBar;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Call order matters: onAttach stores the context and activity, and onCreateView then builds the
 * container, links its overlay events to the hooks below and runs initialize and bindViews. The
 * container helpers pass straight to mContainer, so they need onCreateView to have run. Only
 * getContentView and isPageLoadFail check for a missing container.
 */
public abstract class AppBaseFragment extends BaseFragment {

    protected Context mContext;
    protected Activity mActivity;
    private AppBaseContainer mContainer;
    private boolean mInit;
    /**
     * This is false by default, so the host activity passes on no activity results until the page
     * calls setShouldActivityResult(true).
     */
    private boolean mShouldActivityResult;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This falls back to the inflater's context when onAttach left no context.
        if (mContext == null) {
            mContext = inflater.getContext();
        }
        // A new container is made each time the view is created, so after the view is recreated
        // initialize must fill it again from scratch.
        mContainer = new AppBaseContainer(mContext);
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Loading, failure, empty-page and reload events from the container go to the overridable
        // hooks of this class, which do nothing unless a subclass overrides them.
        mContainer.setOnEventHandler(new AppBaseContainer.OnEventHandler() {
            @Override
            public void onPageLoadingShow(View view, RelativeLayout.LayoutParams params) {
                AppBaseFragment.this.onPageLoadingShow(view, params);
            }

            @Override
            public void onPageLoadFailShow(View view, RelativeLayout.LayoutParams params) {
                AppBaseFragment.this.onPageLoadFailShow(view, params);
            }

            @Override
            public void onShowEmptyView(View view, RelativeLayout.LayoutParams params) {
                AppBaseFragment.this.onShowEmptyView(view, params);
            }

            @Override
            public void onReloadPage() {
                AppBaseFragment.this.onReloadPage();
            }
        });
        // Both hooks are read only here, so a different return value takes effect only when the
        // view is created again.
        mContainer.setShowNavigationBar(showNavigationBar());
        if (showBackItem()) {
            mContainer.getNavigationBar().setShowBackButton(true).setOnClickListener(v -> back());
        }
        // The root is set before initialize, and bindViews runs after it on the filled container,
        // so it sees the views that setContentView added there. mInit becomes true only after
        // both, so isInit is still false while initialize runs.
        setRootView(mContainer);
        initialize(inflater, mContainer, savedInstanceState);
        bindViews(mContainer);
        mInit = true;
        return mContainer;
    }

    /** Builds the page: typically setContentView(...) and finding its views. */
    protected abstract void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // This is reset before the parent's teardown, so isInit is already false for the rest of
        // onDestroyView.
        mInit = false;
        super.onDestroyView();
    }

    /** True once initialize has run for the current view. */
    public boolean isInit() {
        return mInit;
    }

    // ---- container ----

    public AppBaseContainer getContainer() {
        return mContainer;
    }

    public void setContentView(int layoutRes) {
        mContainer.setContentView(layoutRes);
    }

    public void setContentView(View view) {
        mContainer.setContentView(view);
    }

    public View getContentView() {
        // This returns null, not an exception, when called before the view exists.
        return mContainer == null ? null : mContainer.getContentView();
    }

    public void setTopView(int layoutRes) {
        mContainer.setTopView(layoutRes);
    }

    public void setTopView(View view) {
        mContainer.setTopView(view);
    }

    public View getTopView() {
        return mContainer.getTopView();
    }

    public void setBottomView(int layoutRes) {
        mContainer.setBottomView(layoutRes);
    }

    public void setBottomView(View view) {
        mContainer.setBottomView(view);
    }

    public View getBottomView() {
        return mContainer.getBottomView();
    }

    public NavigationBar getNavigationBar() {
        return mContainer.getNavigationBar();
    }

    public void setTitle(String title) {
        mContainer.getNavigationBar().setTitle(title);
    }

    public void setPageLoading(boolean loading) {
        mContainer.setPageLoading(loading);
    }

    public void setPageLoadFail(boolean fail) {
        mContainer.setPageLoadFail(fail);
    }

    public boolean isPageLoadFail() {
        return mContainer != null && mContainer.isPageLoadFail();
    }

    public View getPageLoadFailView() {
        return mContainer.getPageLoadFailView();
    }

    /** Shows (or hides) the empty page from the layout (0 = a default text). */
    public void setShowEmptyView(boolean show, int layoutRes) {
        mContainer.setShowEmptyView(show, layoutRes);
    }

    /** Shows an empty page with the message. */
    public void setShowEmptyView(String message) {
        mContainer.setShowEmptyView(true, message, 0);
    }

    public void setLoading(boolean loading) {
        mContainer.setLoading(loading);
    }

    // ---- hooks ----

    /** Whether the page shows the navigation bar. */
    protected boolean showNavigationBar() {
        return true;
    }

    /** Whether the navigation bar shows a back button. */
    protected boolean showBackItem() {
        return true;
    }

    /** Tap on the load-failure view. */
    protected void onReloadPage() {
    }

    public void onPageLoadingShow(View pageLoadingView, RelativeLayout.LayoutParams params) {
    }

    public void onPageLoadFailShow(View pageLoadFailView, RelativeLayout.LayoutParams params) {
    }

    public void onShowEmptyView(View emptyView, RelativeLayout.LayoutParams params) {
    }

    /** Transition animations used when AppBaseActivity opens / closes this page (0 = default). */
    public int getEnterAnim() {
        return 0;
    }

    public int getExitAnim() {
        return 0;
    }

    /** Key events forwarded by AppBaseActivity; true = handled. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back presses always go to back(), and returning true stops Fragmentation from doing its
        // own default handling.
        back();
        return true;
    }

    // ---- navigation ----

    /** Leaves the page: pops it, or finishes the activity when it is the only one. */
    public void back() {
        // If the fragment back stack has at least one entry, only this page is popped; a page
        // alone in AppBaseActivity with an empty stack finishes the activity instead.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Leaves {@code count} pages. */
    public void back(int count) {
        // A count of zero or less does nothing. Each call checks the back stack again, so once the
        // activity has finished the remaining calls pop nothing.
        for (int i = 0; i < count; i++) {
            back();
        }
    }

    /** Goes back to the page of the given class (and leaves it too with include). */
    public void backTo(Class<?> fragmentClass, boolean include) {
        popTo(fragmentClass, include);
    }

    /** Goes back to the first page of the stack. */
    public void backToRoot() {
        if (getFragmentManager() != null) {
            // The root is the first ISupportFragment in the manager's fragment list. If there is
            // none, or this page is that root, the whole activity is finished instead.
            ISupportFragment root = null;
            for (androidx.fragment.app.Fragment f : getFragmentManager().getFragments()) {
                if (f instanceof ISupportFragment) {
                    root = (ISupportFragment) f;
                    break;
                }
            }
            if (root != null && root != this) {
                popTo(root.getClass(), false);
                return;
            }
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** When set, AppBaseActivity forwards its activity results to this page. */
    public void setShouldActivityResult(boolean shouldActivityResult) {
        mShouldActivityResult = shouldActivityResult;
    }

    public boolean isShouldActivityResult() {
        return mShouldActivityResult;
    }

    // ---- arguments ----

    public Bundle getBundle() {
        return getArguments();
    }

    public String getExtraStringFromBundle(String key) {
        // Without arguments each getter gives its fallback: null here, false or the given default
        // for booleans and ints, and 0.0 for doubles.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public boolean getExtraBooleanFromBundle(String key) {
        return getExtraBooleanFromBundle(key, false);
    }

    public boolean getExtraBooleanFromBundle(String key, boolean defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getBoolean(key, defaultValue);
    }

    public int getExtraIntFromBundle(String key, int defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getInt(key, defaultValue);
    }

    public double getExtraDoubleFromBundle(String key) {
        // A missing key also gives 0.0, so a real value of zero cannot be told apart from an
        // absent one.
        return getArguments() == null ? 0 : getArguments().getDouble(key);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public <T extends Parcelable> T getExtraParcelableFromBundle(String key) {
        // The cast is unchecked, so a value of the wrong type fails with ClassCastException only
        // where the caller assigns the result.
        return getArguments() == null ? null : (T) getArguments().getParcelable(key);
    }

    @SuppressWarnings("deprecation")
    public <T extends Parcelable> ArrayList<T> getExtraParcelableArrayListFromBundle(String key) {
        return getArguments() == null ? null : getArguments().getParcelableArrayList(key);
    }

    // ---- resources ----

    public int pxFromDip(float dip) {
        // The dip value is scaled by the screen density and rounded; for example, 15dp at density
        // 1.5 gives 22.5, which rounds to 23 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                requireContext().getResources().getDisplayMetrics()));
    }

    public int getColor(int colorRes) {
        // requireContext throws IllegalStateException when the page is not attached, and so do the
        // resource helpers below.
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(requireContext(), drawableRes);
    }

    public int getDimenIntValue(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels and makes any non-zero size at least one
        // pixel.
        return requireContext().getResources().getDimensionPixelSize(dimenRes);
    }
}
