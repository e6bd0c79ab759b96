/*
 * Shows one status line for the pull-up-to-load footer of a SmartRefreshLayout. The layout calls
 * onStateChanged as the user drags and loads, setNoMoreData when the data runs out, and onFinish
 * when a load ends, and each of these rewrites the single TextView. A shared mNoMoreData flag
 * controls the others: while it is set, state changes leave the text alone and onFinish returns a
 * 500 ms delay instead of showing the finished label. Every constructor inflates the layout, so
 * mTextView is ready before any callback.
 */
package com.obvario.ecstore.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.obvario.ecstore.R;

public class DefaultRefreshFooter extends LinearLayout implements RefreshFooter {
    private TextView mTextView;
    /**
     * Label that onFinish shows when a load ends while more data may still follow.
     */
    private String loadingFinsh = "加载完成";

    public DefaultRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates loading_vm_footer as children of this LinearLayout (the root is passed, so the
     * views attach) and caches the text view. Every callback below assumes mTextView is non-null,
     * which is why each constructor calls this.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_vm_footer, this);
        mTextView = (TextView) view.findViewById(R.id.tv_loading_footer);
        mTextView.setTextColor(Color.parseColor("#808080"));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * While true, onStateChanged returns early, so the no-more-data message stays on screen. Only
     * setNoMoreData(false) clears it.
     */
    protected boolean mNoMoreData = false;

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mNoMoreData) {
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (mNoMoreData) {
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        Log.i("zm123", "setNoMoreData mNoMoreData" + mNoMoreData + " noMoreData:" + noMoreData);
        // Only a real change touches the text. For example, calling with true twice sets the
        // message once. Switching back to false leaves the old text until the next onStateChanged
        // or onFinish rewrites it.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTextView.setText("已经滑到底了");
            }
        }
        // Returns true whether or not the flag changed.
        return true;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The returned int is the delay in milliseconds the layout waits before it finishes. With
        // no more data it asks for 500 ms and keeps the current message.
        if (mNoMoreData) {
            return 500;
        }
        mTextView.setText(loadingFinsh);
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // States not listed here, such as None or LoadFinish, leave the previous text unchanged.
        switch (newState) {
            case PullUpToLoad:
                mTextView.setText("上滑加载更多");
                break;
            case Loading:
                mTextView.setText("正在加载...");
                break;
            case ReleaseToLoad:
                mTextView.setText("已经滑到底了");
                break;
        }
    }
}
