/*
 * Binds each searched product to a simple_goods_item row: cover image, name, a price with an
 * enlarged integer part, and an original price that is shown only when it is above the current
 * price.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class GoodsAdapter  extends BaseQuickAdapter<GoodsSearchBean.ProductList,BaseViewHolderExt>{


    public GoodsAdapter(List<GoodsSearchBean.ProductList> data) {
        super(R.layout.simple_goods_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList bean) {

        helper.loadImage(R.id.iv_cover,helper.itemView.getContext(),bean.getPicUrl());

        helper.setText(R.id.tv_name,bean.getMpName());

        Log.e("rrrrr", "bean.getPrice():" + bean.getPrice());
        // A price of 0 leaves the price text empty instead of showing a zero amount.
        if(bean.getPrice() != 0){
            // The span starts at 2 to skip the two-character prefix and ends at the decimal point;
            // for a price printed as 12.5, priceStr is "¥ 12.5" and indices 2 to 4 cover "12".
            String priceStr = "\u00a5 " + bean.getPrice();
            SpannableString string = new SpannableString(priceStr);
            // enlarge the integer part of the price
            string.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20)),2,priceStr.indexOf("."),0);
            helper.setText(R.id.tv_price,string);
        }else{
            helper.setText(R.id.tv_price,"");
        }

        TextView origin_price = (TextView)helper.getView(R.id.tv_origin_price);
        // The original price is hidden when it is 0 or not above the current price, for example
        // 99.0 against a price of 99.0.
        if (bean.getOriginalPrice()>0 && bean.getOriginalPrice() > bean.getPrice()){
            helper.setVisible(R.id.tv_origin_price,true);
            helper.setText(R.id.tv_origin_price,"\uffe5"+bean.getOriginalPrice());
        }else {
            helper.setVisible(R.id.tv_origin_price,false);
        }
    }
}
