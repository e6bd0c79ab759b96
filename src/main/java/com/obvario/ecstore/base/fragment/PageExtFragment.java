// Base of the OLD version's list pages (missing from the first commit; written from its subclass
// ListViewFragment and that one's subclasses): an AppBaseFragment with the content layout from
// getContentRes(), optional pull-to-refresh (the SmartRefreshLayout around the list view), a page
// counter and an optional back-to-top button.
package com.obvario.ecstore.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.BackToTopButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PageExtFragment extends AppBaseFragment {

    /** Page to request next; starts at App.HttpFirstPage. */
    protected int mCurPage = App.HttpFirstPage;
    protected SmartRefreshLayout mRefreshLayout;
    private boolean mRefreshing;
    private BackToTopButton mBackToTopButton;

    /**
     * Empty: subclasses build their own content.
     */
    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /** Content layout (0 = the subclass's default). */
    public int getContentRes() {
        return 0;
    }

    /** Whether the list can be pulled to refresh. */
    public boolean hasRefresh() {
        return false;
    }

    /** Pull-to-refresh started. */
    public void onRefresh() {
    }

    /** Whether a back-to-top button shows over the list. */
    public boolean shouldDisplayBackToTop() {
        return false;
    }

    /**
     * Connects pull-to-refresh to the SmartRefreshLayout that holds the view (if any, and if
     * hasRefresh()).
     */
    public void setRefreshView(View view) {
        // Searches all ancestors, not just the direct parent, so a list wrapped inside the
        // SmartRefreshLayout is still found. A null view or no such ancestor leaves mRefreshLayout
        // null, and every refresh call below then does nothing.
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof SmartRefreshLayout)) {
            parent = parent.getParent();
        }
        mRefreshLayout = (SmartRefreshLayout) parent;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(hasRefresh());
            // Only pull-to-refresh is wired here. Load-more stays off whatever hasRefresh()
            // returns.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(layout -> {
                // Set before onRefresh so the callback already sees isRefreshing() true. Only
                // stopRefresh clears it.
                mRefreshing = true;
                onRefresh();
            });
        }
    }

    public void setRefreshEnable(boolean enable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(enable);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /** Ends the refresh animation, showing success or failure. */
    public void stopRefresh(boolean success) {
        mRefreshing = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(success);
        }
    }

    /** Starts a refresh as if the user pulled. */
    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            // Without a refresh layout there is no animation. onRefresh runs directly with the
            // same flag, and stopRefresh still resets it.
            mRefreshing = true;
            onRefresh();
        }
    }

    /** The back-to-top button (made on first use when shouldDisplayBackToTop()); else null. */
    public BackToTopButton getBackToTopButton() {
        // Built once, lazily. It stays null while shouldDisplayBackToTop() is false or there is no
        // container yet, so callers must null-check.
        if (mBackToTopButton == null && shouldDisplayBackToTop() && getContainer() != null) {
            mBackToTopButton = new BackToTopButton(requireContext());
            mBackToTopButton.attachTo(getContainer());
        }
        return mBackToTopButton;
    }
}
