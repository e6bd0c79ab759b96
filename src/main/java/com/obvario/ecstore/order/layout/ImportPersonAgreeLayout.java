/*
 * Shows an agreement row that opens a CouponUseExplainDialog when tapped. setAgreeData toggles the
 * whole view.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.dialog.CouponUseExplainDialog;

public class ImportPersonAgreeLayout extends LinearLayout {

    public ImportPersonAgreeLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImportPersonAgreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImportPersonAgreeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_person_agree, this);
        LinearLayout llPersonAgree = findViewById(R.id.ll_person_agree);
        // The listener is attached once, when the view is built. Each tap creates and shows a new
        // dialog with the view's current context and the fixed argument "17".
        llPersonAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new CouponUseExplainDialog(getContext(), "17").show();
            }
        });
    }

    public void setAgreeData(boolean isShow){
        setVisibility(isShow?VISIBLE:GONE);
    }
}
