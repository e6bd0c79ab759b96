/*
 * Binds each PromotionIcon in the list to one popup_goods_detail_promotion_tag_item row by copying
 * its promotion type, icon text and description into the row's CouponView.
 */
package com.obvario.ecstore.platform.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class CouponViewAdapter extends BaseQuickAdapter<PromotionIcon, BaseViewHolderExt> {

    public CouponViewAdapter(List<PromotionIcon> data) {
        super(R.layout.popup_goods_detail_promotion_tag_item,data);
    }

    @Override
    protected void convert(BaseViewHolderExt holder, PromotionIcon promotionIcon) {
        // Rows are recycled, so all three values are overwritten on every bind and nothing from a
        // previous icon remains.
        CouponView rl_vouchers = holder.getView(R.id.cv_tag);
        rl_vouchers.setPromotionType(promotionIcon.getPromotionType());
        rl_vouchers.setLeftText(promotionIcon.getIconText());
        rl_vouchers.setRigthText(promotionIcon.getDescription());
    }


}
