/*
 * Adapter that binds each coupon to a single text label in a promotions list. Coupons with
 * hasRandom 1 get a fixed random-amount label, and all others show their useRule text.
 */
package com.obvario.ecstore.platform.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class CouponsItemAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolderExt> {


    public CouponsItemAdapter(List<CouponBean> list) {
        super(R.layout.platform_goods_detail_promotions_coupon_item,list);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, CouponBean item) {
        // Only hasRandom 1 counts as random; any other value, including 0, falls through to
        // useRule.
        if(item.hasRandom ==1 ) {//随机金额券
            helper.setText(R.id.tv_coupon,"随机金额券");
        }else{
            helper.setText(R.id.tv_coupon,item.useRule);
        }
    }
}
