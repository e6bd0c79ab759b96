/*
 * Cart header that binds a tip container and the delivery-address text after inflation. A tap
 * anywhere in the address text's parent opens the shop address picker in a new activity built by
 * AppBaseActivity. The owner fills in the address and shows or hides the tip through the getters.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class ShopcartHeader extends LinearLayout {

    private RelativeLayout mTipContainer;
    private RelativeLayout mAddressContainer;
    private TextView mAddressTextView;

    public ShopcartHeader(Context context) {
        super(context);
    }

    public ShopcartHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTipContainer = findViewById(R.id.tip_container);
        mAddressTextView = findViewById(R.id.address);
        // The click target is the address text's direct parent, cast to RelativeLayout, so the
        // layout must nest the address view inside one or this cast throws ClassCastException.
        mAddressContainer = (RelativeLayout) mAddressTextView.getParent();
        mAddressContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getContext().startActivity(AppBaseActivity.getIntentWithFragment(getContext(), ShopAddressSelectFragment.class));
            }
        });
    }

    public RelativeLayout getTipContainer() {
        return mTipContainer;
    }

    public TextView getAddressTextView() {
        return mAddressTextView;
    }
}
