/*
 * A small bordered text chip showing one specification value, drawn by a CornerBorderDrawable
 * attached in the constructor. setInfo restyles it for the enabled, selected or disabled state
 * each time it is bound.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goodsdetail.model.GoodsSpecsValueInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class GoodsSpecsItem extends AppCompatTextView {
    private CornerBorderDrawable mDrawable;
    private GoodsSpecsValueInfo mInfo;

    public GoodsSpecsItem(Context context) {
        this(context, null);
    }

    public GoodsSpecsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSpecsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextSize(12);
        int padding = SizeUtil.pxFormDip(10, context);
        int paddingTB = SizeUtil.pxFormDip(3, context);
        this.setPadding(padding, paddingTB, padding, paddingTB);
        // Gives the chip 3dp rounded corners and a 0.5dp border; setInfo later changes only colors
        // and border width.
        mDrawable = new CornerBorderDrawable();
        mDrawable.setCornerRadius(SizeUtil.pxFormDip(3, context));
        mDrawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, context));
        mDrawable.attachView(this);
    }

    /**
     * Enabled chips are outlined, in the red color resource with red text when selected and in
     * grey with black text otherwise. Disabled chips get grey text, a light fill and no border,
     * whatever isSelected says.
     */
    public void setInfo(GoodsSpecsValueInfo info, boolean isSelected) {
        mInfo = info;
        this.setText(mInfo.value);
        // The enabled branch clears the background color set by the disabled branch, so a
        // recycled chip that was once disabled does not keep its grey fill.
        if (mInfo.enable) {
            mDrawable.setBackgroundColor(Color.TRANSPARENT);
            // Restores the border width that the disabled branch sets to zero.
            mDrawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
            mDrawable.setBorderColor(isSelected ? ContextCompat.getColor(this.getContext(), R.color.color_ff101b) : Color.parseColor("#848484"));
            this.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_ff101b) : Color.BLACK);
        } else {
            this.setTextColor(Color.parseColor("#656565"));
            mDrawable.setBackgroundColor(Color.parseColor("#f0f0f0"));
            mDrawable.setBorderWidth(0);
        }
    }

}
