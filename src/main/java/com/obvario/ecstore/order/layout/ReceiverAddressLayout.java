/*
 * Shows the checkout receiver section and switches between a filled address block and an "add
 * address" prompt, depending on whether the receiver has a detail address. setReceiveAddressData
 * stores the receiver in mCurrentReceiver, and onClick later hands that same object to the update
 * callback. Taps reach the caller only through AddressCallBack; until setCallBackListener (or the
 * public field) supplies one, onClick ignores them.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

public class ReceiverAddressLayout extends RelativeLayout implements View.OnClickListener {

    private TextView tvName, tvMobile, tvAddress;
    private ImageView ivAddressArrow;
    private RelativeLayout rlAddressInfo;
    private LinearLayout llAddAddress;
    /**
     * Receiver from the most recent non-null setReceiveAddressData call, possibly null; it is what
     * onUpdateAddressClick receives.
     */
    private CheckoutBean.Receiver mCurrentReceiver;

    public ReceiverAddressLayout(Context context) {
        super(context);
        initView(context);
    }

    public ReceiverAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReceiverAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_receiver_address, this);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivAddressArrow = (ImageView) findViewById(R.id.iv_address_arrow);
        rlAddressInfo = (RelativeLayout) findViewById(R.id.rl_address_info);
        llAddAddress = (LinearLayout) findViewById(R.id.ll_add_address);

        // All three clickable areas share this class's onClick, which tells them apart by view id.
        rlAddressInfo.setOnClickListener(this);
        ivAddressArrow.setOnClickListener(this);
        llAddAddress.setOnClickListener(this);
    }

    public void setReceiveAddressData(CheckoutBean data) {
        // Only this layout's own visibility changes here; mCurrentReceiver and the texts keep
        // their earlier values, and the non-null path below never sets the layout itself visible.
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        CheckoutBean.Receiver receiver = data.getReceiver();
        mCurrentReceiver = receiver;
        if (receiver != null) {
            // The detail address alone decides the mode: a receiver with a name and mobile but an
            // empty detail address still gets the add prompt.
            if (!TextUtils.isEmpty(receiver.getDetailAddress())) {
                llAddAddress.setVisibility(GONE);
                rlAddressInfo.setVisibility(VISIBLE);
                ivAddressArrow.setVisibility(VISIBLE);
                tvName.setText(receiver.getName());
                tvMobile.setText(receiver.getMobile());
                tvAddress.setText(receiver.getDetailAddress());
            } else {
                // The name, mobile and address views keep any earlier text; they are only hidden.
                llAddAddress.setVisibility(VISIBLE);
                rlAddressInfo.setVisibility(GONE);
                ivAddressArrow.setVisibility(GONE);
            }
        } else {
            llAddAddress.setVisibility(VISIBLE);
            rlAddressInfo.setVisibility(GONE);
            ivAddressArrow.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The arrow and the address block both lead to the update callback with the stored
        // receiver; the add prompt calls onAddAddressClick with no argument.
        switch (v.getId()) {
            case R.id.iv_address_arrow:
            case R.id.rl_address_info:
                if (callBack != null)
                    callBack.onUpdateAddressClick(mCurrentReceiver);
                break;
            case R.id.ll_add_address:
                if (callBack != null)
                    callBack.onAddAddressClick();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the displayed text, not the receiver, so after a switch to the add prompt it still
     * returns the last address that was shown, trimmed.
     */
    public String getReceiverAddress() {
        if (tvAddress != null) {
            return tvAddress.getText().toString().trim();
        } else {
            return "";
        }
    }


    public AddressCallBack callBack;

    public void setCallBackListener(AddressCallBack listener) {
        this.callBack = listener;
    }


    public interface AddressCallBack {
        //添加地址
        void onAddAddressClick();

        //修改地址
        void onUpdateAddressClick(CheckoutBean.Receiver receiver);
    }


}
