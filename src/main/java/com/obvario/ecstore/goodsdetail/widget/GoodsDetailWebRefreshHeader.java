/*
 * Provides a text-only header for the web detail page, built on the app's shared refresh header.
 * onInitialized hides the arrow and shows the first prompt. After that, onStateChanged swaps the
 * prompt text and the inherited mShouldRotate flag as the drag crosses the release threshold.
 * onFinish hides the text while the layout settles.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.YJGRefreshHeader;

public class GoodsDetailWebRefreshHeader extends YJGRefreshHeader {


    public GoodsDetailWebRefreshHeader(Context context) {
        this(context, null);
    }

    public GoodsDetailWebRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailWebRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // onInitialized does not call super, so this method alone sets up the header's first look.
        // The flag starts false, so the start state matches the "keep dragging" prompt.
        mShouldRotate = false;
        mTextView.setText("继续拖动返回商品详情");
        mTextView.setVisibility(VISIBLE);
        // The arrow is hidden for good here; nothing in this class shows it again.
        findViewById(R.id.arrow).setVisibility(GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The text is hidden so that no prompt shows while the header collapses. Returning 0 asks
        // for no extra delay.
        mTextView.setVisibility(INVISIBLE);
        return 0;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these four states change the view; any other state leaves the text and flag as they
        // were.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTextView.setText("继续拖动返回商品详情");
                mTextView.setVisibility(VISIBLE);
                if (mShouldRotate) {
                    mShouldRotate = false;
                }
                break;
            case Refreshing:
                mTextView.setVisibility(INVISIBLE);
                break;
            case ReleaseToRefresh:
                mTextView.setText("释放后返回商品详情");
                mTextView.setVisibility(VISIBLE);
                // The flag stays true until the state drops back to None or PullDownToRefresh,
                // which resets it.
                if (!mShouldRotate) {
                    mShouldRotate = true;
                }
                break;
        }
    }
}
