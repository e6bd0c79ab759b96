// Pull-up footer of the FEATURES goods detail (missing from the first commit; written from its
// caller, which pulls up to open the picture-and-text detail): the footer itself stays blank and
// the caller's tip text tells the user to pull up, then to let go.
package com.obvario.ecstore.widget.refresh;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The footer draws nothing itself. It only rewrites the caller's TextView as the pull-up state
 * changes.
 */
public class YJGDetailRefreshFooter extends SimpleComponent implements RefreshFooter {

    private final TextView mTipsTextView;

    public YJGDetailRefreshFooter(Context context, TextView tipsTextView) {
        super(context, null, 0);
        mTipsTextView = tipsTextView;
        // mSpinnerStyle is a SimpleComponent field. Translate makes the footer move in with the
        // content.
        mSpinnerStyle = SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        // Without a tip view, the footer shows no text at all.
        if (mTipsTextView == null) {
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                mTipsTextView.setText("释放查看图文详情");
                break;
            // None resets the tip once the pull ends or the load finishes.
            case None:
            case PullUpToLoad:
                mTipsTextView.setText("上拉查看图文详情");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // False means the no-more-data state is not taken on.
        return false;
    }
}
