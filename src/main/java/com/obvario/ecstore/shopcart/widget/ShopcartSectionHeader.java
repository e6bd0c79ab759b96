/*
 * Shows the header of one shop's cart section: the shop name with a tag, a status label when the
 * shop's cart is disabled, and an overlay for carts of the outside type. setShopcartInfo redraws
 * only when given a different object, and setShowDivider toggles the top divider together with the
 * container's top margin.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goodsdetail.widget.TagTextView;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.SizeUtil;

public class ShopcartSectionHeader extends FrameLayout {

    private View mTopDivider;
    private RelativeLayout mContainer;
    private TagTextView mTitleTextView;
    private TextView mStatusTextView;
    private View mOverlay;

    private ShopcartInfo mShopcartInfo;

    public ShopcartSectionHeader(Context context) {
        super(context);
    }

    public ShopcartSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartSectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.mTitleTextView = (TagTextView) findViewById(R.id.title);
        this.mOverlay = findViewById(R.id.overlay);
        this.mStatusTextView = (TextView) findViewById(R.id.status);
        this.mContainer = (RelativeLayout) findViewById(R.id.container);
        this.mTopDivider = findViewById(R.id.top_divider);
    }

    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        // The check is by reference, so passing the same ShopcartInfo again after changing its
        // fields leaves the views as they are.
        if (this.mShopcartInfo != shopcartInfo) {
            this.mShopcartInfo = shopcartInfo;
            this.mTitleTextView.setText(this.mShopcartInfo.shopInfo.name,"超市到家");
            if (this.mShopcartInfo.shopInfo.shopcartEnable()) {
                // An enabled shop clears the status so that an earlier label does not linger on a
                // reused header.
                this.mStatusTextView.setText("");
            } else {
                // status 2: shop is resting
                this.mStatusTextView.setText(this.mShopcartInfo.shopInfo.getStatus() == ShopInfo.SHOP_STATUS_REST ? "本店休息中" : "本店已关闭");
            }
            // GONE removes the overlay from layout for every type except TYPE_OUTSIDE.
            this.mOverlay.setVisibility(this.mShopcartInfo.type == ShopcartInfo.TYPE_OUTSIDE ? VISIBLE : GONE);
        }

    }

    public void setShowDivider(boolean showDivider) {
        mTopDivider.setVisibility(showDivider ? VISIBLE : INVISIBLE);
        // The container's params are cast to FrameLayout.LayoutParams, so the container must sit
        // directly in a FrameLayout; the top margin is SizeUtil.pxFormDip of 5 when the divider
        // shows and 0 otherwise.
        FrameLayout.LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
        params.topMargin = showDivider ? SizeUtil.pxFormDip(5, getContext()) : 0;
    }

}
