/*
 * Fills the header of an order detail page using one of two blocks, chosen by the order's is_ziti
 * flag. The delivery block shows status, a time line that depends on the status, the consignee and
 * the delivery time. The header_me block shows status, a one-dimensional barcode of ziti_code and
 * shop details. onFinishInflate looks up both sets of views and sets up the customer service and
 * shop phone clicks. setInfo stores the order, chooses which block is visible and fills it. The
 * click handlers read mInfo and the displayed phone text when clicked, so they reflect the latest
 * setInfo.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.WriterException;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.model.OrderDetailInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.WrapTextView;

public class OrderDetailHeader extends LinearLayout {

    private ImageView mStatusImageView;
    private TextView mStatusTextView;
    private TextView mTimeTextView;

    private TextView mConsigneeTextView;
    private TextView mMobileTextView;
    private TextView mAddressTextView;
    private TextView mReachTimeTextView;
    /**
     * Root of the second header block. Every view field declared after it, except ll_header, is
     * looked up inside it.
     */
    private View header_me;
    private LinearLayout ll_header, ll_code;
    private RelativeLayout rl_detail_header_me;
    private ImageView im_oneCD_code;
    private TextView status_me,time_me, tv_time_for_me, tv_mobile, tv_address, tv_shop_name, tv_time_title;
    private ImageView status_img_me;
    private WrapTextView tv_code;
    /**
     * Holds the last order passed to setInfo. The customer service click reads it, and so do the
     * createTime lines, which use it instead of the parameter; it is assigned first, so the two
     * always match.
     */
    private OrderDetailInfo mInfo;

    public OrderDetailHeader(@NonNull Context context) {
        super(context);
    }

    public OrderDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mStatusImageView = findViewById(R.id.status_img);
        mStatusTextView = findViewById(R.id.status);
        // Fake bold makes the status text look bolder through the paint, without needing a bold
        // typeface.
        mStatusTextView.getPaint().setFakeBoldText(true);

        findViewById(R.id.customer_service).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setInfo has run and the order has a phone list. The list
                // is passed on as an array.
                if (mInfo != null && mInfo.customerServicePhones != null) {
                    AppUtil.makePhoneCall(getContext(), mInfo.customerServicePhones.toArray(new String[0]));
                }
            }
        });

        ll_header = findViewById(R.id.ll_header);
        mTimeTextView = findViewById(R.id.time);
        mConsigneeTextView = findViewById(R.id.consignee);
        mMobileTextView = findViewById(R.id.mobile);
        mAddressTextView = findViewById(R.id.address);
        mReachTimeTextView = findViewById(R.id.reach_time);


        //到家自提部分
        header_me = findViewById(R.id.header_me);
        // These lookups are limited to header_me. This matters for the status, time and status_img
        // ids, which the unlimited calls above also search for, because an unlimited search
        // returns the first match in the whole view tree.
        ll_code = (LinearLayout) header_me.findViewById(R.id.ll_detail_header_code);
        im_oneCD_code = (ImageView) header_me.findViewById(R.id.im_oneCD_code);
        tv_code = (WrapTextView) header_me.findViewById(R.id.tv_code);
        rl_detail_header_me = (RelativeLayout) header_me.findViewById(R.id.rl_detail_header_me);
        status_img_me = (ImageView) header_me.findViewById(R.id.status_img);
        status_me = (TextView)  header_me.findViewById(R.id.status);
        time_me = (TextView) header_me.findViewById(R.id.time);
        tv_time_for_me = (TextView) header_me.findViewById(R.id.tv_time_for_me);
        tv_shop_name = (TextView)  header_me.findViewById(R.id.tv_shop_name);
        tv_address = (TextView) header_me.findViewById(R.id.tv_address);
        tv_mobile = (TextView) header_me.findViewById(R.id.tv_mobile);
        tv_time_title = (TextView)  header_me.findViewById(R.id.tv_time_title);
        tv_mobile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is whatever tv_mobile currently shows, which setHeaderForMeView
                // sets from info.phone.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tv_mobile.getText().toString()));
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Requires an inflated view. is_ziti 0 shows the delivery block and 1 shows the header_me
     * block. Any other value only updates mInfo and leaves both blocks as they were.
     */
    public void setInfo(OrderDetailInfo info) {
        mInfo = info;
        if(info.is_ziti==0) {
            ll_header.setVisibility(VISIBLE);
            header_me.setVisibility(GONE);
            setHeaderView(info);
        } else if (info.is_ziti==1) {
            ll_header.setVisibility(GONE);
            header_me.setVisibility(VISIBLE);
            // If barcode creation throws WriterException, it is printed and the method stops at
            // that point. The remaining header_me fields are then left with their earlier content
            // for this call.
            try {
                setHeaderForMeView(info);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置配送地址的头部
     */
    private void setHeaderView(OrderDetailInfo info) {
        // A status outside the five handled values leaves both the icon and the time line
        // unchanged.
        String status = info.getOrderStatus();
        mStatusTextView.setText(info.getStatusTip());

        switch (status) {
            case "WAIT_BUYER_PAY":
                mStatusImageView.setImageResource(R.drawable.order_detail_waite_pay);
                break;
            case "WAIT_SELLER_SEND_GOODS":
                mStatusImageView.setImageResource(R.drawable.order_detail_waite_ship);
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                mStatusImageView.setImageResource(R.drawable.order_detail_shipping);
                break;
            case "TRADE_FINISHED":
                mStatusImageView.setImageResource(R.drawable.order_detail_confirm);
                break;
            case "CANCELED":
                mStatusImageView.setImageResource(R.drawable.order_detail_cancel);
                break;
        }

        // Only createTime is formatted here; payTime and modifyTime are appended exactly as
        // received.
        switch (status) {
            case "WAIT_BUYER_PAY":
                mTimeTextView.setText("下单时间："+DateUtil.formatTime(mInfo.createTime,"yyyy-MM-dd HH:mm:ss"));
                break;
            case "WAIT_SELLER_SEND_GOODS":
            case "WAIT_BUYER_CONFIRM_GOODS":
                String deliveryStatus = info.deliveryStatus;
                // For the two in-progress statuses, the delivery status decides the label. The
                // four acceptance states label modifyTime as the accept time, RIDER_PICK_GOODS
                // labels it as the delivery time, and any other value goes to default.
                switch (deliveryStatus) {
                    case "TRADE_CHENDED":
                    case "TRADE_RECEIVE_RIDER":
                    case "TRADE_RECEIVE_SHOP":
                    case "RIDER_ARRIVE_SHOP":
                        mTimeTextView.setText("接单时间："+ info.modifyTime);
                        break;
                    case "RIDER_PICK_GOODS":
                        mTimeTextView.setText("送货时间："+ info.modifyTime);
                        break;
                    default:
                        // Example: WAIT_BUYER_CONFIRM_GOODS with an unlisted deliveryStatus shows
                        // modifyTime under the delivery label. WAIT_SELLER_SEND_GOODS shows
                        // payTime under the payment label instead.
                        if ("WAIT_SELLER_SEND_GOODS".equals(status)) {
                            mTimeTextView.setText("支付时间："+ info.payTime);
                        } else {
                            mTimeTextView.setText("送货时间："+ info.modifyTime);
                        }
                        break;
                }
                break;
            case "TRADE_FINISHED":
                mTimeTextView.setText("签收时间："+ info.modifyTime);
                break;
            case "CANCELED":
                mTimeTextView.setText("下单时间："+DateUtil.formatTime(mInfo.createTime,"yyyy-MM-dd HH:mm:ss"));
                break;
        }

        mConsigneeTextView.setText("收件人：" + info.consignee);
        mMobileTextView.setText(info.mobile);
        mAddressTextView.setText(info.address);
        // deliveryTime is shown as month, day and time, without the year.
        mReachTimeTextView.setText(DateUtil.formatTime(info.deliveryTime, "MM月dd日 HH:mm"));
    }

    /**
     * 设置到家自提的头部
     */
    private void setHeaderForMeView (OrderDetailInfo info) throws WriterException {
        status_me.setText(info.getStatusTip());
        String status = info.getOrderStatus();
        // Unpaid and cancelled orders show rl_detail_header_me and hide the code block. The other
        // three handled statuses do the reverse.
        switch (status) {
            case "WAIT_BUYER_PAY":
                ll_code.setVisibility(View.GONE);
                rl_detail_header_me.setVisibility(View.VISIBLE);
                status_img_me.setImageResource(R.drawable.order_detail_waite_pay);
                break;
            case "WAIT_SELLER_SEND_GOODS":
            case "WAIT_BUYER_CONFIRM_GOODS":
                ll_code.setVisibility(View.VISIBLE);
                rl_detail_header_me.setVisibility(View.GONE);
                // The barcode bitmap is regenerated only for a non-empty ziti_code. An empty code
                // keeps the previous image, but the text below is still replaced.
                if (!StringUtil.isEmpty(info.ziti_code)) {
                    Bitmap biBitmap = GetBitmapUtil.CreateOneDCode(info.ziti_code);
                    im_oneCD_code.setImageBitmap(biBitmap);

                }
                tv_code.setText(info.ziti_code);
                break;
            case "TRADE_FINISHED":
                ll_code.setVisibility(View.VISIBLE);
                rl_detail_header_me.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(info.ziti_code)) {
                    Bitmap biBitmap = GetBitmapUtil.CreateOneDCode(info.ziti_code);
                    im_oneCD_code.setImageBitmap(biBitmap);

                }
                tv_code.setText(info.ziti_code);
                // Only this case sets the title text and colour and the mStatusImageView icon; the
                // other cases leave them as they were.
                tv_time_title.setText("订单已签收");
                tv_time_title.setTextColor(getResources().getColor(R.color.color_ff101b));
                mStatusImageView.setImageResource(R.drawable.order_detail_confirm);
                break;
            case "CANCELED":
                ll_code.setVisibility(View.GONE);
                rl_detail_header_me.setVisibility(View.VISIBLE);
                status_img_me.setImageResource(R.drawable.order_detail_cancel);
                break;
        }

        // time_me is written only for unpaid and cancelled orders; for other statuses it keeps its
        // earlier text.
        switch (status) {
            case "WAIT_BUYER_PAY":
            case "CANCELED":
                time_me.setText("下单时间："+DateUtil.formatTime(mInfo.createTime,"yyyy-MM-dd HH:mm:ss"));
                break;
        }

        tv_shop_name.setText(info.shop);
        tv_mobile.setText(info.phone);
        tv_address.setText(info.addr);
        // Unlike the delivery block, this time includes the year.
        tv_time_for_me.setText(DateUtil.formatTime(info.deliveryTime, "yyyy-MM-dd HH:mm"));
    }

}
