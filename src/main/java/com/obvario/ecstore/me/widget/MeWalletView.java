/*
 * A wallet summary showing rebate, card balance, points and coupon count from the account, and
 * opening the coupon or gift-card web pages on tap. onFinishInflate finds the value views and
 * registers this view as the click handler of four containers. onClick gates each tap behind
 * login, and afterLogin routes by container id. reloadData refreshes the shown values from
 * AccountHelper.
 */
package com.obvario.ecstore.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.pay.dialog.RechargeDialog;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.LoginHandler;

import java.util.Locale;

public class MeWalletView extends LinearLayout implements View.OnClickListener {
    private TextView mRebateTextView;
    private TextView mCardTextView;
    private TextView mIntegralTextView;
    private TextView mCouponesTextView;
    private TextView mTipTextView;
    private RechargeDialog.RechargeHandler mRechargeHandler;

    public MeWalletView(Context context) {
        super(context);
    }

    public MeWalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeWalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRechargeHandler(RechargeDialog.RechargeHandler rechargeHandler) {
        mRechargeHandler = rechargeHandler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRebateTextView = findViewById(R.id.rebate);
        mCardTextView = findViewById(R.id.card);
        mIntegralTextView = findViewById(R.id.integral);
        mCouponesTextView = findViewById(R.id.coupones);
        mTipTextView = findViewById(R.id.tip);

        // All four containers share this view's onClick, which tells them apart by id.
        findViewById(R.id.coupones_container).setOnClickListener(this);
        findViewById(R.id.card_container).setOnClickListener(this);
        findViewById(R.id.rebate_container).setOnClickListener(this);
        findViewById(R.id.integral_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (AccountHelper.getInstance().isLogin()) {
            afterLogin(id);
        } else {
            Run.showLogin(getContext(), new LoginHandler() {
                @Override
                public void onLogin() {
                    afterLogin(id);
                }
            });
        }
    }

    /**
     * Only the coupon and card containers have a target; taps on the rebate or points containers
     * pass the login check and then open nothing.
     */
    private void afterLogin(int id) {
        switch (id) {
            case R.id.coupones_container:
                AppWebFragment.open(getContext(), Constant.COUPON_LIST_URL);
                break;
            case R.id.card_container:
                AppWebFragment.open(getContext(), Constant.web.URL_GIFT_CARD);
                break;
            default:
                break;
        }
    }

    public void reloadData() {
        AccountHelper accountHelper = AccountHelper.getInstance();
        // The rebate value is turned into a string with String.valueOf and parsed back as a float,
        // so the parse does not depend on the getter's type. Zero shows as "0", and any other
        // value is formatted to two decimals before PriceUtils, so 12.5 becomes "12.50".
        float rebate = StringUtil.parseFloat(String.valueOf(accountHelper.getAccount().getUserInfo().getR_voucher()));
        mRebateTextView.setText(rebate == 0 ? "0" : PriceUtils.sFormatPrice(String.format(Locale.getDefault(), "%.2f", rebate), false));

        float card = StringUtil.parseFloat(String.valueOf(accountHelper.getAccount().getUserInfo().getChange_balance()));
        // The card balance is cut toward zero at two decimals before formatting, so "%.2f" cannot
        // round it up: 12.349 becomes 1234.9, then 1234, then 12.34.
        card = ((int)(card * 100))/100f;
        mCardTextView.setText(card == 0 ? "0" : PriceUtils.sFormatPrice(String.format(Locale.getDefault(), "%.2f", card), false));

        mIntegralTextView.setText("" + accountHelper.getAccount().getUserInfo().getPoint());
        mCouponesTextView.setText("" + accountHelper.getAccount().getUserInfo().getCoupon_nums());
        // The tip appears only when logged in and is removed from the layout otherwise, although
        // the values above are read whether or not the user is logged in.
        mTipTextView.setVisibility(AccountHelper.getInstance().isLogin() ? VISIBLE : GONE);
    }

}
