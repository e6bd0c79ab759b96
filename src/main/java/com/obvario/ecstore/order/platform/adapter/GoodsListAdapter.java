// The goods lines of one merchant on the mall and group-buy checkout pages (missing from the first
// commit; written from its callers PlatformCheckoutFragment and GroupBuyCheckoutFragment): picture,
// name, specs, price, original price and number.
package com.obvario.ecstore.order.platform.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * One row per goods line of a merchant, drawn from platform_checkout_goods_item.
 */
public class GoodsListAdapter extends BaseQuickAdapter<CheckoutBean.ProductList, BaseViewHolderExt> {

    private final Context context;

    public GoodsListAdapter(Context context, List<CheckoutBean.ProductList> data) {
        super(R.layout.platform_checkout_goods_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, CheckoutBean.ProductList item) {
        String specs = specsOf(item);
        helper.loadImage(R.id.iv_goods_picture, context, item.getPicUrl());
        helper.setTextFormatPrice(R.id.tv_price, item.getPrice());
        // The flag of setGone here means shown. The specs line is hidden when the item has no
        // specs.
        helper.setText(R.id.tv_goods_title, item.getName())
                .setText(R.id.tv_standards, specs)
                .setGone(R.id.tv_standards, !TextUtils.isEmpty(specs))
                .setText(R.id.tv_count, "x" + item.getNum());
        // The original price is shown struck out only when it is above the price paid.
        if (item.getOriginalPrice() > item.getPrice()) {
            // Only reached when the original price is above the price. Equal prices, or an
            // original price of 0, show no struck-out price.
            helper.setTextFormatPriceStrickout(R.id.tv_price2, item.getOriginalPrice());
            helper.setGone(R.id.tv_price2, true);
        } else {
            helper.setGone(R.id.tv_price2, false);
        }
    }

    /** The specs as "name:value" pairs, e.g. "颜色:红 规格:5斤". */
    static String specsOf(CheckoutBean.ProductList item) {
        // Tags are joined by one space. A null or empty tag list gives "", which hides the specs
        // line.
        StringBuilder sb = new StringBuilder();
        if (item.getPropertyTags() != null) {
            for (CheckoutBean.PropertyTagBean tag : item.getPropertyTags()) {
                if (sb.length() > 0) sb.append(' ');
                // A null name or value is appended as the text "null".
                sb.append(tag.getName()).append(':').append(tag.getValue());
            }
        }
        return sb.toString();
    }
}
