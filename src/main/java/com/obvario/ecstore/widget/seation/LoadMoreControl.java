// The "load more" row of the OLD version's sectioned adapters (widget.listView.AbsListViewAdapter,
// widget.recyclerView.RecyclerViewAdapter; written for both from their subclasses): whether the row
// shows, what it says, and the next-page request it starts when it comes into view. A failed page
// is retried by a tap on the row.
package com.obvario.ecstore.widget.seation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Row states by priority in bind: no more data, then failed, then loading. mLoading makes sure
 * only one page request is outstanding.
 */
public class LoadMoreControl {

    private final Runnable mOnChange;
    private boolean mEnable;
    private boolean mLoading;
    private boolean mFail;
    /**
     * Starts true, so the first bind of the row asks for the first extra page.
     */
    private boolean mHasMore = true;
    private boolean mShouldDisplayWhileNoMoreData;

    /** onChange redraws the adapter's rows. */
    public LoadMoreControl(Runnable onChange) {
        mOnChange = onChange;
    }

    /** Keep the row (saying there is no more) after the last page instead of hiding it. */
    public void setShouldDisplayWhileNoMoreData(boolean display) {
        mShouldDisplayWhileNoMoreData = display;
        mOnChange.run();
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        mOnChange.run();
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** The requested page arrived (hasMore: there may be another). */
    public void complete(boolean hasMore) {
        mLoading = false;
        mFail = false;
        mHasMore = hasMore;
        mOnChange.run();
    }

    /** The requested page failed: the row offers a retry. */
    public void fail() {
        mLoading = false;
        mFail = true;
        mOnChange.run();
    }

    /** Whether the row shows after the rows, given that the adapter is enabled for it. */
    public boolean shouldDisplay(boolean enable) {
        // The enable argument is the adapter's; mHasMore false hides the row unless
        // setShouldDisplayWhileNoMoreData is set.
        return enable && (mHasMore || mShouldDisplayWhileNoMoreData);
    }

    /** A new row view: grey text in the middle. */
    public TextView newRowView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    /** A tap on the row: after a failure, shows it as loading again, which asks for the page again. */
    public void retry() {
        // Only clears the failure. The redraw binds the row again, and that bind starts the new
        // request.
        if (mFail) {
            mFail = false;
            mOnChange.run();
        }
    }

    /** Shows the row's state; when more may come and none is loading, asks for it (posted to host). */
    public void bind(TextView row, View host, Runnable onLoadMore) {
        // Once there is no more data, a failure no longer shows and no request is made.
        if (!mHasMore) {
            row.setText("没有更多了");
            return;
        }
        if (mFail) {
            row.setText("加载失败，点击重试");
            return;
        }
        row.setText("正在加载...");
        // A row can be bound many times while a page is loading. Only complete or fail clear
        // mLoading to allow the next request.
        if (!mLoading) {
            mLoading = true;
            // Posting runs the request after the current bind pass instead of inside it.
            host.post(onLoadMore);
        }
    }
}
