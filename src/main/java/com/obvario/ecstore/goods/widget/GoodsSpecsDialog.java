/*
 * Shows a bottom-sheet dialog where the shopper picks one value per specification group and the
 * dialog resolves the matching SKU. Goods detail either arrives in the constructor or is fetched
 * by goods id through GoodsDetailTask. onLoadFinish then fills the header and attaches
 * SpecsAdapter, which renders one section per group with a row of value chips. A chip tap comes
 * back through onClickItem, which updates the selection stored on the GoodsSpecsInfo models and
 * recomputes which values of the other group are enabled. It then refreshes the list and updates
 * the header, the specs text and the buy button from the resolved SKU.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.goodsdetail.api.GoodsDetailTask;
import com.obvario.ecstore.goodsdetail.model.GoodsDetailInfo;
import com.obvario.ecstore.goodsdetail.model.GoodsSkuInfo;
import com.obvario.ecstore.goodsdetail.model.GoodsSpecsInfo;
import com.obvario.ecstore.goodsdetail.model.GoodsSpecsValueInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.ReuseViewsController;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class GoodsSpecsDialog extends BaseDialog implements GoodsSpecsListItem.GoodsSpecsHandler {
    private ListView mListView;
    private GoodsSpecsHeader mHeader;
    private GoodsDetailInfo mInfo;
    private ReuseViewsController<GoodsSpecsItem, GoodsSpecsListItem> mReuseViewsController = new ReuseViewsController<>();
    private SpecsAdapter mAdapter;
    /**
     * The SKU resolved from the current selection, or null until a value is chosen in every
     * cross-checked group; onClickItem sets and clears it.
     */
    private GoodsSkuInfo mSelectedSkuInfo;
    private GoodsBuyButton mBuyButton;
    private String mGoodsId;

    /**
     * Used when detail is already loaded: no request is made and the list is built straight from
     * info.
     */
    public GoodsSpecsDialog(Context context, GoodsDetailInfo info) {
        super(context);
        this.mInfo = info;
        onLoadFinish();
    }

    /**
     * Used when only the id is known: the dialog starts in its loading state and fetches detail
     * for goodsId.
     */
    public GoodsSpecsDialog(Context context, String goodsId) {
        super(context);
        this.mGoodsId = goodsId;
        this.onReloadPage();
    }

    /**
     * Turns the window into a bottom sheet that is full width, a fixed 360dp high, anchored to the
     * bottom and dismissable by back or by touching outside.
     */
    @Override
    public void onConfigure(Window w, RelativeLayout.LayoutParams containerParams) {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        w.setWindowAnimations(R.style.action_sheet_animate);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = SizeUtil.pxFormDip(360, this.mContext);
        w.setAttributes(lp);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        container.setOverlayArea(0x15);
        container.setBackgroundColor(0x0);
        View root = LayoutInflater.from(mContext).inflate(R.layout.goods_specs_dialog, container, false);
        mListView = root.findViewById(R.id.list_view);
        mBuyButton = root.findViewById(R.id.buy_btn);
        mBuyButton.setTintColor(Color.BLACK);
        // Adding stays disabled until onClickItem resolves a SKU.
        mBuyButton.setAddEnable(false);
        mBuyButton.setBorderColor(Color.parseColor("#b3b3b3"));
        mBuyButton.setGoodsBuyButtonHandler(new GoodsBuyButton.GoodsBuyButtonHandler() {
            @Override
            public void onMinus(int num) {}

            @Override
            public void onAdd(int num) {}

            @Override
            public void onSelectSpecs() {}
        });
        mBuyButton.setStyle(GoodsBuyButton.STYLE_SHOP_CART);
        // The header is inflated separately and handed to the container as its top view rather
        // than put into root; onLoadFinish and onClickItem update it later through mHeader.
        mHeader = (GoodsSpecsHeader) LayoutInflater.from(mContext).inflate(R.layout.goods_specs_header, container, false);
        container.setTopView(mHeader);
        mHeader.getCloseImageView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GoodsSpecsDialog.this.dismiss();
            }
        });
        return root;
    }

    @Override
    public void onPageLoadingShow(View contentView, RelativeLayout.LayoutParams containerParams) {
        super.onPageLoadingShow(contentView, containerParams);
        // Each state view keeps the base placement and then gets a 26dp top margin; the fail and
        // empty views below get the same offset.
        containerParams.topMargin = SizeUtil.pxFormDip(26, mContext);
    }

    @Override
    public void onPageLoadFailShow(View contentView, RelativeLayout.LayoutParams containerParams) {
        super.onPageLoadFailShow(contentView, containerParams);
        containerParams.topMargin = SizeUtil.pxFormDip(26, mContext);
    }

    @Override
    public void onShowEmptyView(View contentView, RelativeLayout.LayoutParams containerParams) {
        super.onShowEmptyView(contentView, containerParams);
        containerParams.topMargin = SizeUtil.pxFormDip(26, mContext);
    }

    @Override
    public void onReloadPage() {
        this.setPageLoading(true);
        this.loadGoodsDetail();
    }

    private void loadGoodsDetail() {
        GoodsDetailTask task = new GoodsDetailTask(this.mContext) {
            @Override
            public void onComplete(GoodsDetailTask task, GoodsDetailInfo info, ArrayList<GoodsCommentInfo> commentInfo) {
               // A completed request with no detail shows the empty view with the task's message
               // instead of a list.
               if (info != null) {
                   GoodsSpecsDialog.this.mInfo = info;
                   GoodsSpecsDialog.this.onLoadFinish();
               } else {
                   GoodsSpecsDialog.this.getContainer().setShowEmptyView(true, task.getMessage(), 0);
               }
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                GoodsSpecsDialog.this.setPageLoadFail(true);
            }
        };
        task.setGoodsId(mGoodsId);
        task.start();
    }

    /**
     * Ends loading, shows the goods-level info in the header and attaches a fresh adapter; it uses
     * mHeader and mListView, so it can only run after getContentView has assigned them.
     */
    private void onLoadFinish() {
        this.setPageLoading(false);
        mHeader.setInfo(mInfo);
        mAdapter = new SpecsAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClickItem(GoodsSpecsInfo specsInfo, GoodsSpecsValueInfo specsValueInfo) {
        if (specsInfo.selectedSpecsValueInfo != null && specsInfo.selectedSpecsValueInfo.id.equals(specsValueInfo.id)) {
            specsInfo.selectedSpecsValueInfo = null;
        } else {
            specsInfo.selectedSpecsValueInfo = specsValueInfo;
        }
        String selectedKey = null;
        if (mInfo.specsInfos.size() > 1) {
            int idx = mInfo.specsInfos.indexOf(specsInfo);
            // Only one other group is checked: group 1 when the tapped group is group 0, otherwise
            // group 0. Values of the tapped group itself keep their enable flags.
            GoodsSpecsInfo otherSpecsInfo = mInfo.specsInfos.get(idx == 0 ? 1 : 0);
            for (GoodsSpecsValueInfo otherSpecsValueInfo : otherSpecsInfo.valueInfos) {
                if (specsInfo.selectedSpecsValueInfo != null) {
                    // The SKU map key joins two value ids with an underscore; both orders are
                    // tried, so a pair is found whichever id comes first in the key.
                    String key = String.format(Locale.getDefault(), "%s_%s", specsValueInfo.id, otherSpecsValueInfo.id);
                    GoodsSkuInfo skuInfo = mInfo.skuInfos.get(key);
                    if (skuInfo == null) {
                        key = String.format(Locale.getDefault(), "%s_%s", otherSpecsValueInfo.id, specsValueInfo.id);
                        skuInfo = mInfo.skuInfos.get(key);
                    }
                    // The resolved key is kept only when the other group already has this exact
                    // value selected and the pairing has a SKU, so a SKU needs a value chosen in
                    // both groups.
                    if (specsInfo.selectedSpecsValueInfo != null && otherSpecsInfo.selectedSpecsValueInfo == otherSpecsValueInfo && skuInfo != null) {
                        selectedKey = key;
                    }
                    // A pairing with no skuInfo under either key order is treated as out of
                    // stock.
                    otherSpecsValueInfo.enable = skuInfo != null && skuInfo.store > 0;
                } else {
                    // With the tapped group now cleared, every value of the other group becomes
                    // selectable again.
                    otherSpecsValueInfo.enable = true;
                }
            }
        } else {
            // With a single group the key is the value id alone, so skuInfos is looked up by that
            // id.
            if (specsInfo.selectedSpecsValueInfo != null) {
                selectedKey = specsInfo.selectedSpecsValueInfo.id;
            }
        }
        mAdapter.notifyDataSetChanged();
        // A resolved key swaps the header to the SKU's info and enables adding; otherwise the
        // header falls back to the goods info.
        if (selectedKey != null) {
            mSelectedSkuInfo = mInfo.skuInfos.get(selectedKey);
            mHeader.setInfo(mSelectedSkuInfo);
            mBuyButton.setAddEnable(true);
            String specs = "";
            for (GoodsSpecsInfo info : mInfo.specsInfos) {
                // Groups with no selection are skipped, since only the first two groups are
                // cross-checked by the key rule.
                if (info.selectedSpecsValueInfo == null) continue;
                // Joins the chosen values in group order with single spaces, e.g. "Red" then "Red
                // M", before the fixed label prefix is added.
                specs = String.format(Locale.getDefault(), "%s%s%s", specs, specs.length() > 0 ? " " : "",  info.selectedSpecsValueInfo.value);
            }
            specs = "规格：" + specs;
            mHeader.getSpecsTextView().setText(specs);
        } else {
            // With no complete selection, the SKU is cleared, adding is disabled and the specs
            // text is emptied.
            mSelectedSkuInfo = null;
            mHeader.setInfo(mInfo);
            mBuyButton.setAddEnable(false);
            mHeader.getSpecsTextView().setText("");
        }
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    private class SpecsAdapter extends AbsListViewAdapter {

        public SpecsAdapter(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            // New rows share the dialog's chip pool and report chip taps back to onClickItem.
            if (convertView == null) {
                convertView = new GoodsSpecsListItem(mContext);
                ((GoodsSpecsListItem)convertView).setReuseViewsController(mReuseViewsController);
                ((GoodsSpecsListItem)convertView).setSpecsHandler(GoodsSpecsDialog.this);
            }
            ((GoodsSpecsListItem) convertView).setInfo(mInfo.specsInfos.get(row));
           return convertView;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            // The header TextView is styled only when it is created; recycled headers just get the
            // new group name.
            if (convertView == null) {
                convertView = new TextView(mContext);
                int padding = SizeUtil.pxFormDip(15, mContext);
                ((TextView) convertView).setPadding(padding, 0, padding, 0);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                ((TextView) convertView).setTextSize(14);
            }
            GoodsSpecsInfo info = mInfo.specsInfos.get(section);
            ((TextView) convertView).setText(info.name);
            return convertView;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getItemViewTypeForIndexPath(int section, int row, int itemCount) {
            return itemCount != 1 ? 1 : 0;
        }

        @Override
        public int numberOfItemViewTypes() {
            return 2;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return 1;
        }

        @Override
        public int numberOfSection() {
            // Reports no sections until detail with specsInfos is loaded, so the list stays empty
            // before onLoadFinish.
            return mInfo == null || mInfo.specsInfos == null ? 0 : mInfo.specsInfos.size();
        }
    }
}
