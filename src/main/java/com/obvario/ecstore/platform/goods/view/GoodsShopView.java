/*
 * Binds the shop card of a goods detail page from bean.shopBean, showing the logo, name, star
 * rating and an optional address with distance. The whole card is hidden when shopBean is null. A
 * click on the card calls the callback's goToShop when a callback was supplied.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 店铺
 */

public class GoodsShopView extends IGoodItemView {

    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    /**
     * Preset bean built with 8 and returned by getData regardless of setData.
     */
    GoodsDetailBean data = new GoodsDetailBean(8);

    public GoodsShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsShopView(Context context, final SupportFragment f, GoodsDetailCallback c) {
        super(context);
        this.fragment = f;
        this.callback = c;
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.platform_goods_shop, null);
        holder = new BaseViewHolderExt(view);
        addView(view);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {

        if (bean.shopBean != null) {
            holder.loadImage(R.id.iv_logo, holder.itemView.getContext(), bean.shopBean.getLogo());
            holder.setText(R.id.tv_name, bean.shopBean.getMerchantShopName());

            String merchantRate = bean.shopBean.getMerchantRate();
            try {
                Integer.parseInt(merchantRate);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            // Float.parseFloat turns a rate such as "4.5" into 4.5 for the rating widget. A null
            // rate throws NullPointerException and a malformed one throws NumberFormatException.
            // Both are caught, so the rating keeps its previous value.
            try {
                float score = Float.parseFloat(merchantRate);
                holder.setRatingExt(R.id.ly_comment_rating, score);
            } catch (NumberFormatException | NullPointerException nfe) {
                nfe.printStackTrace();
            }
            // With an address present, the address row is shown and the distance reads "距您" plus
            // awayFrom, for example "距您1.2km". The distance label is hidden when awayFrom is
            // empty.
            if (!TextUtils.isEmpty(bean.shopBean.getAddress())) {
                holder.setText(R.id.tv_address, bean.shopBean.getAddress());
                holder.setText(R.id.tv_away_from, "距您"+bean.shopBean.getAwayFrom());
                holder.setGone(R.id.tv_away_from, !TextUtils.isEmpty(bean.shopBean.getAwayFrom()));

                holder.setGone(R.id.rl_address_info, true);
            } else {
                holder.setGone(R.id.rl_address_info, false);//隐藏地址不显示，否则显示占位
            }
        }

        // Card visibility follows whether shopBean exists. The click listener is attached either
        // way.
        holder.setGone(R.id.rl_shop, bean.shopBean != null);
        holder.setOnClickListener(R.id.rl_shop, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goToShop();
                }
            }
        });
    }
}
