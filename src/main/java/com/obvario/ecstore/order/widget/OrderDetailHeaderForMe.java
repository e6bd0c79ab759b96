/*
 * A LinearLayout subclass whose three standard view constructors pass straight to the superclass.
 * Its inflation hook and setInfo leave the view unchanged, so anything it shows comes from its
 * layout.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.order.model.OrderDetailInfo;

public class OrderDetailHeaderForMe extends LinearLayout {


    public OrderDetailHeaderForMe(@NonNull Context context) {
        super(context);
    }

    public OrderDetailHeaderForMe(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailHeaderForMe(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setInfo(OrderDetailInfo info) {

    }
}
