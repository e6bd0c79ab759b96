/*
 * Binds one promoted product per row of a RecyclerView list: cover image, name with an optional
 * operation badge, price, original price, store name, stock state, share reward, distance,
 * promotion icons and a cart control. The cart control depends on the product type: multi-spec
 * items get a tap area that opens details, and single-spec items get a BuyWidget stepper plus an
 * add button. Every user action is forwarded to the optional IPromotionGoodsCallback set through
 * setGoodsCallback, and each handler checks it for null first. Visibility of the add button is
 * written by several steps in convert, and the last write wins.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.helper.IPromotionGoodsCallback;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class PromotionGoodsAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {
    /**
     * Receiver for every click and quantity change; it may stay null, in which case taps do
     * nothing.
     */
    private IPromotionGoodsCallback iGoodsCallback;
    int buyWidgetNumber;
    /**
     * When true, the store name views are hidden, whatever the store name is.
     */
    private boolean isFromOneShop = false;

    public PromotionGoodsAdapter(List<GoodsSearchBean.ProductList> data) {
        super(R.layout.goods_promotion_item, data);

    }

    /**
     * Use this constructor with true when the list already belongs to a single shop, so rows omit
     * the store name.
     */
    public PromotionGoodsAdapter(List<GoodsSearchBean.ProductList> data, boolean isFromOneShop) {
        super(R.layout.goods_promotion_item, data);
        this.isFromOneShop = isFromOneShop;
    }

    /**
     * Returns this adapter so the call can be chained after construction.
     */
    public PromotionGoodsAdapter setGoodsCallback(IPromotionGoodsCallback iGoodsCallback) {
        this.iGoodsCallback = iGoodsCallback;
        return this;
    }

    @Override
    protected void convert(BaseViewHolderExt holder, final GoodsSearchBean.ProductList bean) {

        holder.loadImage(R.id.iv_cover, holder.itemView.getContext(), bean.getUrl800x800());
        TextView tvName = holder.getView(R.id.tv_title);
        TextView tvLabel = holder.getView(R.id.tv_lable);

        // Set only for operation type 3 with a badge text, and later decides whether the distance
        // views are filled.
        boolean isDistrince = false;
        if (bean.getNewTypeOfOperation() != null && !TextUtils.isEmpty(bean.getNewTypeOfOperation().getIconText())) {
            SpanUtils.setGoodsName(mContext, tvName, bean.getNewTypeOfOperation().getIconText(), bean.getName());
            tvLabel.setVisibility(View.GONE);
            // Type 3 hides the add button here; later steps for single-spec items and for zero
            // stock can still change it.
            holder.setGone(R.id.iv_add, bean.getNewTypeOfOperation().getOperateType() != 3);

            if (bean.getNewTypeOfOperation().getOperateType() == 3) {
                isDistrince = true;
            }
        } else {
            tvLabel.setVisibility(View.GONE);
            tvName.setText(bean.getName());
        }
        // 价格不正确时不显示价格
        if (bean.getPrice() > 0D) {
            String priceText = "¥ " + bean.getPrice() + "";
            SpannableString spanString = new SpannableString(priceText);
            // Enlarges only the integer digits: for price 12.5 the text is "¥ 12.5", the dot is at
            // index 4, so the span covers indexes 2 to 4, which is "12" at 20sp.
            spanString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20)), 2, priceText.indexOf("."), 0);
            holder.setText(R.id.tv_price, spanString);
        } else {
            holder.setText(R.id.tv_price, "");
        }

        if (bean.getTypeOfProduct() != 0) {// 多规格没有buyWidget 只显示去选规格
            holder.setGone(R.id.rl_multi, true);
            holder.setGone(R.id.rl_single, false);
            holder.setGone(R.id.tv_cart_num, bean.getCartNum() > 0);
            holder.setText(R.id.tv_cart_num, bean.getCartNum() + "");
        } else {// 单规格，赋值数量
            holder.setGone(R.id.rl_multi, false);
            holder.setGone(R.id.rl_single, true);
            holder.setGone(R.id.tv_cart_num, false);
            final BuyWidget buyWidget = holder.getView(R.id.ly_buy_widget);
            buyWidget.setBuyMin(0);

            // Detaches the old listener before the number is set, so a recycled widget cannot
            // report this row's starting count to the previous row's bean.
            buyWidget.setOnChangeValueListener(null);
            buyWidget.setCurrentNumber(bean.getCartNum());
            buyWidget.setOnChangeValueListener(new BuyWidget.OnChangeValueListener() {
                @Override
                public void onChangeValue(int oldValue, int newValue) {
                    if (buyWidget.getNumber() == 0) {
                        if (iGoodsCallback != null) {
                            iGoodsCallback.removeAndGoToGoodsDetail(bean);
                        }
                    } else {// number>0
                        if (iGoodsCallback != null) {
                            // Uses the count from binding time: moving from 0 in the cart counts
                            // as an add, and any other non-zero change updates the count to the
                            // widget's number.
                            if (bean.getCartNum() == 0) {
                                iGoodsCallback.addAndGoToGoodsDetail(bean);
                            } else {
                                iGoodsCallback.updateCartNum(bean, buyWidget.getNumber());
                            }
                        }
                    }
                }
            });

            // An empty cart shows only the add button, and a non-empty cart shows the stepper in
            // its place.
            if (bean.getCartNum() == 0) {
                holder.setVisible(R.id.iv_add, true);
                buyWidget.setVisibility(View.GONE);
            } else {
                holder.setVisible(R.id.iv_add, false);
                buyWidget.setVisibility(View.VISIBLE);
            }
        }
        //显示原价
        TextView originPrice = holder.getView(R.id.tv_origin_price);
        // Shown only as a real markdown: price 9.9 with original 12.0 shows "￥12.0", while an
        // original price of 9.9 or less is hidden.
        if (bean.getOriginalPrice() > 0D && bean.getOriginalPrice() > bean.getPrice()) {
            holder.setVisible(R.id.tv_origin_price, true);
            holder.setText(R.id.tv_origin_price, "￥" + bean.getOriginalPrice());
        } else {
            holder.setVisible(R.id.tv_origin_price, false);
        }
        holder.setText(R.id.tv_shop_name, bean.getStoreName());

        holder.setGone(R.id.tv_shop_name, !TextUtils.isEmpty(bean.getStoreName()) && !isFromOneShop);
        holder.setGone(R.id.tv_shop_name_b, !TextUtils.isEmpty(bean.getStoreName()) && !isFromOneShop);

        // Out-of-stock covers the row with the overlay and always hides the add button, overriding
        // the earlier choices.
        holder.setVisible(R.id.ll_over, bean.getStockNum() <= 0);
        if (bean.getStockNum() <= 0) {
            holder.setGone(R.id.iv_add, false);

        }
        holder.setVisible(R.id.iv_type, bean.isLianSheng());
        holder.setVisible(R.id.tv_share, bean.getSharePrice() > 0);
        // The text is set even when the share price is 0, but in that case the view is invisible.
        holder.setText(R.id.tv_share, "分享赚" + bean.getSharePrice() + "元");
        if (isDistrince) {
            String disstrValue = bean.getDistance();

            // Stays 0 when the distance is empty or cannot be parsed, which yields "0.0m" text;
            // the visibility calls below still hide the views when the distance is empty.
            double disstric = 0;
            try {
                if (!TextUtils.isEmpty(bean.getDistance())) {
                    disstric = Double.parseDouble(bean.getDistance());
                    holder.setVisible(R.id.tv_distance, true);
                    holder.setVisible(R.id.tv_top_distance, true);
                } else {
                    holder.setVisible(R.id.tv_distance, false);
                    holder.setVisible(R.id.tv_top_distance, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Values are read as kilometres: 2.5 becomes "2.5km", and 0.5 becomes 0.5 × 1000 =
            // "500.0m".
            if (disstric >= 1) {
                disstrValue = "距离 " + disstric + "km";
            } else {
                disstrValue = "距离 " + disstric * 1000 + "m";
            }
            holder.setText(R.id.tv_top_distance, disstrValue);
            holder.setText(R.id.tv_distance, disstrValue);
            holder.setVisible(R.id.tv_distance, !TextUtils.isEmpty(bean.getDistance()));
            holder.setText(R.id.tv_top_distance, disstrValue);
            holder.setVisible(R.id.tv_top_distance, !TextUtils.isEmpty(bean.getDistance()));
        } else {
            holder.setVisible(R.id.tv_distance, false);
            holder.setVisible(R.id.tv_top_distance, false);
        }
        // The whole row and the multi-spec area both open product details; the store name opens
        // the shop instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToGoodsDetail(bean);
                }
            }
        });
        holder.setOnClickListener(R.id.rl_multi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToGoodsDetail(bean);
                }
            }
        });
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.addAndGoToGoodsDetail(bean);
                }
            }
        });

        holder.getView(R.id.tv_shop_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToShopDetail(bean);
                }
            }
        });

        // Builds a new CouponViewAdapter for the nested horizontal list on every bind.
        RecyclerView rv_cv = holder.getView(R.id.rv_cv);
        if (bean.getPromotionIcon() != null && !bean.getPromotionIcon().isEmpty()) {
            rv_cv.setVisibility(View.VISIBLE);
            List<PromotionIcon> coupons = new ArrayList<>();
            for (PromotionIcon p : bean.getPromotionIcon()) {
                // Drops two specific icon texts from the chips; if nothing is left, the nested
                // list is hidden rather than shown empty.
                if (!"联盛团".equals(p.getIconText()) && !"秒杀".equals(p.getIconText())) {
                    coupons.add(p);
                }
            }

            if (coupons.size() > 0) {
                rv_cv.setVisibility(View.VISIBLE);
                CouponViewAdapter couponViewAdapter = new CouponViewAdapter(coupons);
                rv_cv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                rv_cv.setAdapter(couponViewAdapter);
            } else {
                rv_cv.setVisibility(View.GONE);
            }
        } else {
            rv_cv.setVisibility(View.GONE);
        }
    }


}
