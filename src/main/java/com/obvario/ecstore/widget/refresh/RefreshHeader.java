// Base of the app's pull-to-refresh headers for SmartRefreshLayout (missing from the first commit;
// written from its subclasses YJGRefreshHeader and HomeRefreshHeader): a FrameLayout that answers
// the refresh component calls with neutral defaults, and a flag to close without delay.
package com.obvario.ecstore.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * The class shares its simple name with the library interface, hence the fully qualified
 * implements. Every callback is a no-op, so subclasses override only what they need.
 */
public class RefreshHeader extends FrameLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    /** When set, onFinish asks the layout to close the header at once. */
    protected boolean mShouldCloseImmediately;

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read on every onFinish, so it can be changed between refreshes.
     */
    public void setShouldCloseImmediately(boolean shouldCloseImmediately) {
        mShouldCloseImmediately = shouldCloseImmediately;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header in with the content instead of scaling it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** Milliseconds before the header closes. */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // 300 ms keeps the finished state on screen before the header closes; 0 closes it at once.
        return mShouldCloseImmediately ? 0 : 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are refused, so onHorizontalDrag is never needed.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
    }
}
