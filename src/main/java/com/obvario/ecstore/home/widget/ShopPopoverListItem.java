/*
 * A shop row used in the shop popover. It shows the name, status, business hours and distance of
 * one ShopInfo, and exposes the tick and divider so the popover's adapter can show or hide them.
 * onFinishInflate must run before setShopInfo, because setShopInfo writes into the views it looks
 * up.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;

public class ShopPopoverListItem extends RelativeLayout {

    ShopInfo mShopInfo;

    TextView mNameTextView;
    TextView mStatusTextView;
    TextView mTimeTextView;
    TextView mDistanceTextView;

    ImageView mTickImageView;

    View mDivider;

    public ShopPopoverListItem(Context context) {
        super(context);
    }

    public ShopPopoverListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopPopoverListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter sets this view's visibility to mark the preselected shop.
     */
    public ImageView getTickImageView() {
        return mTickImageView;
    }

    /**
     * The adapter hides this view on the last row.
     */
    public View getDivider() {
        return mDivider;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mNameTextView = findViewById(R.id.title);
        mStatusTextView = findViewById(R.id.status);
        mTickImageView = findViewById(R.id.tick);
        mTimeTextView = findViewById(R.id.time);
        mDistanceTextView = findViewById(R.id.distance);

        mDivider = findViewById(R.id.divider);
    }

    public void setShopInfo(ShopInfo shopInfo) {
        // The same ShopInfo instance is not bound again, so a recycled row showing that instance
        // keeps its text. A null shopInfo throws when its name is read.
        if (mShopInfo != shopInfo) {
            mShopInfo = shopInfo;

            mNameTextView.setText(mShopInfo.name);
            mStatusTextView.setText(mShopInfo.getStatusString());
            // The formatted business hours follow a fixed label.
            mTimeTextView.setText("营业时间：" + mShopInfo.getFormatBusinessTime());
            mDistanceTextView.setText(mShopInfo.distanceString);
        }
    }
}
