// The customer-service screen (missing from the first commit; written from its callers, the user
// centre's "平台客服", the goods contact list and the store contact popup, which start
// newInstance(activity)). The chat itself belongs to the customer-service SDK; this screen lets the
// user pick an order, an after-sales request or a followed goods to send into it as a card
// (ServiceGoodsOrderPopup, one tab each).
package com.obvario.ecstore.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obvario.ecstore.R;
import com.obvario.ecstore.popup.ServiceGoodsOrderPopup;

/**
 * Lets the user pick an order, an after-sales request or a followed goods to send as a card into
 * the customer-service chat.
 */
public class CustomerServiceActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Carries no extras, and the caller starts it.
     */
    public static Intent newInstance(Activity activity) {
        return new Intent(activity, CustomerServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // All four buttons share one listener, which dispatches on the view id. An id without a
        // branch is ignored.
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.tv_send_order).setOnClickListener(this);
        findViewById(R.id.tv_send_after_sales).setOnClickListener(this);
        findViewById(R.id.tv_send_follow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_goback) {
            finish();
        } else if (id == R.id.tv_send_order) {
            // A new popup is built on every tap. The second argument picks its tab: 0 orders, 1
            // after-sales, 2 followed goods.
            new ServiceGoodsOrderPopup(this, 0).showDialog(getSupportFragmentManager());
        } else if (id == R.id.tv_send_after_sales) {
            new ServiceGoodsOrderPopup(this, 1).showDialog(getSupportFragmentManager());
        } else if (id == R.id.tv_send_follow) {
            new ServiceGoodsOrderPopup(this, 2).showDialog(getSupportFragmentManager());
        }
    }
}
