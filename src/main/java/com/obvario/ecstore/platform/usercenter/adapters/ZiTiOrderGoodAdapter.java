/*
 * Binds one product line of a pickup order, where the user can pick the line and step a quantity.
 * convert builds the row in layers. Image, title, spec and prices come first, then counters and
 * pickup labels from verified versus bought amounts, then refund badges. Last come the select icon
 * and plus button, driven by the checked flag and afterSaleNum. Several views are written more
 * than once in that order, so the later writes are the ones that stick. Taps on the select, plus
 * and minus icons go to the item-child click listener.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.platform.home.selectcity.utils.DisplayUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class ZiTiOrderGoodAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {

    /**
     * Corner radius in pixels: 5dp converted once, using the constructor's context.
     */
    int round;

    public ZiTiOrderGoodAdapter(Context context, int layoutResId, List<OrderListBean.Items> data) {
        super(layoutResId, data);
        round = DisplayUtil.dip2px(context, 5);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, OrderListBean.Items item) {
        helper.setVisible(R.id.iv_select, true);
        ImageLoaderUtil.displayPartialRoundImage((ImageView) helper.getView(R.id.iv_cover), item.getProductPicPath(),
                new ImageLoaderUtil.PartialRound(round, round, round, round));
        helper.setText(R.id.tv_good_title, item.getProductCname());

        if (TextUtils.isEmpty(item.getStandard())) {
            helper.setVisible(R.id.tv_good_guige, false);
        } else {
            helper.setVisible(R.id.tv_good_guige, true)
                    .setText(R.id.tv_good_guige, item.getStandard());
        }
        helper.setText(R.id.tv_real_price, PriceUtils.formatPrice(item.getProductPriceFinal(), false));
        // The struck-through market price appears only when it is nonzero and not below the final
        // price. Market 100 with final 80 shows it; market 0, or market 50 with final 80, hides
        // it. setFlags replaces the paint's whole flag set with strike-through alone.
        if (0 != item.getProductPriceMarket() && !(item.getProductPriceMarket() < item.getProductPriceFinal())) {
            helper.setGone(R.id.tv_price, true);
            helper.setText(R.id.tv_price, PriceUtils.formatPrice(item.getProductPriceMarket(), true));
            ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setGone(R.id.tv_price, false);
        }

        helper.setText(R.id.tv_good_bianma, "产品编码：" + item.getCode());
        helper.setText(R.id.tv_good_num, "购买：" + item.getProductItemNum());
        helper.setText(R.id.tv_num, "购买：" + item.getProductItemNum());
        helper.setVisible(R.id.iv_plus, true);
        helper.setVisible(R.id.iv_reduce, true);

        // Overwrites the 购买 text written to tv_num a few lines up, so tv_num ends up showing
        // afterSaleNum.
        helper.setText(R.id.tv_num, item.getAfterSaleNum() + "");
        helper.setVisible(R.id.iv_select, true);
        helper.setVisible(R.id.tv_good_num, true);

        helper.setGone(R.id.tv_reciver_num, false);//已全部提货

        if (item.getVerifyNum() == 0) {
            //待使用
            helper.setText(R.id.tv_tihuo, "提货");
        } else {
            // When every bought unit is verified, for example 3 of 3, the counter, the plus and
            // minus icons and the pickup label are cleared and the fully-picked text is shown. 1
            // of 3 instead takes the partial branch.
            if (item.getProductItemNum() - item.getVerifyNum() == 0) {
                //已全部提货
                helper.setText(R.id.tv_num, "");
                helper.setVisible(R.id.iv_plus, false);
                helper.setVisible(R.id.iv_reduce, false);

                helper.setText(R.id.tv_tihuo, "");
                helper.setGone(R.id.tv_good_num, false);
                helper.setGone(R.id.tv_reciver_num, true);
                helper.setText(R.id.tv_reciver_num, "已全部提货：" + item.getVerifyNum());
                helper.setVisible(R.id.iv_select, false);
            } else {
                //部分已使用
                helper.setText(R.id.tv_good_num, "已提：" + item.getVerifyNum());
                helper.setText(R.id.tv_tihuo, "可提货");
            }
        }

        if (item.getRefundingNum() > 0) {
            helper.setText(R.id.tv_refunding, "售后中：" + item.getRefundingNum())
                    .setGone(R.id.tv_refunding, true);
        } else {
            helper.setGone(R.id.tv_refunding, false);
        }

        if (item.getRefundedNum() > 0) {
            helper.setText(R.id.tv_refunded, "已售后：" + item.getRefundedNum())
                    .setGone(R.id.tv_refunded, true);
        } else {
            helper.setGone(R.id.tv_refunded, false);
        }


        if (item.getChecked()){
            helper.setImageResource(R.id.iv_select, R.mipmap.icon_ziti_selected);
        }else {
            helper.setImageResource(R.id.iv_select, R.mipmap.icon_ziti_unselected);
        }

        //全部售后，不能选中
        helper.setVisible(R.id.iv_select, item.getAfterSaleNum()==0?false:true);

        // The plus icon turns gray once afterSaleNum equals canVerifyNum, for example 2 and 2, and
        // is red otherwise.
        if (item.getCanVerifyNum() == item.getAfterSaleNum()) {
            helper.setImageResource(R.id.iv_plus, R.mipmap.ic_cart_add_gray);
        } else {
            helper.setImageResource(R.id.iv_plus, R.mipmap.ic_cart_add_red);
        }

        helper.addOnClickListener(R.id.iv_select, R.id.iv_plus, R.id.iv_reduce);
    }
}
