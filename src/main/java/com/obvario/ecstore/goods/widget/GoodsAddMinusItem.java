/*
 * A frame layout for a quantity control with add and minus buttons. After inflation it finds its
 * overlay, add, minus and count children and sets up a rounded border drawable for itself. Callers
 * take the child views to attach click handling and show counts. They can also change the border
 * colour and width, which reach the drawable only when the value differs. setSize and setInsets
 * store their values and then call adjustSize, which copies the insets into this view's own
 * margins.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.section.EdgeInsets;

public class GoodsAddMinusItem extends FrameLayout {
    private View mOverlay;
    private ImageView mAddImageView;
    private ImageView mMinusImageView;
    private TextView mCountTextView;
    private View mAddView;
    private View mMinusView;

    private int mTintColor;
    private int mBorderColor;
    private int mBorderWidth;
    private CornerBorderDrawable mDrawable;
    private EdgeInsets mEdgeInsets;

    /**
     * Size in pixels, defaulting to 60 by 18 dp in onFinishInflate and replaced by setSize.
     */
    private int mWidth;
    private int mHeight;

    public GoodsAddMinusItem(Context context) {
        super(context);
    }

    public GoodsAddMinusItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAddMinusItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mOverlay = findViewById(R.id.overlay);
        // Sizes are given in dp and converted to pixels through SizeUtil.pxFormDip for this view's
        // context.
        mWidth = SizeUtil.pxFormDip(60, getContext());
        mHeight = SizeUtil.pxFormDip(18, getContext());
        mAddImageView = findViewById(R.id.add);
        mMinusImageView = findViewById(R.id.minus);
        mCountTextView = findViewById(R.id.count);
        mAddView = findViewById(R.id.add_view);
        mMinusView = findViewById(R.id.minus_view);
        mBorderColor = ContextCompat.getColor(getContext(), R.color.color_ff101b);
        // The starting width is kept in mBorderWidth so that setBorderWidth can skip a value equal
        // to the current one.
        mBorderWidth = SizeUtil.pxFormDip(1, getContext());
        mDrawable = new CornerBorderDrawable();
        mDrawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
        mDrawable.setBorderWidth(SizeUtil.pxFormDip(1, getContext()));
        mDrawable.setBorderColor(mBorderColor);
        // The drawable is fully configured with radius, width and colour before it is attached to
        // this view.
        mDrawable.attachView(this);
    }

    public TextView getCountTextView() {
        return mCountTextView;
    }

    public View getAddView() {
        return mAddView;
    }

    public View getMinusView() {
        return mMinusView;
    }

    public View getOverlayView() {
        return mOverlay;
    }

    public void setTintColor(int tintColor) {
        if (mTintColor != tintColor) {
            mTintColor = tintColor;
        }
    }

    public void setBorderColor(int borderColor) {
        // The comparison avoids pushing an unchanged colour to the drawable again.
        if (mBorderColor != borderColor) {
            mBorderColor = borderColor;
            mDrawable.setBorderColor(mBorderColor);
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (mBorderWidth != borderWidth) {
            mBorderWidth = borderWidth;
            mDrawable.setBorderWidth(borderWidth);
        }
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        adjustSize();
    }

    public void setInsets(EdgeInsets insets) {
        mEdgeInsets = insets;
        adjustSize();
    }

    /**
     * Copies the stored insets into this view's own margins. It needs setInsets to have supplied
     * non-null insets, and it needs this view to already have layout params from its parent.
     */
    private void adjustSize() {
        // This LayoutParams resolves to FrameLayout.LayoutParams, so the cast holds only when the
        // parent assigned that type or a subclass of it.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.leftMargin = mEdgeInsets.left;
        params.rightMargin = mEdgeInsets.right;
        params.topMargin = mEdgeInsets.top;
        params.bottomMargin = mEdgeInsets.bottom;
    }
}
