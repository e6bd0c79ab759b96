/*
 * Shop section of the order-confirm screen, showing the shop name, the goods, coupon and promotion
 * lines, delivery fee, an overweight tip and totals. setShopcartInfo fills the goods part from a
 * ShopcartInfo. It must run before setOrderPriceInfo, which reads the cart's usable coupon count
 * when no coupon is chosen. Tapping the coupon row opens a CouponsUsePopup, and its result is
 * broadcast as a refresh OrderConfirmEvent.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.event.OrderConfirmEvent;
import com.obvario.ecstore.features.popup.CouponsUsePopup;
import com.obvario.ecstore.goodsdetail.widget.TagTextView;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.fragment.OrderConfirmGoodsListFragment;
import com.obvario.ecstore.order.model.OrderPriceInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class OrderConfirmGoodsItem extends LinearLayout {

    private ShopcartInfo mShopcartInfo;
    private OrderPriceInfo mOrderPriceInfo;  //购物车的价格详情

    private TagTextView mShopNameTextView;    //展示店铺名称和标签（超市到家）
    private TextView mFeeTextView;
    private EditText mRemarkEditText;   // 订单备注的输入框
    private TextView mGoodsTotalPriceTextView;
    private TextView mCouponCountTextView;  // 能用的优惠券数量
    private TextView mCouponTextView;
    private TextView mPromotionTextView;    // 满减xxx元
    private FrameLayout mPromotionContainer;
    private TextView mTotalPriceTextView;
    private TextView mTipTextView;

    private OrderConfirmGoodsListItem mGoodsListItem;
    private OrderMultiGoodsItem mMultiGoodsItem;
    private FrameLayout fl_peisong;

    public OrderConfirmGoodsItem(Context context) {
        super(context);
    }

    public OrderConfirmGoodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All lookups and listeners are wired here because child views exist only after inflation
     * finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mShopNameTextView = (TagTextView) findViewById(R.id.shop_name);

        mMultiGoodsItem = (OrderMultiGoodsItem) findViewById(R.id.multi_goods_item);
        // This row always opens the full goods list; setShopcartInfo hides it when the cart has
        // one item or fewer.
        mMultiGoodsItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                OrderConfirmGoodsListFragment.open(getContext(), mShopcartInfo.goodsInfos);
            }
        });
        // Only the bottom padding is replaced, with 10dp; the other three sides keep their XML
        // values.
        mMultiGoodsItem.setPadding(mMultiGoodsItem.getPaddingLeft(),
                mMultiGoodsItem.getPaddingTop(),
                mMultiGoodsItem.getPaddingRight(),
                ScreenUtil.dp2px(10));

        mGoodsListItem = (OrderConfirmGoodsListItem) findViewById(R.id.goods_item);
        mGoodsListItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With a single item there is no list to open, so a tap does nothing.
                if(mShopcartInfo.goodsInfos != null && mShopcartInfo.goodsInfos.size() > 1) {
                    OrderConfirmGoodsListFragment.open(getContext(), mShopcartInfo.goodsInfos);
                }
            }
        });

        mCouponCountTextView = (TextView) findViewById(R.id.coupon_count);
        // The coupon-count badge gets 3dp rounded corners and a 0.5dp red border.
        CornerBorderDrawable.setDrawable(mCouponCountTextView, ScreenUtil.dp2px(3), 0, ScreenUtil.dp2px(0.5f), ContextCompat.getColor(getContext(), R.color.color_ff101b));

        // The click listener goes on this text's parent, so the whole coupon row is tappable.
        mCouponTextView = (TextView) findViewById(R.id.coupon);

        ((ViewGroup) mCouponTextView.getParent()).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //收起软键盘
                AppUtil.hideSoftInputMethod(getContext(), mRemarkEditText);
                // The shop id comes from the ShareInfo singleton's confirm-shop entry, not from
                // mShopcartInfo.
                String shopId = ShareInfo.getInstance().getConfirmShopInfo().id;
                // mFragment is still null here if setFragment was not called first.
                CouponsUsePopup popup = new CouponsUsePopup(getContext(), mFragment);
                // When the popup reports a choice, a refresh OrderConfirmEvent is posted instead
                // of recomputing prices locally.
                popup.setShopId("cart", shopId, 1, s -> {
                    EventBus.getDefault().post(new OrderConfirmEvent(this, OrderConfirmEvent.TYPE_REFRESH));
                });
                popup.showPopupWindow();
            }
        });
        mFeeTextView = (TextView) findViewById(R.id.fee);
        mGoodsTotalPriceTextView = (TextView) findViewById(R.id.goods_total_price);
        mPromotionTextView = (TextView) findViewById(R.id.promotion_price);
        mPromotionContainer = (FrameLayout) findViewById(R.id.promotion_container);
        mTotalPriceTextView = (TextView) findViewById(R.id.total_price);
        fl_peisong = (FrameLayout) findViewById(R.id.fl_peisong);
        mTipTextView = (TextView) findViewById(R.id.tip);
    }

    /**
     * Example: couponCount 2 and couponAmount "5" show 已选2张 and 优惠5.00元. couponCount 0 with 3
     * usable cart coupons shows 3张可用 and 未选择, and with 0 usable it shows 无可用.
     */
    public void setOrderPriceInfo(OrderPriceInfo info) {

        mOrderPriceInfo = info;

        mFeeTextView.setText(PriceUtils.formatPrice(mOrderPriceInfo.fee));

        // Amounts arrive as strings and are parsed; the promotion row appears only for a discount
        // above zero, with a minus sign in front.
        if (StringUtil.parseFloat(mOrderPriceInfo.discountAmount) > 0) {
            mPromotionContainer.setVisibility(VISIBLE);
            mPromotionTextView.setText("-" + PriceUtils.formatPrice(mOrderPriceInfo.discountAmount));
        } else {
            mPromotionContainer.setVisibility(GONE);
        }

        if (mOrderPriceInfo.couponCount > 0) {
            mCouponCountTextView.setText("已选" + mOrderPriceInfo.couponCount + "张");
            mCouponTextView.setText(String.format(Locale.getDefault(), "优惠%.2f元", StringUtil.parseFloat(mOrderPriceInfo.couponAmount)));
        } else {
            mCouponCountTextView.setText(mShopcartInfo.useEnableCouponCount + "张可用");
            mCouponTextView.setText(mShopcartInfo.useEnableCouponCount > 0 ? "未选择" : "无可用");
        }

        mTotalPriceTextView.setText(PriceUtils.formatPrice(mOrderPriceInfo.totalPrice));

        //自提时不显示配送费用
        if(mOrderPriceInfo.ziti == 0){
            // ziti 0 shows the delivery-fee row and the tip, 1 hides both, and any other value
            // leaves them unchanged. The tip's visibility is set again by the additional-fee check
            // below either way.
            fl_peisong.setVisibility(VISIBLE);
            mTipTextView.setVisibility(VISIBLE);
        }else if(mOrderPriceInfo.ziti == 1){
            fl_peisong.setVisibility(GONE);
            mTipTextView.setVisibility(GONE);
        }

        //重量超限、附加费用不为0时显示
        if(StringUtil.parseFloat(mOrderPriceInfo.additionalFee) > 0){
            // The tip shows only when additionalFee parses above zero, whatever ziti is. Weight
            // and fee are inserted as received, so weight "12" and fee "4" read as 12kg and 4元.
            mTipTextView.setText(String.format(Locale.getDefault(), "订单商品总重%skg，因订单超重配送费上调%s元", mOrderPriceInfo.weight,mOrderPriceInfo.additionalFee));
            mTipTextView.setVisibility(VISIBLE);
        }else{
            mTipTextView.setVisibility(GONE);
        }
    }

    /**
     * Passed to CouponsUsePopup; it is null until setFragment is called.
     */
    SupportFragment mFragment;
    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    /**
     * goodsInfos must hold at least one item and shopInfo must be non-null. With one item, that
     * item fills the single row and its divider turns INVISIBLE, which keeps its space. With two
     * or more, the multi row receives the cart and the single row is hidden, while the multi row's
     * own visibility is not changed here.
     */
    public void setShopcartInfo(ShopcartInfo info) {
        mShopcartInfo = info;
        mGoodsTotalPriceTextView.setText(PriceUtils.formatPrice(mShopcartInfo.totalPrice));
        mShopNameTextView.setText(mShopcartInfo.shopInfo.name, "超市到家");
        if (mShopcartInfo.goodsInfos.size() > 1) {
            mMultiGoodsItem.setShopcartInfo(mShopcartInfo);
            mGoodsListItem.setVisibility(GONE);
        } else {
            mMultiGoodsItem.setVisibility(GONE);
            mGoodsListItem.setShopcartGoodsInfo(mShopcartInfo.goodsInfos.get(0));
            mGoodsListItem.getDivider().setVisibility(INVISIBLE);
        }

    }


    /**
     * The remark box is used here only to hide the soft keyboard before the coupon popup opens.
     */
    public void setRemarkEditText(EditText editText) {
        mRemarkEditText = editText;
    }

}
