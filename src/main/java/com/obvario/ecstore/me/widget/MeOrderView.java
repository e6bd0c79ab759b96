/*
 * A row of five order cells showing per-status counts. onFinishInflate finds each MeItemView by
 * its id, and reloadData writes the account's counters into their badges. reloadData needs
 * inflation to be complete and an account object available from AccountHelper, since it does not
 * check login first.
 */
package com.obvario.ecstore.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.features.AccountHelper;

public class MeOrderView extends FrameLayout {
    private MeItemView mWaitePayItemView;
    private MeItemView mWaiteShipItemView;
    private MeItemView mShippingItemView;
    private MeItemView mConsumeItemView;
    private MeItemView mRefundItemView;

    public MeOrderView(Context context) {
        super(context);
    }

    public MeOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWaitePayItemView = findViewById(R.id.waite_pay);
        mWaiteShipItemView = findViewById(R.id.waite_ship);
        mShippingItemView = findViewById(R.id.shipping);
        mConsumeItemView = findViewById(R.id.consume_order);
        mRefundItemView = findViewById(R.id.refund_order);
    }

    /**
     * Each count becomes decimal text by concatenation with "". The refund cell takes its number
     * from the user info, while the other four read fields of the account object itself.
     */
    public void reloadData() {
        AccountHelper accountHelper = AccountHelper.getInstance();
        mWaitePayItemView.getBadgeValueTextView().setText("" + accountHelper.getAccount().getNupay());
        mWaiteShipItemView.getBadgeValueTextView().setText("" + accountHelper.getAccount().getNudelivery());
        mShippingItemView.getBadgeValueTextView().setText("" + accountHelper.getAccount().getNuconfirm());
        mConsumeItemView.getBadgeValueTextView().setText("" + accountHelper.getAccount().getUnrate());
        mRefundItemView.getBadgeValueTextView().setText("" + accountHelper.getAccount().getUserInfo().getSUCCESS());
    }
}
