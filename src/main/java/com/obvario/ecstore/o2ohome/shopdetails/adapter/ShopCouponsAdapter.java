/*
 * Binds each shop promotion tag to one CouponView, filling the left icon text, the promotion type
 * and the right-hand description.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;

public class ShopCouponsAdapter extends BaseQuickAdapter<HomeShopCouponsTagsBean.DataBean, BaseViewHolderExt> {

    public ShopCouponsAdapter(ArrayList<HomeShopCouponsTagsBean.DataBean> list) {
        // Every row uses the shop coupon tag layout and draws from the passed list.
        super(R.layout.item_home_shop_shop_coupons, list);

    }

    /**
     * The setters are chained, which relies on each CouponView setter returning the same view.
     */
    @Override
    protected void convert(BaseViewHolderExt helper, HomeShopCouponsTagsBean.DataBean item) {
        ((CouponView)(helper.getView(R.id.couponview1))).setLeftText(item.getIconText()).setPromotionType(item.getPromotionType()).setRigthText(item.getDescription());
    }

}
