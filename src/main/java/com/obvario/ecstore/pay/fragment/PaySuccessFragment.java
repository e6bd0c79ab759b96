/*
 * Shows the payment-success page and offers follow-up actions. open() puts the price and order
 * number into the intent of a fragment-hosting activity, and initialize() reads them back under
 * the same keys. initialize() shows the formatted amount, keeps the order number for the red-bag
 * dialog, wires the order and home buttons, and then starts the red-bag check. The dialog appears
 * only later, from the check's callback, so it reads mOrderNo after initialize() has already set
 * it.
 */
package com.obvario.ecstore.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.order.fragment.OrderPageFragment;
import com.obvario.ecstore.redbag.api.CheckRedBagTask;
import com.obvario.ecstore.redbag.dialog.RedBagDialog;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessFragment extends AppBaseFragment {

    /**
     * The extra keys "orderPrice" and "orderNo" must match the keys read in initialize(); renaming
     * one side leaves the page with empty values.
     */
    public static void open(Context context, String price, String orderNo) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, PaySuccessFragment.class);
        intent.putExtra("orderPrice", price);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public String mOrderNo;

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.pay_success_fragment);
        setTitle("支付成功");

        TextView tvAmount = findViewById(R.id.amount);
        String amount = getExtraStringFromBundle("orderPrice");
        tvAmount.setText(PriceUtils.formatPrice(amount));

        // Kept in a field because showRedBagDialog() runs later from an asynchronous callback and
        // needs the order number then.
        mOrderNo = getExtraStringFromBundle("orderNo");

        findViewById(R.id.order_button).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                back();
                // Opens the order page on its TYPE_WAITE_SHIP tab once back() has been called for
                // this page.
                OrderPageFragment.open(mContext, OrderPageFragment.TYPE_WAITE_SHIP);
            }
        });

        Button button = findViewById(R.id.home_button);
        // Gives the home button a rounded border drawable in the accent red, with its sizes
        // converted from dp values.
        CornerBorderDrawable.setDrawable(button, pxFromDip(5),
                0, pxFromDip(1),
                getColor(R.color.color_ff101b));

        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                //跳转首页
                EventBus.getDefault().post(new TabBarEvent(PaySuccessFragment.this, 0, 0));
                backToRoot();
            }
        });

        loadRedBag();

    }

    private void loadRedBag() {
        new CheckRedBagTask() {
            @Override
            public void onComplete(boolean show) {
                // Nothing is shown when the task reports false; this callback fires after the task
                // finishes, not during initialize().
                if (show) showRedBagDialog();
            }
        }.start();
    }

    private void showRedBagDialog() {
        // Passes null as the second argument and the order number captured in initialize().
        new RedBagDialog(mContext, null, mOrderNo).show();
    }

}
