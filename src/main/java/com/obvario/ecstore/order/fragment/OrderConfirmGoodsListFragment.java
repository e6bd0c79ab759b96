/*
 * Shows the goods passed in by open as a list without dividers, one OrderConfirmGoodsListItem per
 * entry, under a title that gives the total quantity.
 */
package com.obvario.ecstore.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.order.widget.OrderConfirmGoodsListItem;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class OrderConfirmGoodsListFragment extends ListViewFragment {
    ArrayList<ShopcartGoodsInfo> mGoodsInfos;

    public static void open(Context context, ArrayList<ShopcartGoodsInfo> goodsInfos) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, OrderConfirmGoodsListFragment.class);
        intent.putParcelableArrayListExtra("goodsInfos", goodsInfos);
        context.startActivity(intent);
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);

        mGoodsInfos = getExtraParcelableArrayListFromBundle("goodsInfos");

        int num = 0;
        // Sums the count of each entry rather than counting entries: entries with counts 2 and 3
        // give 5, and an empty list gives 0.
        for (ShopcartGoodsInfo shopcartGoodsInfo : mGoodsInfos) num += shopcartGoodsInfo.count;

        setTitle(String.format(Locale.getDefault(), "商品清单(共%d件)", num));

        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));
        mListView.setAdapter(new GoodsAdapter(mContext));
    }

    private class GoodsAdapter extends AbsListViewAdapter {
        public GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public int numberOfItemInSection(int section) {
            // A null list yields zero rows.
            return mGoodsInfos == null ? 0 : mGoodsInfos.size();
        }

        @Override
        public View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent) {
            // A recycled view is reused, and a new one is inflated only when none is given; the
            // layout's root must be an OrderConfirmGoodsListItem for the cast below.
            if (convertView == null) convertView = LayoutInflater.from(mContext).inflate(R.layout.order_confirm_goods_list_item, parent, false);

            OrderConfirmGoodsListItem itemView = (OrderConfirmGoodsListItem) convertView;

            // Only the final row is flagged; with 4 goods, row 3 is the last.
            itemView.setLast(row == numberOfItemInSection(section) - 1);
            itemView.setShopcartGoodsInfo(mGoodsInfos.get(row));

            return convertView;
        }
    }
}
