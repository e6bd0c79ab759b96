/*
 * Centered popup that lists the items of an after-sale request, showing at most the first three,
 * and closes on a tap on confirm, on the item container, or outside it. Each row shows a rounded
 * product image, the name, the formatted final price and the refunding count.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 全部售后商品列表popup
 */
public class AfterSaleGoodsPopup extends BasePopupWindow {
    Context mContext;
    private List<OrderListBean.Items> goodsList = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Keeps the caller's list reference; initViews may replace it with a sub-list view of that
     * same list.
     */
    public AfterSaleGoodsPopup(Context context, List<OrderListBean.Items> list) {
        super(context);

        this.mContext = context;
        this.goodsList = list;

        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        // Runs from the constructor, so the adapter is built from the list as it is at
        // construction time.
        initViews();
    }

    private void initViews() {

        // Example: with five items, subList(0, 3) keeps indices 0 to 2. The result is a view
        // backed by the caller's list, not a copy.
        if (goodsList.size() > 3) { //如果大于3个商品，只显示前3个
            goodsList = goodsList.subList(0, 3);
        }

        recyclerView = (RecyclerView) findViewById(R.id.phone_recy);
        GoodsItemAdapter goodsItemAdapter = new GoodsItemAdapter(goodsList);
        recyclerView.setAdapter(goodsItemAdapter);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the item container also dismisses the popup, just like confirm.
        findViewById(R.id.ly_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_after_sale_list);
    }


    class GoodsItemAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {
        public GoodsItemAdapter(List<OrderListBean.Items> data) {
            super(R.layout.popup_after_sale_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, OrderListBean.Items item) {

            ImageLoaderUtil.displayRoundImage((ImageView) helper.getView(R.id.iv_shop_icon),
                    item.getProductPicPath(),12);

            // The count shows as "x" followed by the refunding number, for example "x2".
            helper.setText(R.id.tv_title, item.getProductCname())
                    .setText(R.id.tv_price, PriceUtils.formatPrice(item.getProductPriceFinal(), false))
                    .setText(R.id.tv_num, "x"+item.getRefundingNum());

        }

    }
}
