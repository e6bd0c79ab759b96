/*
 * Draws the shop header above an order's goods list. It has a tagged shop name, whose tag colour
 * and text depend on the order, and a toggle label for expanding the list. setInfo binds an order
 * once per new instance. setExpand switches the toggle's wording and arrow icon, and
 * getExpandTextView returns the toggle view to the caller.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goodsdetail.widget.TagTextView;
import com.obvario.ecstore.order.model.OrderDetailInfo;

public class OrderDetailGoodsSectionHeader extends LinearLayout {
    private TagTextView mNameTextView;
    private TextView mExpandTextView;

    private OrderDetailInfo mInfo;
    /**
     * Starts as false, so calling setExpand(false) on a new view changes nothing and the label
     * keeps its layout text.
     */
    private boolean mExpand;

    public OrderDetailGoodsSectionHeader(@NonNull Context context) {
        super(context);
    }

    public OrderDetailGoodsSectionHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailGoodsSectionHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mNameTextView = findViewById(R.id.name);
        mExpandTextView = findViewById(R.id.expand);
    }

    public void setInfo(OrderDetailInfo info) {
        if (mInfo != info) {
            mInfo = info;
            int color = Color.BLACK;
            // Types 0 to 4 each pick their own tag colour; any other type keeps black.
            switch (mInfo.type) {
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
            mNameTextView.setTagColor(color);
            mNameTextView.setText(mInfo.shopName,mInfo.getTypeString());
            // The toggle shows only when there are more than three goods: 3 goods gives GONE and 4
            // gives VISIBLE.
            mExpandTextView.setVisibility(mInfo.goodsInfos.size() <= 3?GONE:VISIBLE);
            // When is_ziti is 1, this replaces the tag colour and tag text set just above but
            // keeps the shop name.
            if (info.is_ziti==1) {
                mNameTextView.setTagColor(Color.parseColor("#ff101b"));
                mNameTextView.setText(info.shopName,"到店自提");
            }
        }
    }

    public TextView getExpandTextView() {
        return mExpandTextView;
    }


    public void setExpand(boolean expand) {
        if (mExpand != expand) {
            mExpand = expand;
            mExpandTextView.setText(mExpand ? "收起" : "查看所有商品");

            Drawable drawable = ContextCompat.getDrawable(getContext(), mExpand ? R.drawable.arrow_up_dark : R.drawable.arrow_down_dark);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mExpandTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
