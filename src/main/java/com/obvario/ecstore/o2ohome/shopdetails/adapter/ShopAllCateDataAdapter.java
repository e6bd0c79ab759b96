/*
 * Binds a mixed list of product cards (type 0) and category sort bars (type 1) for a shop's
 * all-goods page. Product rows show the image, price, first promotion tag and a cart control. The
 * control is either a plus/minus stepper or a spec button, depending on product type. Its look
 * depends on the shop state read from cache once at construction, and on stock. Sort bars reset
 * all labels to gray and then highlight the active sort.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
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
public class ShopAllCateDataAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolderExt> {

    /**
     * Cached open-state string for this shop. "0" removes every cart control, "2" draws them in
     * gray, and any other value, including null, draws them normally.
     */
    private String mShopOpenState;
    /**
     * 5dp converted once to pixels and reused as the cover image corner radius on every bind.
     */
    private int roundCornerSize;

    public ShopAllCateDataAdapter(String shopId, List<MultiItemEntity> data) {
        super(data);
        // Item type values must match getItemType of the list entries: 0 for product beans and 1
        // for category sort beans.
        addItemType(0, R.layout.item_home_shop_shop);
        addItemType(1, R.layout.layout_shop_sort);
        roundCornerSize = ScreenUtil.dp2px(5);
        // Read only here, so a state change in the cache after construction is not seen until a
        // new adapter is created.
        mShopOpenState = (String) CacheUtil.getObject(App.getInstance(), "shop_state" + shopId);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:// 商品
                // Type 0 entries are cast directly, so any type-0 entry that is not a ProductList
                // throws ClassCastException.
                GoodsSearchBean.ProductList data = (GoodsSearchBean.ProductList) item;
                ImageLoaderUtil.displayRoundImage(((ImageView) helper.getView(R.id.iv_cover)), data.getPicUrl(), roundCornerSize);
                helper.setText(R.id.tv_good_title, data.getName());
                helper.setText(R.id.tv_real_price, getPrice("\u00a5" + data.getPrice()));
                // The struck-through original price appears only when it is positive and above the
                // current price, e.g. 12 versus 9.9.
                if (data.getOriginalPrice() > 0 && data.getOriginalPrice() > data.getPrice()) {
                    helper.setVisible(R.id.tv_price, true);
                    helper.setText(R.id.tv_price, "\uffe5" + data.getOriginalPrice());
                } else {
                    helper.setVisible(R.id.tv_price, false);
                }
                ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                List<PromotionIcon> couponTags = data.getPromotionIcon();
                CouponView couponview1 = ((CouponView) helper.getView(R.id.couponview1));
                CouponView couponview2 = ((CouponView) helper.getView(R.id.couponview2));
                // Both tag views are reset to gone first, because recycled rows may still show a
                // previous product's tag. Only couponview1 is ever shown again.
                couponview1.setVisibility(View.GONE);
                couponview2.setVisibility(View.GONE);
                if (couponTags != null && couponTags.size() != 0) {
                    for (PromotionIcon promotion :
                            couponTags) {
                        // The first tag of promotion type 1014 is dropped from the list. The break
                        // right after remove ends the for-each loop, which would otherwise throw
                        // ConcurrentModificationException.
                        if (promotion.getPromotionType() == 1014) {
                            couponTags.remove(promotion);
                            break;
                        }
                    }
                    // After the removal the list may be empty, e.g. when its only tag was 1014, so
                    // the size is checked again before reading index 0.
                    if (couponTags.size()>= 1) {
                        couponview1.setVisibility(View.VISIBLE);
                        PromotionIcon couponTag = couponTags.get(0);
                        couponview1.setPromotionType(couponTag.getPromotionType()).setLeftText(couponTag.getIconText()).setRigthText(couponTag.getDescription());
                    }
                }
                // Default control set: stepper shown and spec button and spec count gone. The
                // shop-state branch below then adjusts it.
                helper.setGone(R.id.iv_plus, true);
                helper.setGone(R.id.tv_more_guige, false);
                helper.setGone(R.id.tv_num, true);
                helper.setGone(R.id.iv_reduce, true);
                helper.setGone(R.id.tv_guige_num, false);
                if (!"0".equals(mShopOpenState)) {
                    // Products with a positive type use the spec button instead of the stepper.
                    // setVisible(false) leaves the stepper views invisible but still taking space.
                    if (data.getTypeOfProduct() > 0) {
                        if ("2".equals(mShopOpenState)) {
                            helper.setBackgroundRes(R.id.tv_more_guige,R.drawable.bg_filter_gray);
                        } else {
                            helper.setBackgroundRes(R.id.tv_more_guige,R.drawable.bg_filter_certain);
                        }
                        helper.setVisible(R.id.tv_more_guige, true);
                        helper.setVisible(R.id.iv_plus, false);
                        helper.setVisible(R.id.tv_num, false);
                        helper.setVisible(R.id.iv_reduce, false);

                        // The spec badge shows the cart count only when it is nonzero. Otherwise
                        // it stays gone from the defaults above.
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
                        // With nothing in the cart, only the plus button remains. The count and
                        // minus button collapse.
                        if (data.getCartNum() == 0) {
                            helper.setGone(R.id.tv_num, false);
                            helper.setGone(R.id.iv_reduce, false);
                        } else {
                            helper.setText(R.id.tv_num, data.getCartNum() + "");
                        }
                    }
                    // Child clicks are registered only when cart controls exist. In state "0" the
                    // controls are gone and no listener is attached.
                    helper.addOnClickListener(R.id.iv_reduce, R.id.iv_plus, R.id.tv_more_guige);
                } else {
                    helper.setGone(R.id.iv_plus, false);
                    helper.setGone(R.id.tv_more_guige, false);
                    helper.setGone(R.id.tv_num, false);
                    helper.setGone(R.id.iv_reduce, false);
                }

                FrameLayout fyGoodsItem = helper.getView(R.id.fy_goods_item);
                //无库存时置灰并显示失效状态
                if (data.getStockNum() > 0) {
                    helper.setBackgroundRes(R.id.tv_more_guige,R.drawable.bg_filter_certain);
                    helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus);
                    fyGoodsItem.setAlpha(1f);
                    helper.setGone(R.id.tv_failure_state, false);
                } else {
                    helper.setBackgroundRes(R.id.tv_more_guige,R.drawable.bg_filter_gray);
                    helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus_gray);
                    fyGoodsItem.setAlpha(0.5f);
                    helper.setGone(R.id.tv_failure_state, true);
                }
                // Applied last so a shop in state "2" stays gray even for in-stock products, whose
                // icons the stock branch just reset to normal.
                if ("2".equals(mShopOpenState)) {
                    helper.setImageResource(R.id.iv_plus, R.mipmap.icon_plus_gray);
                    helper.setBackgroundRes(R.id.tv_more_guige, R.drawable.bg_filter_gray);
                }

                break;
            case 1://专区分类
                ChildCategoryBean.DataBean data1 = (ChildCategoryBean.DataBean) item;
                helper.setText(R.id.tv_kind_name, data1.getName());
                // All three labels and the price arrow are reset first, so only the active sort is
                // highlighted on a recycled view.
                helper.setTextColor(R.id.tv_sort_all, Color.parseColor("#666666"));
                helper.setTextColor(R.id.tv_sort_price, Color.parseColor("#666666"));
                helper.setTextColor(R.id.tv_sort_sold, Color.parseColor("#666666"));
                helper.setImageResource(R.id.iv_sort_price, R.mipmap.price_normal);
                // Sort types: 0 highlights all, 1 sold count, 2 price with the ascending arrow, 3
                // price with the descending arrow. Other values leave everything gray.
                switch (data1.getSortType()) {
                    case 0:
                        helper.setTextColor(R.id.tv_sort_all, Color.parseColor("#FF4050"));
                        break;
                    case 1:
                        helper.setTextColor(R.id.tv_sort_sold, Color.parseColor("#FF4050"));
                        break;
                    case 2:
                        helper.setTextColor(R.id.tv_sort_price, Color.parseColor("#FF4050"));
                        helper.setImageResource(R.id.iv_sort_price, R.mipmap.price_asc);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_sort_price, R.mipmap.price_desc);
                        helper.setTextColor(R.id.tv_sort_price, Color.parseColor("#FF4050"));
                        break;
                }

                // The price sort listens on its container, so both the label and the arrow trigger
                // it.
                helper.addOnClickListener(R.id.tv_sort_all, R.id.tv_sort_sold, R.id.ll_sort_price);
                break;
        }

    }

    /**
     * Enlarges the whole-number part of the price to 16sp. For "¥12.50" the span runs from just
     * after the yuan sign to the dot, covering "12".
     */
    private SpannableString getPrice(String price) {
        SpannableString spanText = new SpannableString(price);
        spanText.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(16)), price.indexOf("\u00a5") + 1, price.indexOf("."), 0);
        return spanText;
    }

}
