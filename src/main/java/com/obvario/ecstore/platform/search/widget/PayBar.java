/*
 * Package-private bar that inflates the paybar layout into itself from every constructor, so it
 * gets its content whether built in code or from XML.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;

class PayBar extends LinearLayout {

    public PayBar(Context context) {
        super(context);
        init();
    }

    public PayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Passing this as root attaches the inflated views as children of the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.paybar,this);
    }
}
