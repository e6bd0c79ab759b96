// The default pull-to-refresh header (missing from the first commit; written from its caller,
// messagecenter.fragment.MsgTwoFragment, which inflates it as the root of
// R.layout.refresh_control_header): a spinner and a label that follows the refresh state.
package com.obvario.ecstore.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvario.ecstore.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Maps the refresh layout's state changes to a label text and to whether the spinner shows; the
 * drag itself is left to the base class's empty handlers.
 */
public class DefaultRefreshHeader extends RefreshHeader {

    private TextView mStateView;
    private View mProgressView;

    public DefaultRefreshHeader(Context context) {
        this(context, null);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The two child views are looked up only once inflation is finished. A header built in
        // code without this layout keeps them null, and state changes are then ignored.
        mStateView = findViewById(R.id.tv_refresh_state);
        mProgressView = findViewById(R.id.pb_refresh);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (mStateView == null) {
            return;
        }
        switch (newState) {
            case PullDownToRefresh:
                mStateView.setText(R.string.refresh_pull_down);
                // The spinner hides while the user pulls. ReleaseToRefresh changes only the text,
                // so the spinner keeps the visibility set by the earlier state.
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mStateView.setText(R.string.refresh_release);
                break;
            case Refreshing:
            // A released pull and an active refresh show the same text and both bring up the
            // spinner.
            case RefreshReleased:
                mStateView.setText(R.string.refresh_refreshing);
                mProgressView.setVisibility(VISIBLE);
                break;
            case RefreshFinish:
                mStateView.setText(R.string.refresh_finished);
                mProgressView.setVisibility(GONE);
                break;
            // Other states, such as None, leave the label and spinner as they were.
            default:
                break;
        }
    }
}
