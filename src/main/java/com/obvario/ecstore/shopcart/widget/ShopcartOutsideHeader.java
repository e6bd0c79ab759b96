/*
 * Header of the outside-cart section that switches its expand label between "收起" and "查看所有门店",
 * with a matching up or down arrow. It keeps no expanded state of its own, so the caller passes
 * the state on every toggle.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;

public class ShopcartOutsideHeader extends LinearLayout {

    private TextView mExpandTextView;

    public ShopcartOutsideHeader(Context context) {
        super(context);
    }

    public ShopcartOutsideHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartOutsideHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mExpandTextView = findViewById(R.id.expand);
    }

    public void setExpand(boolean isExpand) {
        mExpandTextView.setText(isExpand ? "收起" : "查看所有门店");
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                isExpand ? R.drawable.arrow_up_dark : R.drawable.arrow_down_dark);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // the intrinsic size first to draw the arrow at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mExpandTextView.setCompoundDrawables(null, null, drawable, null);
    }
}
