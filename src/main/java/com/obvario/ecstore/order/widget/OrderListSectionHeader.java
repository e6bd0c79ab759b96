/*
 * Renders an order's header row: the shop name with a coloured type tag, and the order's status
 * tip. setOrderInfo picks the tag colour and text from the order type and overrides both for
 * pickup orders. It also makes the title tappable, with a trailing arrow, only for some types. The
 * click listener set up in onFinishInflate then opens the shop page from the stored order.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goodsdetail.widget.TagTextView;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class OrderListSectionHeader extends FrameLayout {

    private TagTextView mTitleTextView;
    private TextView mStatusTextView;
    private OrderInfo mOrderInfo;

    public OrderListSectionHeader(Context context) {
        super(context);
    }

    public OrderListSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListSectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleTextView = (TagTextView) findViewById(R.id.title);
        mStatusTextView = (TextView) findViewById(R.id.status);

        // Reads mOrderInfo at click time, so it uses whichever order was bound last; clicks arrive
        // only while setOrderInfo has enabled the title.
        mTitleTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppWebFragment.open(getContext(), mOrderInfo.getShopURL());
            }
        });
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;

        // Types outside 0 to 4 keep the black tag colour.
        int color = Color.BLACK;
        switch (mOrderInfo.type) {
            case 0:
                color = Color.parseColor("#2169e3");
                break;
            case 1:
                color = Color.parseColor("#ff101b");
                break;
            case 2:
                color = Color.parseColor("#637cd0");
                break;
            case 3:
                color = Color.parseColor("#6b3cf3");
                break;
            case 4:
                color = Color.parseColor("#ae5da1");
                break;
        }

        mTitleTextView.setTagColor(color);
        mTitleTextView.setText(mOrderInfo.shopName, mOrderInfo.getTypeString());
        mStatusTextView.setText(mOrderInfo.getStatusTip());

        // Applied after the type-based values, so a pickup order (is_ziti == 1) replaces both the
        // tag colour and the tag text whatever its type.
        if (mOrderInfo.is_ziti == 1) {
            mTitleTextView.setTagColor(Color.parseColor("#ff101b"));
            mTitleTextView.setText(mOrderInfo.shopName, "到店自提");
        }

        Drawable drawable = null;

        if ((mOrderInfo.type == 2 || mOrderInfo.type == 3)) {
            mTitleTextView.setEnabled(true);

            drawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow_dark_big);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            mTitleTextView.setEnabled(false);
        }

        // Passing null for the other types removes an arrow left over from an earlier binding of
        // this reused view.
        mTitleTextView.setCompoundDrawables(null, null, drawable, null);
    }
}
