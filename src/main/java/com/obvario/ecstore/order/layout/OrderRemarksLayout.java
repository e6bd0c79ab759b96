/*
 * Inflates the static order-notes section of checkout; it has no fields and no data setter.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;

public class OrderRemarksLayout extends LinearLayout {


    public OrderRemarksLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrderRemarksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderRemarksLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so the notes layout is inflated exactly once per instance.
     */
    public void initView(Context context){
        inflate(context, R.layout.include_checkout_order_notes, this);
    }
}
