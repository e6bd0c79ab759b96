/*
 * A custom LinearLayout that, once inflated and handed a GoodsDetail, shows a tab bar above a list
 * of "more detail" pages for one product. onFinishInflate looks up the refresh layout, tab bar and
 * list, so setGoodsDetail has to come after inflation. loadInfo then builds the tabs and the page
 * list from the shop's isService flag, keeping both in the same order. DetailMorePagerAdapter
 * picks a layout for each page type and fills it: the description page loads the item's wap_desc,
 * the standards page builds a nested sectioned list from the item's grouped params, and the
 * after-sales page shows the shop's after_service text.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.platform.goods.bean.ShopVO;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Used from XML as well as from code, so all three standard View constructors are kept; the child
 * views only exist after inflation.
 */
public class GoodsDetailMoreFragment extends LinearLayout {
    SmartRefreshLayout  mRefreshLy;
    CommonTabLayout     mTabLy;
    RecyclerView        mMorePagerLy;

    /**
     * Replaced on every loadInfo call, so it always holds the pages of the last GoodsDetail set.
     */
    DetailMorePagerAdapter mPagerAdapter;
    GoodsDetail mGoodsDetail;

    public GoodsDetailMoreFragment(Context context) {
        super(context);
    }

    public GoodsDetailMoreFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailMoreFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up here rather than in a constructor because they are only
        // attached once inflation has finished; loadInfo relies on these three fields being set.
        mRefreshLy = (SmartRefreshLayout) findViewById(R.id.ly_pull_refresh);
        mTabLy = (CommonTabLayout) findViewById(R.id.ly_tab_bar);
        mMorePagerLy = (RecyclerView) findViewById(R.id.ly_detail_more_pager);
        // Pull-to-refresh and over-scroll bounce are switched on, but no refresh listener is
        // attached in this class.
        mRefreshLy.setEnableRefresh(true);
        mRefreshLy.setEnableOverScrollBounce(true);
    }

    /**
     * loadInfo calls getShop() on this detail without checking for null, so both the detail and
     * its shop must be non-null.
     */
    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.mGoodsDetail = goodsDetail;
        loadInfo();
    }

    /**
     * Each call rebuilds the tab data and installs a new adapter, so calling it again simply
     * replaces the previous tabs and pages.
     */
    public void loadInfo(){
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("图文详情", 0, 0));
        // A service shop gets a single tab; any other shop gets three, in the same order as the
        // pages added below.
        if (!mGoodsDetail.getShop().isService()){
            tabEntities.add(new TabEntity("规格包装", 0, 0));
            tabEntities.add(new TabEntity("售后服务", 0, 0));
        }
        mTabLy.setTabData(tabEntities);
        mTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener(){
            @Override
            public void onTabSelect(int position) {

            }
        });
        // With only one tab, the bar is styled like a title: larger text, no indicator and a fixed
        // selected colour.
        if (mGoodsDetail.getShop().isService()) {
            mTabLy.setTextsize(17);
            mTabLy.setIndicatorHeight(0);
            mTabLy.setTextSelectColor(getResources().getColor(R.color.color_333333));
        }
        // Page order mirrors tab order: the description page is always first, and the standards
        // and after-sales pages are added only for non-service shops.
        List<PagerItemEntity> items = new ArrayList<>();
        items.add(new PagerItemEntity(DetailMorePagerAdapter.ITEM_IMAGES, mGoodsDetail));
        if(!mGoodsDetail.getShop().isService()){
            items.add(new PagerItemEntity(DetailMorePagerAdapter.ITEM_STANDARDS, mGoodsDetail));
            items.add(new PagerItemEntity(DetailMorePagerAdapter.ITEM_SALES_SERVICE, mGoodsDetail));
        }
        mPagerAdapter = new DetailMorePagerAdapter(items);
        mMorePagerLy.setAdapter(mPagerAdapter);
    }

    /**
     * A row of the standards list: the header form carries a group name, and the entry form
     * carries one key/value pair from that group.
     */
    class StandardsBasicItem extends SectionEntity<Map.Entry<String, String>>{
        public StandardsBasicItem(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public StandardsBasicItem(Map.Entry<String, String> baseStandardsInfo) {
            super(baseStandardsInfo);
        }
    }

    /**
     * One page of the outer list; its item type picks the layout in DetailMorePagerAdapter, and
     * every page built by loadInfo shares the same GoodsDetail.
     */
    class PagerItemEntity implements MultiItemEntity{
        private int itemType;
        private GoodsDetail goodsDetail;

        @Override
        public int getItemType() {
            return itemType;
        }

        public PagerItemEntity(int itemType, GoodsDetail detail) {
            this.itemType = itemType;
            this.goodsDetail = detail;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public GoodsDetail getGoodsDetail() {
            return goodsDetail;
        }

        public void setGoodsDetail(GoodsDetail goodsDetail) {
            this.goodsDetail = goodsDetail;
        }
    }

    /**
     * The three type constants are the keys that addItemType maps to layouts and that convert
     * switches on.
     */
    class DetailMorePagerAdapter extends BaseMultiItemQuickAdapter<PagerItemEntity, BaseViewHolderExt>{
        public static final int ITEM_IMAGES = 0;
        public static final int ITEM_STANDARDS = 1;
        public static final int ITEM_SALES_SERVICE = 2;

        public DetailMorePagerAdapter(List<PagerItemEntity> data) {
            super(data);
            addItemType(ITEM_IMAGES, R.layout.platform_goods_detail_more_images);
            addItemType(ITEM_STANDARDS, R.layout.platform_goods_detail_more_standards);
            addItemType(ITEM_SALES_SERVICE, R.layout.platform_goods_detail_more_sales_service);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PagerItemEntity item) {
            switch (item.getItemType()){
                case ITEM_IMAGES:
                        // The description page hands the item's wap_desc to loadWebData on the
                        // wv_more_images view.
                        helper.loadWebData(R.id.wv_more_images, item.getGoodsDetail().getItem().getWap_desc());
                    break;
                case ITEM_STANDARDS:
                    bindBasicInfo(helper, item);
                    break;
                case ITEM_SALES_SERVICE:
                    ShopVO shop = item.getGoodsDetail().getShop();
                    // When the shop is null or after_service is empty, setText is skipped and the
                    // view keeps whatever text its layout already has.
                    if (shop != null){
                        String after_service = shop.getAfter_service();
                        if (!TextUtils.isEmpty(after_service)){
                            helper.setText(R.id.tv_sale_after_service,after_service);
                        }
                    }
                    break;
            }
        }

        /**
         * Flattens the item's two-level params map into one list of header and entry rows.
         * LinkedHashMap keeps insertion order, so {"Basic": {"Brand": "X", "Weight": "1kg"},
         * "Pack": {"Size": "S"}} becomes [header Basic, Brand, Weight, header Pack, Size].
         */
        private void bindBasicInfo(BaseViewHolderExt helper, PagerItemEntity item) {
            GoodsDetail goodsDetail = item.getGoodsDetail();
            if (goodsDetail != null) {
                if (goodsDetail.getItem() != null) {
                    LinkedHashMap<String, LinkedHashMap<String, String>> goodsParams = goodsDetail.getItem().getParams();
                    // A null or empty map leaves the nested list with no adapter at all.
                    if (goodsParams != null && goodsParams.size() != 0) {
                        RecyclerView basicRecyclerView = helper.getView(R.id.rv_basic_info);
                        List<StandardsBasicItem> basicList = new ArrayList<>();
                        StandardsBasicItem tmp;
                        Iterator<Map.Entry<String,LinkedHashMap<String, String>>> it = goodsParams.entrySet().iterator();
                        while(it.hasNext()){
                            Map.Entry<String, LinkedHashMap<String, String>> entry = it.next();
                            tmp = new StandardsBasicItem(true, entry.getKey());
                            basicList.add(tmp);
                            Iterator<Map.Entry<String, String>> mapIt = entry.getValue().entrySet().iterator();
                            while(mapIt.hasNext()){
                                Map.Entry<String, String> detailEntry = mapIt.next();
                                tmp = new StandardsBasicItem(detailEntry);
                                basicList.add(tmp);
                            }
                        }
                        // Header rows use the header layout and show the group name; entry rows
                        // use the item layout and show the key and value.
                        BaseSectionQuickAdapter basicInfoAdapter = new BaseSectionQuickAdapter<StandardsBasicItem, BaseViewHolderExt>(R.layout.platform_goods_detail_more_standards_item, R.layout.platform_goods_detail_more_standards_header, basicList) {
                            @Override
                            protected void convertHead(BaseViewHolderExt helper, StandardsBasicItem item) {
                                helper.setText(R.id.tv_basic_info_section, item.header);
                            }

                            @Override
                            protected void convert(BaseViewHolderExt helper, StandardsBasicItem item) {
                                // The key is shown followed by a full-width colon, and the value
                                // is placed in a separate view.
                                helper.setTextExt(R.id.tv_basic_field, item.t.getKey() + "：")
                                        .setText(R.id.tv_basic_desc, item.t.getValue());
                            }
                        };
                        basicRecyclerView.setAdapter(basicInfoAdapter);
                    }
                }
            }
        }
    }
}
