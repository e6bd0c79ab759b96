// Base of the OLD version's RecyclerView pages (missing from the first commit; written from its
// subclasses): an AppBaseFragment whose content is getContentRes() (or recycler_view_fragment)
// holding a RecyclerView with id recycler_view, with optional pull-to-refresh and a page counter.
package com.obvario.ecstore.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RecyclerViewFragment extends AppBaseFragment {

    protected int mCurPage = App.HttpFirstPage;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    private boolean mRefreshing;

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int contentRes = getContentRes();
        setContentView(contentRes != 0 ? contentRes : R.layout.recycler_view_fragment);
        mRecyclerView = findViewById(R.id.recycler_view);
        ViewParent parent = mRecyclerView == null ? null : mRecyclerView.getParent();
        while (parent != null && !(parent instanceof SmartRefreshLayout)) {
            parent = parent.getParent();
        }
        mRefreshLayout = (SmartRefreshLayout) parent;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(hasRefresh());
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(layout -> {
                mRefreshing = true;
                onRefresh();
            });
        }
    }

    public int getContentRes() {
        return 0;
    }

    public boolean hasRefresh() {
        return false;
    }

    public void onRefresh() {
    }

    public boolean shouldDisplayBackToTop() {
        return false;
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
}
