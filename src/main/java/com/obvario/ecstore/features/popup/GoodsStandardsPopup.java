/*
 * Shows a bottom sheet where a shopper picks one value per spec group of a product, then gives the
 * caller the chosen SKU id, quantity and a summary text. setGoodsDetail fills the header and
 * passes the groups to StandardItemAdapter. Binding each group row disables values with no stock
 * and picks a default; once every group has one, the matching SKU sets price and stock. Tapping a
 * value toggles it and calls updateStoreInfo, which uses the exact SKU when the combination is
 * complete and otherwise sums stock over every SKU the partial choice allows. Selection lives as
 * flags on the GoodsDetail value beans, so every lookup reads them back through the adapter's
 * data.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class GoodsStandardsPopup extends BasePopupWindow {

    RecyclerView mStandardsRV;
    StateButton mConfirmBtn;
    ImageView mPictureIV;
    TextView mGoodsTitleTV;
    TextView mPriceTV;
    TextView mMarketPriceTV;
    TextView mStoreTV;
    BuyWidget mBuyWidgetLy;
    TextView mLimitTV;
    StandardItemAdapter mStandardsItemAdapter;
    /**
     * Null until setGoodsDetail; bindStandardsInfo and the stock and SKU helpers all read the item
     * and its spec lists from it.
     */
    GoodsDetail mGoodsDetail;
    private View.OnClickListener mConfirmClickListener;

    /**
     * Dismisses on an outside touch and sits at the bottom; initViews looks up views in the layout
     * from onCreateContentView, so it runs after super(context).
     */
    public GoodsStandardsPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_goods_standards);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Translates the sheet vertically from 1 to 0 over 400 ms; the dismiss animation runs the
        // same translation from 0 to 1.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    /**
     * Rebinds everything for the new product. bindStandardsInfo clears the default-selection key
     * first, but selected flags already set on reused beans are kept and win over the first
     * in-stock value.
     */
    public void setGoodsDetail(GoodsDetail goodsDetail) {
        mGoodsDetail = goodsDetail;
        bindStandardsInfo();
    }

    public String getSelectedSpannable() {
        return mStandardsItemAdapter.getSelectedSpannable();
    }

    /**
     * Returns null until every group has a selection, and also when the complete combination has
     * no SKU entry.
     */
    public String getSkuId() {
        GoodsDetail.ItemBean.SpecBean.SpecSkuBean specSkuByKey = getSpecSkuByKey(mStandardsItemAdapter.getCompletionStandardsIdsIfSelected());
        return specSkuByKey != null ? specSkuByKey.getSku_id() : null;
    }

    /**
     * True only when each group row has a selected value; with no groups the key is empty, so this
     * is false.
     */
    public boolean isCompletionStandards() {
        return !TextUtils.isEmpty(mStandardsItemAdapter.getCompletionStandardsIdsIfSelected());
    }

    public int getBuyNumber(){
        return mBuyWidgetLy.getNumber();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        mConfirmClickListener = listener;
    }

    private void initViews() {
        // Both buttons go through onClickListener, a field initializer, which is already set when
        // the constructor calls initViews.
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(onClickListener);
        mPictureIV = findViewById(R.id.iv_goods_picture);
        mGoodsTitleTV = findViewById(R.id.tv_goods_desc);
        mPriceTV = findViewById(R.id.tv_price);
        mMarketPriceTV = findViewById(R.id.tv_price2);
        mStoreTV = findViewById(R.id.tv_store);
        mBuyWidgetLy = findViewById(R.id.ly_buy_widget);
        // Each warning shows an alert: the inventory warning says the quantity exceeds what the
        // promotion period allows, the buy-max warning says stock is short. bindStandardsInfo sets
        // inventory to the purchase limit and buy max to stock.
        mBuyWidgetLy.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
            @Override
            public void onWarningForInventory(int number) {
                super.onWarningForInventory(number);
                Run.alert(getContext(), "您当前购买的商品数量，已超出活动档期内可购买的数量");
            }

            @Override
            public void onWarningForBuyMax(int buyMax) {
                super.onWarningForBuyMax(buyMax);
                Run.alert(getContext(), "商品库存不足");
            }
        });
        mLimitTV = findViewById(R.id.tv_limit);
        // Starts with no data; bindStandardsInfo supplies the groups through setNewData.
        mStandardsItemAdapter = new StandardItemAdapter(null);
        mStandardsRV = findViewById(R.id.rv_standards_info);
        mStandardsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mStandardsRV.setAdapter(mStandardsItemAdapter);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 绑定规格信息
     */
    private void bindStandardsInfo() {
        GoodsDetail.ItemBean itemBean = mGoodsDetail.getItem();

        // 1。设置商品信息
        Glide.with(getContext()).load(itemBean.getImage_default_id()).into(mPictureIV);
        mPriceTV.setText(PriceUtils.formatPrice(mGoodsDetail.getCurrentPrice()));
        mGoodsTitleTV.setText(itemBean.getTitle());
        // The strike flag is ORed in, so other paint flags survive and repeated binds keep one
        // strike.
        mMarketPriceTV.setPaintFlags(mMarketPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mMarketPriceTV.setText(PriceUtils.formatPrice(mGoodsDetail.getSourcePrice()));
        // The struck-through market price is shown only when isActiveGoods is true.
        mMarketPriceTV.setVisibility(mGoodsDetail.isActiveGoods() ? View.VISIBLE : View.GONE);

        // 2. 设置商品规格
        specSkuKey.setLength(0);
        // Together with the specSkuKey reset above, this must run before setNewData, because rows
        // bound for the new groups append to both; stale values would leave the new key wrong.
        selectedSize = 0;
        // setNewData schedules the rows, which bind on a later layout pass, so a complete default
        // combination found there replaces the item-wide stock and buy max set just below.
        mStandardsItemAdapter.setNewData(itemBean.getSpec().getSpecs());


        // 3. 设置库存
        mStoreTV.setText(String.format("库存：%d", itemBean.getRealStore()));
        mBuyWidgetLy.setBuyMax(itemBean.getRealStore());

        // 4. 限购
        int limit = mGoodsDetail.getLimitCount();
        // Only limits from 1 to 99 are applied; zero, negative or larger values leave the widget
        // inventory and the limit label untouched.
        if (limit > 0 && limit <= 99) {
            mBuyWidgetLy.setInventory(limit);
            mLimitTV.setVisibility(View.VISIBLE);
            mLimitTV.setText(String.format("限购%d件", limit));
        }
    }


    /**
     * Shared by every call of getSpecValueBeanList, and reset in bindStandardsInfo. They gather
     * the default value id of each group as rows bind, so the key is complete only after
     * each group has bound once, in adapter order. Example: groups bound as 12 then 34 give
     * "_12_34", and selectedSize is 2.
     */
    final StringBuilder specSkuKey = new StringBuilder();
    int selectedSize = 0;

    /**
     * Called once per group row bind with specCount equal to the number of groups. A value is
     * disabled when the summed stock of all combinations containing it is zero or less; with
     * colors 12, 13 and sizes 34, 35, value 12 checks keys 12_34 and 12_35, and stocks 3 and 0
     * give 3, so it stays enabled.
     */
    private List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> getSpecValueBeanList(GoodsDetail.ItemBean.SpecBean.SpecsBean value, int specCount) {

        List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> spec_values = value.getSpec_values();
        for (GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean bean : spec_values) {
            String spec_value_id = bean.getSpec_value_id();
            LinkedHashMap<String, String> selectedMap = new LinkedHashMap<>();
            selectedMap.put(value.getSpec_id(), spec_value_id);
            int store = getSpecStoreBySelect(selectedMap);
            bean.setDisabled(store <= 0);
        }

        // 默认选中第一个有库存的规格值
        if (spec_values != null && !spec_values.isEmpty() && selectedSize < specCount) {
            // An already selected value wins over an earlier in-stock one, since the loop breaks
            // on it; otherwise the first enabled value is taken. A group whose values are all
            // disabled and unselected gets no default, so selectedSize stays below specCount.
            GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean defaultBean = null;
            for (GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean bean : spec_values) {
                if (bean.isSelected()) {
                    defaultBean = bean;
                    break;
                }
                if (defaultBean == null && !bean.isDisabled()) {
                    defaultBean = bean;
                }
            }
            if (defaultBean != null) {
                defaultBean.setSelected(true);
                specSkuKey.append("_").append(defaultBean.getSpec_value_id());
                selectedSize++;
            }
            // Reached only on the bind that completes the count; substring(1) drops the leading
            // underscore so the key matches the spec_sku_key format produced by
            // getSpecSkuKeysBySpecInfo.
            if (selectedSize == specCount) {
                String allSpecValueIds = specSkuKey.substring(1);
                if (!TextUtils.isEmpty(allSpecValueIds)) {
                    GoodsDetail.ItemBean.SpecBean.SpecSkuBean specSkuBean = getSpecSkuByKey(allSpecValueIds);
                    if (specSkuBean != null) {
                        double price = specSkuBean.getPrice();
                        double market_price = specSkuBean.getMkt_price();
                        int store = specSkuBean.getStore();
                        mStoreTV.setText(String.format("库存：%d", store));
                        mBuyWidgetLy.setBuyMax(store);
                        mPriceTV.setText(PriceUtils.formatPrice(price));
                        mMarketPriceTV.setPaintFlags(mMarketPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mMarketPriceTV.setText(PriceUtils.formatPrice(market_price));
                    }
                }
            }
        }
        // The same list is returned, so the inner chip adapter shares these beans and their
        // selected and disabled flags.
        return spec_values;
    }


    /**
     * 规格库存计算
     *
     * @param selectedItems key:spec_id value:spec_value_id
     * @return 符合所选规格的库存总数
     */
    private int getSpecStoreBySelect(Map<String, String> selectedItems) {
        int store = 0;

        // No filter means the whole item, so the item's real stock is returned without scanning
        // SKUs.
        if (selectedItems == null || selectedItems.size() == 0) {
            return mGoodsDetail.getItem().getRealStore();
        }

        List<String> specSkuKeys = getSpecSkuKeysBySpecInfo(selectedItems, mGoodsDetail.getItem().getSpec().getSpecs());
        List<GoodsDetail.ItemBean.SpecBean.SpecSkuBean> allSpecSku = mGoodsDetail.getItem().getSpec().getSpecSku();
        // Adds each SKU once per key it equals, so a SKU counts once when the generated keys are
        // distinct.
        for (GoodsDetail.ItemBean.SpecBean.SpecSkuBean bean : allSpecSku) {
            for (String key : specSkuKeys) {
                if (bean.getSpec_sku_key().equals(key)) {
                    store += bean.getStore();
                }
            }
        }
        return store;
    }

    /**
     * Linear scan returning the first SKU whose key equals the argument exactly, so ids must be
     * joined in group order.
     */
    private GoodsDetail.ItemBean.SpecBean.SpecSkuBean getSpecSkuByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (GoodsDetail.ItemBean.SpecBean.SpecSkuBean specSku : mGoodsDetail.getItem().getSpec().getSpecSku()) {
            if (specSku.getSpec_sku_key().equals(key)) {
                return specSku;
            }
        }
        return null;
    }


    /**
     * Narrows each group to the selected value when the map holds that group's spec_id and the
     * value exists in it, keeping the group whole otherwise, then expands the groups into every
     * combination key. A new SpecsBean holds the narrowed value so the shared group bean is left
     * unchanged. Groups [12, 13] and [34, 35] with selection {color: 12} give 12_34 and 12_35.
     */
    private List<String> getSpecSkuKeysBySpecInfo(Map<String, String> selectedItems, List<GoodsDetail.ItemBean.SpecBean.SpecsBean> specs) {
        List<GoodsDetail.ItemBean.SpecBean.SpecsBean> specInfos = new ArrayList<>();
        for (GoodsDetail.ItemBean.SpecBean.SpecsBean bean : specs) {
            // 没有筛选条件，即全部库存
            if (selectedItems == null || selectedItems.size() == 0) {
                specInfos.add(bean);
                continue;
            }
            // 规格（颜色/尺码）
            GoodsDetail.ItemBean.SpecBean.SpecsBean specBean = bean;
            for (Map.Entry<String, String> entry : selectedItems.entrySet()) {
                String key = entry.getKey();    // 规格，如颜色，规格值：红色/玫红色
                String value = entry.getValue();
                if (bean.getSpec_id().equals(key)) {
                    for (GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean spec_value : bean.getSpec_values()) {
                        if (spec_value.getSpec_value_id().equals(value)) {
                            specBean = new GoodsDetail.ItemBean.SpecBean.SpecsBean();
                            specBean.setSpec_id(bean.getSpec_id());
                            specBean.setSpec_name(bean.getSpec_name());
                            specBean.setSpec_values(Arrays.asList(spec_value));
                            break;
                        }
                    }
                }
            }
            specInfos.add(specBean);
        }

        List<List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean>> recursion = new ArrayList<>();
        recursionSpecValue(specInfos, recursion, 0, new ArrayList<>());
        List<String> specSkuKeys = new ArrayList<>();
        for (List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> list : recursion) {
            StringBuilder builder = new StringBuilder();
            for (GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean bean : list) {
                builder.append("_").append(bean.getSpec_value_id());
            }
            Timber.d(builder.toString());
            // Dropping the first character removes the leading underscore, leaving ids joined by
            // underscores in group order.
            specSkuKeys.add(builder.substring(1));
        }
        Timber.d(specSkuKeys.toString());
        return specSkuKeys;
    }

    /**
     * Builds the cartesian product depth-first: step indexes the group and currlist holds the
     * values picked so far, copied for each branch so siblings never share a list. Groups with no
     * values are skipped, and an empty source adds nothing. Groups [12, 13] and [34, 35] yield
     * [12, 34], [12, 35], [13, 34], [13, 35].
     */
    private void recursionSpecValue(List<GoodsDetail.ItemBean.SpecBean.SpecsBean> source,
                                    List<List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean>> result,
                                    int step, List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> currlist) {

        if (step < source.size() - 1) {   // 递归部分
            if (source.get(step).getSpec_values().size() == 0) {
                recursionSpecValue(source, result, step + 1, currlist);
            } else {
                List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> spec_values = source.get(step).getSpec_values();
                for (int i = 0; i < spec_values.size(); i++) {
                    List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> newlist = new ArrayList<>(currlist);
                    newlist.add(spec_values.get(i));
                    recursionSpecValue(source, result, step + 1, newlist);
                }
            }

        } else if (step == source.size() - 1) {     // 出口
            // An empty last group still records the path built so far as one combination.
            if (source.get(step).getSpec_values().size() == 0) {
                result.add(currlist);
            } else {
                List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> spec_values = source.get(step).getSpec_values();
                for (int i = 0; i < spec_values.size(); i++) {
                    List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> newlist = new ArrayList<>(currlist);
                    newlist.add(spec_values.get(i));
                    result.add(newlist);
                }
            }
        }
    }


    /**
     * Shared by the close icon, which dismisses, and the confirm button, which forwards the click
     * to the listener from setOnConfirmClickListener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    mConfirmClickListener.onClick(v);
                    break;
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    };


    /**
     * One row per spec group, each hosting its own wrapping list of value chips. Its data is the
     * same group list used for SKU lookups, so its order sets the order of ids in every key.
     */
    class StandardItemAdapter extends BaseQuickAdapter<GoodsDetail.ItemBean.SpecBean.SpecsBean, BaseViewHolderExt> {

        public StandardItemAdapter(@Nullable List<GoodsDetail.ItemBean.SpecBean.SpecsBean> data) {
            super(R.layout.popup_goods_standards_classes, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsDetail.ItemBean.SpecBean.SpecsBean item) {
            helper.setText(R.id.tv_shop_name, item.getSpec_name());
            // Binding a row changes state. It recomputes the disabled flags, sets a default
            // selection and appends to specSkuKey. Once every group has its default, binding the
            // same row again leaves the selection and specSkuKey as they are.
            List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> visibleList = getSpecValueBeanList(item, getData().size());
            // A new layout manager and inner adapter are made on each bind, so a rebound row gets
            // a fresh chip list; chips flow left to right and wrap.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setAlignItems(AlignItems.STRETCH);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            BaseQuickAdapter<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean, BaseViewHolderExt> baseQuickAdapter = new BaseQuickAdapter<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean, BaseViewHolderExt>(R.layout.popup_goods_standards_classes_item, visibleList) {
                @Override
                protected void convert(BaseViewHolderExt baseViewHolderExt, GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean valueBean) {
                    // Checked state follows isSelected and enabled state follows the disabled
                    // flag; the click is registered as a child click for the listener below.
                    baseViewHolderExt.setChecked(R.id.tv_standards_name, valueBean.isSelected())
                            .setText(R.id.tv_standards_name, valueBean.getSpec_value())
                            .setEnabled(R.id.tv_standards_name, !valueBean.isDisabled())
                            .addOnClickListener(R.id.tv_standards_name);
                }
            };

            baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_standards_name:
                            List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> data = baseQuickAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // Single choice with toggle: the tapped value flips and every
                                // other value in the group is cleared, so tapping a selected value
                                // leaves the group empty and the combination incomplete.
                                data.get(i).setSelected(i == position && !data.get(i).isSelected());
                            }
                            // Stock and price are updated before the chips of this group redraw.
                            updateStoreInfo(data.get(position));
                            baseQuickAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
            RecyclerView standardsItemRV = helper.getView(R.id.rv_standards_list);
            standardsItemRV.setLayoutManager(layoutManager);
            standardsItemRV.setAdapter(baseQuickAdapter);
        }

        /**
         * 规格改变了，更新商品价格、市场价格、库存、主图
         *
         * @param selectedBean 被点击的规格值
         */
        public void updateStoreInfo(GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean selectedBean) {
            // The picture changes only when the tapped value has an image and is now selected;
            // deselecting keeps the current picture.
            String specImage = selectedBean.getSpec_image();
            // 更新商品主图
            if (!TextUtils.isEmpty(specImage) && selectedBean.isSelected()) {
                Glide.with(getContext()).load(specImage).into(mPictureIV);
            }

            String specValueIds = getCompletionStandardsIdsIfSelected();
            // A complete combination with no entry in getSpecSku() falls through to the else branch.
            GoodsDetail.ItemBean.SpecBean.SpecSkuBean specSkuBean = getSpecSkuByKey(specValueIds);
            if (specSkuBean != null) {
                double price = specSkuBean.getPrice();
                double market_price = specSkuBean.getMkt_price();
                int store = specSkuBean.getStore();
                mStoreTV.setText(String.format("库存：%d", store));
                mBuyWidgetLy.setBuyMax(store);
                mPriceTV.setText(PriceUtils.formatPrice(price));
                mMarketPriceTV.setPaintFlags(mMarketPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mMarketPriceTV.setText(PriceUtils.formatPrice(market_price));

            } else {
                // For a partial choice, stock is summed over all SKUs consistent with it, e.g.
                // only color 12 gives 3 + 0 = 3; with nothing chosen the map is empty and the real
                // stock is used. Price falls back to the item's base and market prices.
                Map<String, String> stringStringMap = getSelectedInfo();
                int store = getSpecStoreBySelect(stringStringMap);
                mStoreTV.setText(String.format("库存：%d", store));
                mBuyWidgetLy.setBuyMax(store);
                mPriceTV.setText(PriceUtils.formatPrice(mGoodsDetail.getItem().getPrice()));
                mMarketPriceTV.setPaintFlags(mMarketPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mMarketPriceTV.setText(PriceUtils.formatPrice(mGoodsDetail.getItem().getMkt_price()));
            }
        }

        /**
         * Maps spec_id to the selected value id in adapter order; if a group held two selected
         * values, the later one would overwrite the earlier.
         */
        public Map<String, String> getSelectedInfo() {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            List<GoodsDetail.ItemBean.SpecBean.SpecsBean> specs = getData();
            for (GoodsDetail.ItemBean.SpecBean.SpecsBean spec : specs) {
                List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> spec_values = spec.getSpec_values();
                for (GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean bean : spec_values) {
                    if (bean.isSelected()) {
                        map.put(spec.getSpec_id(), bean.getSpec_value_id());
                    }
                }
            }
            return map;
        }

        /**
         * Joins selected value names with the ideographic comma in group order, e.g. Red and L
         * give Red、L; returns an empty string when nothing is selected.
         */
        public String getSelectedSpannable() {
            StringBuilder builder = new StringBuilder();
            List<GoodsDetail.ItemBean.SpecBean.SpecsBean> specs = getData();
            for (GoodsDetail.ItemBean.SpecBean.SpecsBean spec : specs) {
                List<GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean> spec_values = spec.getSpec_values();
                for (GoodsDetail.ItemBean.SpecBean.SpecsBean.SpecValuesBean bean : spec_values) {
                    if (bean.isSelected()) {
                        builder.append("、").append(bean.getSpec_value());
                    }
                }
            }
            return builder.length() == 0 ? builder.toString() : builder.substring(1);
        }


        /**
         * Returns the SKU key only when the count of groups with a selection equals the row count,
         * otherwise null; with no rows it returns an empty string. Example: {color: 12, size: 34}
         * gives 12_34.
         */
        public String getCompletionStandardsIdsIfSelected() {
            Map<String, String> selectedInfo = getSelectedInfo();
            if (selectedInfo.size() == getData().size()) {
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : selectedInfo.entrySet()) {
                    builder.append("_").append(entry.getValue());
                }
                return builder.length() == 0 ? builder.toString() : builder.substring(1);
            } else {
                return null;
            }
        }
    }

    /**
     * Only changes the label; the click still goes to the confirm listener.
     */
    public void setConfirmDescription(String description) {
        mConfirmBtn.setText(description);
    }
}
