/*
 * Binds a single-type list of product cards for a shop. Each card shows the cover, prices, first
 * non-1014 promotion tag and a cart stepper or spec button. Control visibility depends on the shop
 * open state cached under the shop id and read once in the constructor. Stock decides the
 * grayed-out look, and state "2" re-grays afterwards. setOutDistance stores a new flag and rebinds
 * every row.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * 全部商品
 */
public class ShopDataAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

    /**
     * Shop open state from cache: "0" hides cart controls, "2" grays them, and any other value,
     * including null, shows them normally.
     */
    private String mShopOpenState;
    /**
     * Corner radius in pixels for the cover image, computed once per adapter.
     */
    private int roundCornerSize = ScreenUtil.dp2px(5);
    /**
     * Flag supplied by the caller. Changing it through setOutDistance triggers a full rebind.
     */
    private boolean outDistance;

    public ShopDataAdapter(String shopId, List<GoodsSearchBean.ProductList> data, boolean outDistance) {
        super(R.layout.item_home_shop_shop, data);
        mShopOpenState = (String) CacheUtil.getObject(App.getInstance(), "shop_state" + shopId);
        this.outDistance = outDistance;
    }

    /**
     * notifyDataSetChanged rebinds every visible row rather than only the rows the flag affects.
     */
    public void setOutDistance(boolean outDistance) {
        this.outDistance = outDistance;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList data) {
        // 商品
        ImageLoaderUtil.displayRoundImage((ImageView) helper.getView(R.id.iv_cover), data.getPicUrl(), roundCornerSize);
        helper.setText(R.id.tv_good_title, data.getName());
        helper.setText(R.id.tv_real_price, getPrice("\u00a5" + data.getPrice()));
        // The original price is shown struck through only when it is positive and higher than the
        // selling price.
        if (data.getOriginalPrice() > 0 && data.getOriginalPrice() > data.getPrice()) {
            helper.setVisible(R.id.tv_price, true);
            helper.setText(R.id.tv_price, "\uffe5" + data.getOriginalPrice());
        } else {
            helper.setVisible(R.id.tv_price, false);
        }
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        List<PromotionIcon> couponTags = data.getPromotionIcon();
        CouponView couponview1 = helper.getView(R.id.couponview1);
        CouponView couponview2 = helper.getView(R.id.couponview2);
        // Both tag views start gone on each bind so that recycled rows never keep a stale tag.
        couponview1.setVisibility(View.GONE);
        couponview2.setVisibility(View.GONE);
        if (couponTags != null && couponTags.size() != 0) {
            for (PromotionIcon promotion :
                    couponTags) {
                // Removes the first type-1014 tag. Breaking immediately after remove avoids a
                // ConcurrentModificationException from the for-each iterator.
                if (promotion.getPromotionType() == 1014) {
                    couponTags.remove(promotion);
                    break;
                }
            }

            // Re-checked because the removal can empty a one-element list.
            if (couponTags.size() >= 1) {
                couponview1.setVisibility(View.VISIBLE);
                PromotionIcon couponTag = couponTags.get(0);
                couponview1.setPromotionType(couponTag.getPromotionType()).setLeftText(couponTag.getIconText()).setRigthText(couponTag.getDescription());
            }
        }
        // Baseline before the state logic: stepper visible, spec button and spec count gone.
        helper.setGone(R.id.iv_plus, true);
        helper.setGone(R.id.tv_more_guige, false);
        helper.setGone(R.id.tv_num, true);
        helper.setGone(R.id.iv_reduce, true);
        helper.setGone(R.id.tv_guige_num, false);
        if (!"0".equals(mShopOpenState)) {
            // A positive product type swaps the stepper for a spec selector. The stepper views are
            // set invisible, not gone, so the layout keeps its width.
            if (data.getTypeOfProduct() > 0) {
                if ("2".equals(mShopOpenState)) {
                    helper.setBackgroundRes(R.id.tv_more_guige, R.drawable.bg_filter_gray);
                } else {
                    helper.setBackgroundRes(R.id.tv_more_guige, R.drawable.bg_filter_certain);
                }
                helper.setVisible(R.id.tv_more_guige, true);
                helper.setVisible(R.id.iv_plus, false);
                helper.setVisible(R.id.tv_num, false);
                helper.setVisible(R.id.iv_reduce, false);
                if (data.getCartNum() != 0) {
                    helper.setGone(R.id.tv_guige_num, true);
                    helper.setText(R.id.tv_guige_num, data.getCartNum() + "");
                }
            } else {
                if ("2".equals(mShopOpenState)) {
                    helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus_gray);
                } else {
                    helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus);
                }
                helper.setVisible(R.id.tv_more_guige, false);
                helper.setVisible(R.id.iv_plus, true);
                // A zero cart count leaves only the plus button. A nonzero count is written into
                // the count view.
                if (data.getCartNum() == 0) {
                    helper.setGone(R.id.tv_num, false);
                    helper.setGone(R.id.iv_reduce, false);
                } else {
                    helper.setText(R.id.tv_num, data.getCartNum() + "");
                }
            }
            helper.addOnClickListener(R.id.iv_reduce, R.id.iv_plus, R.id.tv_more_guige);
        } else {
            helper.setGone(R.id.iv_plus, false);
            helper.setGone(R.id.tv_more_guige, false);
            helper.setGone(R.id.tv_num, false);
            helper.setGone(R.id.iv_reduce, false);
        }

        FrameLayout fyGoodsItem = helper.getView(R.id.fy_goods_item);
        // Stock handling follows the state branch and resets icons to normal when in stock. Out of
        // stock gives half alpha and the failure label.
        if (data.getStockNum() > 0) {
            helper.setBackgroundRes(R.id.tv_more_guige, R.drawable.bg_filter_certain);
            helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus);
            fyGoodsItem.setAlpha(1f);
            helper.setGone(R.id.tv_failure_state, false);
        } else {
            helper.setBackgroundRes(R.id.tv_more_guige, R.drawable.bg_filter_gray);
            helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus_gray);
            fyGoodsItem.setAlpha(0.5f);
            helper.setGone(R.id.tv_failure_state, true);
        }
        // Runs last so that state "2" overrides the normal icons set by the stock branch.
        if ("2".equals(mShopOpenState)) {
            helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus_gray);
            helper.setBackgroundRes(R.id.tv_more_guige, R.drawable.bg_filter_gray);
        }
    }

    /**
     * Sizes the digits before the decimal point at 16sp. For "¥8.90" the span covers "8", from
     * index 1 up to the dot.
     */
    private SpannableString getPrice(String price) {
        SpannableString spanText = new SpannableString(price);
        spanText.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(16)), price.indexOf("\u00a5") + 1, price.indexOf("."), 0);
        return spanText;
    }

}
