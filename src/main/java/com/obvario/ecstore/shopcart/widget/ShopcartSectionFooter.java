/*
 * Renders the footer of one shop's cart section: the total price, a tip line that joins any
 * discount with the minimum-order text, and a confirm button whose state and label follow the
 * shop's status and the cart total. setShopcartInfo stores the cart and redraws every view, so it
 * must run after inflation has bound the views. A click on confirm shows a loading dialog, runs
 * SettleEnableTask and, on success, CheckoutTask; the dialog is dismissed on each failure and when
 * checkout completes. A completed checkout opens OrderConfirmFragment through the fragment given
 * to setFragment, while a settle failure flagged isOther asks the handler to refresh the cart.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.fragment.OrderConfirmFragment;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.shopcart.api.CheckoutTask;
import com.obvario.ecstore.shopcart.api.SettleEnableTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class ShopcartSectionFooter extends RelativeLayout {

    private TextView mFeeTextView;
    private TextView mPriceTextView;
    private TextView mTipTextView;
    private TextView mConfirmTextView;

    private ShopcartInfo mShopcartInfo;
    private ShopcartSectionFooterHandler mShopcartSectionFooterHandler;
    SupportFragment mFragment;

    public ShopcartSectionFooter(Context context) {
        super(context);
    }

    public ShopcartSectionFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartSectionFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are looked up once here; setShopcartInfo and settle rely on these fields, so
        // neither works before inflation finishes.
        this.mFeeTextView = (TextView) findViewById(R.id.fee);
        this.mPriceTextView = (TextView) findViewById(R.id.price);
        this.mTipTextView = (TextView) findViewById(R.id.tip);
        this.mConfirmTextView = (TextView) findViewById(R.id.confirm);

        // The confirm click is the only entry to the settle and checkout chain, and
        // setShopcartInfo disables the button whenever settling is not allowed.
        mConfirmTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ShopcartSectionFooter.this.settle();
            }
        });
    }

    public void setShopcartSectionFooterHandler(ShopcartSectionFooterHandler shopcartSectionFooterHandler) {
        this.mShopcartSectionFooterHandler = shopcartSectionFooterHandler;
    }

    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        this.mShopcartInfo = shopcartInfo;

        if (this.mShopcartInfo.shopInfo.shopcartEnable()) {
            // Totals are compared as parsed floats: with totalPrice "30" and minimum "20" the
            // button is enabled; with "12" it stays disabled and shows the shortfall from
            // getDifferPrice; with "0" it shows the minimum price itself.
            boolean settleEnabled = StringUtil.parseFloat(this.mShopcartInfo.totalPrice) >= StringUtil.parseFloat(this.mShopcartInfo.shopInfo.getMinPrice());
            this.mConfirmTextView.setEnabled(settleEnabled);
            if (settleEnabled) {
                this.mConfirmTextView.setText("去结算");
            } else {
                if (StringUtil.parseFloat(mShopcartInfo.totalPrice) > 0){
                    this.mConfirmTextView.setText("差" + PriceUtils.formatPrice(this.mShopcartInfo.getDifferPrice()) + "起送");
                }else {
                    this.mConfirmTextView.setText(PriceUtils.formatPrice(this.mShopcartInfo.shopInfo.getMinPrice()) + "起送");
                }
            }
        } else {
            this.mConfirmTextView.setEnabled(false);
            // status 2: shop is resting
            this.mConfirmTextView.setText(this.mShopcartInfo.shopInfo.getStatus() == ShopInfo.SHOP_STATUS_REST ? "本店休息中" : "本店已关闭");
        }
        // The fee text reads the shop's minimum price.
        this.mFeeTextView.setText("满" + this.mShopcartInfo.shopInfo.getMinPrice() + "元起送");
        // The discount prefix is added only when promotionAmount parses above zero, and it is
        // joined to the fee text with a comma.
        String text = "";
        if (StringUtil.parseFloat(mShopcartInfo.promotionAmount) > 0){
            text += ""+ "已优惠" + PriceUtils.formatPrice(mShopcartInfo.promotionAmount);
            text += "，";
        }
        // Reads the fee text set just above, so the fee line must be written before the tip is
        // built.
        String tip = text + this.mFeeTextView.getText().toString();
        this.mTipTextView.setText(tip);

        this.mPriceTextView.setText(PriceUtils.formatPrice(this.mShopcartInfo.totalPrice));

        // Fee text shows only for a shop whose cart is disabled, and price and tip only for an
        // enabled one; INVISIBLE keeps their space in the layout.
        boolean enable = this.mShopcartInfo.shopInfo.shopcartEnable();
        this.mFeeTextView.setVisibility(enable ? INVISIBLE : VISIBLE);
        this.mPriceTextView.setVisibility(enable ? VISIBLE : INVISIBLE);
        this.mTipTextView.setVisibility(enable ? VISIBLE : INVISIBLE);

    }

    private void settle() {
        DialogUtil.showLoadingDialog(getContext());
        // The loading dialog opened above stays up through a successful settle check and is closed
        // by checkout's callbacks.
        SettleEnableTask task = new SettleEnableTask(getContext(), mShopcartInfo) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject result) {
                checkout();

            }

            @Override
            public void onFail(SettleEnableTask task) {
                DialogUtil.dismissLoadingDialog();
                // Only a failure reported as isOther triggers a cart refresh, and only when a
                // handler has been set.
                if (task.isOther() && mShopcartSectionFooterHandler != null) {
                    mShopcartSectionFooterHandler.shouldRefreshShopcart();
                }
            }
        };
        task.setAll(true);
        task.start();
    }

    private void checkout() {
        CheckoutTask checkoutTask = new CheckoutTask(getContext(), mShopcartInfo.shopInfo.id) {
            @Override
            public void onComplete(AddressInfo addressInfo, ShopcartInfo shopcartInfo) {
                DialogUtil.dismissLoadingDialog();
                // Without a fragment from setFragment, the checkout result is discarded once the
                // dialog closes.
                if (mFragment != null){
                    Bundle args = new Bundle();
                    args.putParcelable("shopcartInfo", shopcartInfo);
                    args.putParcelable("addressInfo",addressInfo);
                    OrderConfirmFragment fragment = new OrderConfirmFragment();
                    fragment.setArguments(args);
                    mFragment.start(fragment);
                }
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                // super.onFail runs first so the base task's own failure handling still applies
                // before the dialog is closed.
                super.onFail(task);
                DialogUtil.dismissLoadingDialog();
            }
        };
        checkoutTask.setShouldAlertErrorMsg(true);
        checkoutTask.start();
    }

    public void setFragment(SupportFragment fragment){
        mFragment  = fragment;
    }

    /**
     * shouldRefreshShopcart is called from a failed settle check when the task reports isOther.
     */
    public interface ShopcartSectionFooterHandler {
        void shouldRefreshShopcart();
        void onShopStatusChange();
    }



}
