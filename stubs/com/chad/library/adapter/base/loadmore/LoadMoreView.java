// Stand-in for com.chad.library.adapter.base.loadmore.LoadMoreView (BaseRecyclerViewAdapterHelper
// 2.9.x, not served by any registry): the footer row that shows the load-more state.
// A subclass may give a layout and the ids of its loading/fail/end views; by default the row is
// a TextView built in code whose text follows the state.
package com.chad.library.adapter.base.loadmore;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    /** True when the row disappears instead of showing the "no more" state. */
    public final boolean isLoadEndGone() {
        // With no end view id, the library always hides the row. This stub does that only for a
        // custom layout; the code-built row shows its "no more" text instead.
        if (getLayoutId() != 0 && getLoadEndViewId() == 0) {
            return true;
        }
        return mLoadMoreEndGone;
    }

    /** Layout of the row; 0 means the row is built in code (see {@link #createView}). */
    public int getLayoutId() {
        return 0;
    }

    protected int getLoadingViewId() {
        return 0;
    }

    protected int getLoadFailViewId() {
        return 0;
    }

    protected int getLoadEndViewId() {
        return 0;
    }

    /** Creates the row's view for the given RecyclerView. */
    public View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        TextView text = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(Color.GRAY);
        return text;
    }

    /** Text of the code-built row for a state. */
    protected CharSequence getStatusText(int status) {
        switch (status) {
            case STATUS_LOADING:
                return "正在加载...";
            case STATUS_FAIL:
                return "加载失败，点击重试";
            case STATUS_END:
                return "没有更多了";
            default:
                return "";
        }
    }

    /** Shows the current state on the row. */
    public void convert(BaseViewHolder holder) {
        if (getLayoutId() == 0) {
            if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(getStatusText(mLoadMoreStatus));
            }
            return;
        }
        show(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0 && holder.getView(viewId) != null) {
            holder.setGone(viewId, visible);
        }
    }
}
