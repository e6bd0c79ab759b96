/*
 * Shows a white, rounded popover that lists shops and lets the user pick one. The constructor
 * builds a ListView whose adapter reads the shop list and the preselected shop held in this
 * popover's fields. Each row is a ShopPopoverListItem that shows a tick when its id matches the
 * preselected shop. Tapping a row dismisses the popover, writes the choice into the shared
 * ShareInfo singleton when it differs from the current shop, and posts a ShopEvent on the default
 * EventBus.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.popover.PopoverContainer;
import com.obvario.ecstore.widget.popover.PopoverLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShopListPopover extends PopoverContainer {

    ListView mListView;

    ArrayList<ShopInfo> mShopInfos;

    ShopInfo mSelectedShopInfo;

    /**
     * Chains through the two- and three-argument constructors first, so the base container exists
     * before getPopoverLayout is styled and content is set; shopInfos must be non-null because its
     * size is read here.
     */
    public ShopListPopover(@NonNull Context context, ArrayList<ShopInfo> shopInfos, ShopInfo selectedShopInfo) {
        this(context, null);

        PopoverLayout popoverLayout = getPopoverLayout();
        popoverLayout.setPopoverColor(Color.WHITE);
        popoverLayout.setCornerRadius(SizeUtil.pxFormDip(5, context));

        mShopInfos = shopInfos;
        mSelectedShopInfo = selectedShopInfo;

        mListView = new ListView(context);
        mListView.setDividerHeight(0);
        mListView.setAdapter(new ShopListAdapter(context));

        // The list height is fixed at pxFormDip(51) per shop, so with three shops the ListView is
        // three row heights tall and does not scroll; an empty list gives a height of zero.
        int height = SizeUtil.pxFormDip(51, context) * mShopInfos.size();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mListView.setLayoutParams(layoutParams);

        // Sides and bottom get the pxFormDip(20) inset, while the top gets only pxFormDip(2).
        int padding = SizeUtil.pxFormDip(20, context);
        setPadding(padding, SizeUtil.pxFormDip(2, context), padding, padding);

        setContentView(mListView);
    }

    public ShopListPopover(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopListPopover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class ShopListAdapter extends AbsListViewAdapter {

        public ShopListAdapter(Context context) {
            super(context);
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mShopInfos.size();
        }

        @Override
        public View getViewForIndexPath(int index, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The cast below depends on the root of shop_popover_list_item being a
                // ShopPopoverListItem; recycled rows skip the inflation.
                convertView = LayoutInflater.from(ShopListPopover.this.getContext()).inflate(R.layout.shop_popover_list_item, parent, false);
            }

            ShopPopoverListItem shopPopoverListItem = (ShopPopoverListItem) convertView;
            ShopInfo shopInfo = mShopInfos.get(index);
            shopPopoverListItem.setShopInfo(shopInfo);

            // TextUtils.equals compares the ids without failing on null, and a null preselection
            // leaves every tick hidden; INVISIBLE keeps the tick's space so rows stay aligned.
            if (mSelectedShopInfo != null && TextUtils.equals(mSelectedShopInfo.id, shopInfo.id)) {
                shopPopoverListItem.getTickImageView().setVisibility(View.VISIBLE);
            } else {
                shopPopoverListItem.getTickImageView().setVisibility(View.INVISIBLE);
            }

            // Only the last row hides its divider, and INVISIBLE keeps its height so every row
            // stays the same size.
            shopPopoverListItem.getDivider().setVisibility(index == mShopInfos.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            return convertView;
        }

        @Override
        public void onItemClick(int index, int section, View itemView) {
            // The popover is dismissed before the shared shop is compared, on every tap.
            dismiss(true);

            ShopInfo shopInfo = mShopInfos.get(index);
            // The same object posts event 6 without writing anything. A different object is
            // stored, with event 0, only when either side is null or the ids differ; a different
            // object with an equal id posts nothing and leaves ShareInfo unchanged.
            if (shopInfo != ShareInfo.getInstance().shopInfo) {
                if (shopInfo == null || ShareInfo.getInstance().shopInfo == null || !TextUtils.equals(shopInfo.id, ShareInfo.getInstance().shopInfo.id)) {
                    ShareInfo.getInstance().shopInfo = shopInfo;
                    EventBus.getDefault().post(new ShopEvent(ShopListPopover.this, 0));
                }
            } else {
                EventBus.getDefault().post(new ShopEvent(ShopListPopover.this, 6));
            }
        }
    }
}
