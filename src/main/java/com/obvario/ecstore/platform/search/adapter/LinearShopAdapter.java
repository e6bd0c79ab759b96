/*
 * Binds each search-result shop into a shop_item row: logo, name, rating, sales or per-person
 * spend, minimum-order and delivery fees, distance, a horizontal list of the shop's goods, and a
 * collapsible area of promotion tags and coupons. The expanded state lives in
 * ShopBean.isExpandAll, so it survives recycling. Both convert and changePreView apply that state
 * by switching the expand icon and the action area's height. Clicks go to the IGoodsCallback from
 * setGoodsCallback: a goods tap opens that product, and a row tap builds a ProductList for the
 * shop and opens the shop detail.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.o2ohome.goods.bean.TypeOfOperationBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinearShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolderExt> {

    /**
     * Null until setGoodsCallback is called. Every listener checks it, so clicks are ignored
     * without one.
     */
    private IGoodsCallback iGoodsCallback;

    public LinearShopAdapter(List<ShopBean> data) {
        super(R.layout.shop_item, data);
    }

    public LinearShopAdapter setGoodsCallback(IGoodsCallback goodsCallback) {
        iGoodsCallback = goodsCallback;
        return this;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ShopBean item) {

        helper.loadImage(R.id.iv_cover, helper.itemView.getContext(), item.getLogo());
        helper.setText(R.id.tv_name, item.getMerchantShopName());
        helper.setText(R.id.tv_star, item.getMerchantRate());
        //类型3显示人均消费，其他显示月售
        if ("3".equals(item.getOperateType())) {
            if (!StringUtil.isEmpty(item.getConsumptionPerPerson()))
            helper.setText(R.id.tv_sale_count, "¥"+ StringUtil.getPrice2(item.getConsumptionPerPerson())+"/人");
            else
            helper.setText(R.id.tv_sale_count, "");
        } else {
            helper.setText(R.id.tv_sale_count, "月售 " + item.getMonthSalesOrderNum());//月售
        }
        // Store status is an int here; any value other than 1 shows the reset overlay.
        helper.setGone(R.id.view_reset,item.getStoreStatus()!=1);
        helper.setGone(R.id.tv_reset,item.getStoreStatus()!=1);
        StringBuilder stringBuilder = new StringBuilder();
        // Each fee part is appended only when non-zero. The line is hidden whenever the minimum
        // price is zero, even if a delivery fee exists.
        if (item.getMinPrice() != 0) {
            stringBuilder.append("起送 ¥ " + StringUtil.getPrice(item.getMinPrice()) + "  ");
        }
        if (item.getDistributionPrice() != 0) {
            stringBuilder.append("配送 ¥" + StringUtil.getPrice3(item.getDistributionPrice()));
        }
        helper.setText(R.id.tv_start_price, stringBuilder.toString());
        helper.setGone(R.id.tv_start_price, item.getMinPrice() != 0);
        helper.setText(R.id.tv_distance, item.getAwayFrom() + "");


        //推荐商品
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and GoodsAdapter are created on every bind. The click handler
        // indexes item.getProductList() by the clicked position, so it relies on that list being
        // the adapter's data.
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        GoodsAdapter goodsAdapter = new GoodsAdapter(null);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setNewData(item.getProductList());

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToGoodsDetail(item.getProductList().get(position));
                }
            }
        });


        //标签

        RecyclerView rv_promotion = helper.getView(R.id.rv_promotion);
        LinearLayout ll_promotion = helper.getView(R.id.ll_promotion);
        // Same filtering as the goods rows: 联盛团 and 秒杀 tags are dropped, and ll_promotion is
        // hidden if none remain. Tags wrap across rows through a Flexbox layout.
        if (item.getPromotionIconList() != null && !item.getPromotionIconList().isEmpty()) {
            List<PromotionIcon> list = new ArrayList<>();
            for (PromotionIcon promotionIcon : item.getPromotionIconList()) {
                if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                    list.add(promotionIcon);
                }
            }
            CouponViewAdapter typeAdapter;
            if (list.size() > 0) {
                ll_promotion.setVisibility(View.VISIBLE);
                typeAdapter = new CouponViewAdapter(list);
                rv_promotion.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
                rv_promotion.setAdapter(typeAdapter);
            } else {
                ll_promotion.setVisibility(View.GONE);
            }

        } else {
            ll_promotion.setVisibility(View.GONE);
        }


        //优惠券
        RecyclerView rv_coupon = helper.getView(R.id.rv_coupon);
        LinearLayout ll_coupon = helper.getView(R.id.ll_coupon);
        List<CouponItemBean> couponItemList = item.getCouponItemList();
        // Coupons with an empty use rule are removed from the bean's own list, so the item keeps
        // the filtered list for later binds.
        if (couponItemList != null && couponItemList.size() > 0) {
            Iterator<CouponItemBean> iterator = couponItemList.iterator();
            while (iterator.hasNext()) {
                CouponItemBean couponItemBean = iterator.next();
                if (StringUtil.isEmpty(couponItemBean.getUseRule()))
                    iterator.remove();
            }
        }
        BaseQuickAdapter<CouponItemBean, BaseViewHolderExt> couponadapter = new BaseQuickAdapter<CouponItemBean, BaseViewHolderExt>(R.layout.provider_widgets_shop_list_coupon_item, couponItemList) {
            @Override
            protected void convert(BaseViewHolderExt helper, CouponItemBean item) {
                if (!StringUtil.isEmpty(item.getUseRule()))
                    helper.setText(R.id.tv_coupon, item.getUseRule());
            }
        };
        // Visibility is decided after filtering, so a list whose rules are all empty hides the
        // coupon area.
        if (couponItemList != null && couponItemList.size() > 0) {
            rv_coupon.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP));
            rv_coupon.setAdapter(couponadapter);
            ll_coupon.setVisibility(View.VISIBLE);
        } else {
            ll_coupon.setVisibility(View.GONE);
        }

        // This reads the visibilities set just above, so it must stay after both the promotion and
        // coupon blocks. With nothing to show, the expand button and action area are hidden.
        if (ll_promotion.getVisibility() == View.GONE && ll_coupon.getVisibility() == View.GONE) {

            helper.setGone(R.id.expand_all, false);
            helper.setGone(R.id.rl_action, false);
        } else {

            helper.setGone(R.id.expand_all, true);
            helper.setGone(R.id.rl_action, true);
        }

        //全部
        LinearLayout rl_action = helper.getView(R.id.rl_action);
        ViewGroup.LayoutParams layoutParams = rl_action.getLayoutParams();
        //收起
        if (item.isExpandAll) {
            helper.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(helper.itemView.getContext(), 28);
        }
        rl_action.setLayoutParams(layoutParams);

        helper.setOnClickListener(R.id.expand_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored flag and reapplies the height without rebinding the row.
                changePreView(helper, item);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row tap builds a ProductList for the shop, putting the org id into mpId and
                // the parent id into merchantId.
                GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                productList.setMpId(item.getOrgId());
                TypeOfOperationBean typeOfOperationBean = new TypeOfOperationBean();

                try {
                    // If operate type is not numeric, the parse failure is printed and no operate
                    // type is set on the bean.
                    typeOfOperationBean.setOperateType(Integer.parseInt(item.getOperateType()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                productList.setNewTypeOfOperation(typeOfOperationBean);
                productList.setStoreId(item.getStoreId());
                productList.setInStoreFlag(item.getInStoreFlag());
                productList.setMerchantId(item.getParentId());

                if (iGoodsCallback != null) {
                    iGoodsCallback.goToShopDetail(productList);
                }
            }
        });
    }

    /**
     * Nested in this adapter: each PromotionIcon's type, icon text and description fill a
     * CouponView's type and its left and right texts.
     */
    public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {

        public CouponViewAdapter(List<PromotionIcon> data) {
            super(R.layout.provider_widgets_shop_promotion_tag_item, data);

        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionIcon item) {
            CouponView cv_tag = helper.getView(R.id.cv_tag);
            cv_tag.setPromotionType(item.getPromotionType());
            cv_tag.setLeftText(item.getIconText());
            cv_tag.setRigthText(item.getDescription());
        }
    }


    /**
     * Flips isExpandAll on the bean, then applies the same rule as convert: shrink icon with
     * wrap_content when expanded, expand icon with 28dp when collapsed.
     */
    private void changePreView(BaseViewHolderExt helper, ShopBean item) {
        item.isExpandAll = !item.isExpandAll;
        LinearLayout rl_action = helper.getView(R.id.rl_action);
        ViewGroup.LayoutParams layoutParams = rl_action.getLayoutParams();
        //收起
        if (item.isExpandAll) {
            helper.setImageResource(R.id.expand_all, R.mipmap.shrink_all_icon);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            helper.setImageResource(R.id.expand_all, R.mipmap.expand_all_icon);
            layoutParams.height = DensityUtils.dip2px(helper.itemView.getContext(), 28);
        }
        rl_action.setLayoutParams(layoutParams);
    }

}
