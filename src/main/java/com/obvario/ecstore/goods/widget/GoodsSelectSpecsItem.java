/*
 * Wraps one specification choice as text on a bordered background, with a count badge and an
 * overlay view that callers reach through the getters. onFinishInflate binds the children and
 * attaches a rounded border drawable to the text. setInsets later shifts the container and the
 * overlay by the same margins so the overlay keeps covering the container.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.section.EdgeInsets;

public class GoodsSelectSpecsItem extends FrameLayout {

    private TextView mTextView;
    private BadgeValueTextView mCountTextView;
    private View mOverlay;
    private RelativeLayout mContainer;

    public GoodsSelectSpecsItem(@NonNull Context context) {
        super(context);
    }

    public GoodsSelectSpecsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSelectSpecsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.text);
        mCountTextView = (BadgeValueTextView) findViewById(R.id.count);
        mOverlay = findViewById(R.id.overlay);
        mContainer = (RelativeLayout) findViewById(R.id.container);
        // 3dp corner radius and 1dp border in color_ff101b, attached to the text view rather than
        // the whole item.
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
        drawable.setBorderWidth(SizeUtil.pxFormDip(1, getContext()));
        drawable.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
        drawable.attachView(mTextView);
    }

    /**
     * Callers fill the badge, text and overlay directly; this class sets no content itself.
     */
    public BadgeValueTextView getCountTextView() {
        return mCountTextView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public View getOverlayView() {
        return mOverlay;
    }

    /**
     * Call only after inflation; the container's and overlay's layout params are cast to
     * FrameLayout.LayoutParams, so both must be children of a FrameLayout.
     */
    public void setInsets(EdgeInsets insets){
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        // Null insets reset all four margins to 0 rather than keeping earlier values.
        if(insets != null){
            containerParams.leftMargin = insets.left;
            containerParams.rightMargin = insets.right;
            containerParams.topMargin = insets.top;
            containerParams.bottomMargin = insets.bottom;
        }else{
            containerParams.leftMargin = 0;
            containerParams.rightMargin = 0;
            containerParams.topMargin = 0;
            containerParams.bottomMargin = 0;
        }

        // The overlay gets the same margins as the container so both cover one area. Both params
        // objects are edited in place and no layout is requested here, so the changes appear on
        // the next layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mOverlay.getLayoutParams();
        if(insets != null){
            params.leftMargin = insets.left;
            params.rightMargin = insets.right;
            params.topMargin = insets.top;
            params.bottomMargin = insets.bottom;
        }else{
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
    }

}
