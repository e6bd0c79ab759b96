/*
 * Serves as the load-more footer of the banner's horizontal refresh layout, showing a centered
 * prompt that changes once the drag reaches the full load-more offset. The refresh layout drives
 * it through the IRefreshView callbacks; only onReset and onRefreshPositionChanged change
 * anything, and both only set the prompt text. The text view is 16dp wide, so the 13sp prompt
 * wraps into a narrow column that suits a sideways pull.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvario.ecstore.utils.SizeUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class GoodsDetailHeaderLoadMoreFooter extends FrameLayout implements IRefreshView {
    TextView mTextView;

    public GoodsDetailHeaderLoadMoreFooter(Context context) {
        this(context, null);
    }

    public GoodsDetailHeaderLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailHeaderLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#666666"));
        mTextView.setTextSize(13);
        FrameLayout.LayoutParams params = new LayoutParams(SizeUtil.pxFormDip(16, context), LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(mTextView, params);
        // Fills the parent's height and wraps its width, matching a footer that appears at the
        // side of a horizontal pull.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCustomHeight() {
        // The footer's size is a fixed 45dp rather than taken from its measured size.
        return SizeUtil.pxFormDip(45, getContext());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReset(SmoothRefreshLayout frame) {
        // Reset restores the keep-dragging prompt, so each new pull starts from it.
        mTextView.setText("继续拖到查看图文详情");
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {
        // A percent of 1.0 or more means the drag has reached the full load-more offset, and the
        // prompt switches to the release wording. Dragging back below that switches it back.
        if (indicator.getCurrentPercentOfLoadMoreOffset() >= 1.0f) {
            mTextView.setText("释放后查看图文详情");
        } else {
            mTextView.setText("继续拖到查看图文详情");
        }
    }

    /**
     * This and the callbacks below do nothing; the prompt changes only in onReset and
     * onRefreshPositionChanged.
     */
    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {

    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator indicator) {

    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isSuccessful) {

    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frame, IIndicator indicator) {

    }
}
