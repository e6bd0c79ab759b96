/*
 * Shows the outcome of a payment for the Trade passed in the arguments. It displays the amount in
 * coloured HTML and offers a back arrow, a button home, and a button to the order list that
 * matches the trade's type. The trade is read once in onLazyInitViewExt and kept in mTrade for the
 * order-list button.
 */
package com.obvario.ecstore.features.order;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.order.platform.model.Trade;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.PriceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果 (missing from the first commit; written from its caller, YJGPaymentFragment, which opens
 * it with the paid trade): shows the amount paid and leads to the orders or back home.
 */
public class YJGPaymentResultFragment extends BaseFragment {

    public static final String EXTRA_TRADE_INFO = "tradeInfo";

    public static YJGPaymentResultFragment newInstance(Trade trade) {
        Bundle args = new Bundle();
        // Trade goes in as a Parcelable. onLazyInitViewExt reads it back and dereferences it
        // without a null check, so every caller must supply it.
        args.putParcelable(EXTRA_TRADE_INFO, trade);
        YJGPaymentResultFragment fragment = new YJGPaymentResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Trade mTrade;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_result;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        mTrade = getArguments().getParcelable(EXTRA_TRADE_INFO);
        // Store payments show payAmount and other trades show totalAmount. For example, a
        // store-paid trade with total 100 and pay 80 shows 80.
        double amount = mTrade.getIsStorePay() ? mTrade.getPayAmount() : mTrade.getTotalAmount();
        TextView payMoneyTV = findViewById(R.id.tv_pay_money);
        // Html.fromHtml lets a single TextView keep the label grey and the formatted price red.
        payMoneyTV.setText(Html.fromHtml("<font color=\"#757575\">订单金额： </font>"
                + "<font color=\"#FF2832\">" + PriceUtils.formatPrice(amount) + "</font>"));
        payMoneyTV.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        // Unwinds to MainFragment without removing it, then posts the event that selects its home
        // tab.
        findViewById(R.id.btn_go_home).setOnClickListener(v -> {
            popTo(MainFragment.class, false);
            EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME)
                    .setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_HOME));
        });
        findViewById(R.id.btn_look_at_order).setOnClickListener(v -> startOrderPage());
    }

    /** Bill and service trades (types 3 and 2) are listed with the consume orders. */
    private void startOrderPage() {
        int type = mTrade.getType();
        if (3 == type || 2 == type) {
            // startWithPop replaces this page, so back from the order list skips the result page.
            startWithPop(YJGConsumeOrderFragment.newInstance(YJGConsumeOrderFragment.TYPE_ALL));
        } else {
            // TYPE_ALL opens the all-orders tab. isTab false gives that page a back arrow and
            // makes it handle back itself.
            startWithPop(YJGOrderFragment.newInstance(YJGOrderFragment.TYPE_ALL, false));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }
}
