/*
 * Turns a CMS tab module into a tab strip plus a nested list of modules. Per module, the settings
 * choose whether a tap opens a link, replaces the nested list or moves the outer page. convert()
 * copies the template values into fields, builds the strip adapter for style1 or style2, and for
 * the swap modes fills the nested CmsTabHomeAdapter through transformDataForProvider, which maps
 * template codes to view types. The nested adapter stores its paging providers back on this
 * provider, so load() can forward paging to the type that transformDataForProvider marked as last.
 * The tap handlers rely on convert() having run first, since they read the tabs, style and
 * adapters it sets.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.ActiveColorBean;
import com.obvario.ecstore.platform.home.bean.DefaultColorBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.SubActiveColorBean;
import com.obvario.ecstore.platform.home.bean.SubDefaultColorBean;
import com.obvario.ecstore.platform.home.bean.TabsBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.platform.home.mode.ThreeColumnsTitle;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a CMS "tabs" module (view type 21). A horizontal tab strip sits in rv_category_filter
 * and a nested list of modules sits in rv_recommendation_goods. All template fields are cached on
 * the provider in convert() and read later by the tab adapters and the style2 click handler, so they
 * reflect the most recently bound item. The style1 click handler keeps its own bind's tabs.
 */
public class WidgetsTabsProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Strip from the latest bind. Glide callbacks and colour fallbacks in both strip adapters read
     * this field when they run, so a load that finishes after a rebind sets the background of
     * whichever strip was bound last.
     */
    RecyclerView mCategoryFilterRV;
    /**
     * Style2 strip adapter, created anew on each style2 bind. The public refreshThreeColumns calls
     * notifyDataSetChanged on it, so that method expects a style2 bind to have happened.
     */
    TabAdapterStyle2 mAdapter;

    /**
     * Passed to every nested provider, to WidgetsSkipHelper and to Glide.with, which ties image
     * loads to this fragment's lifecycle.
     */
    private BaseFragment mFragment;
    /**
     * Nested adapter of the latest bind, read from rv_recommendation_goods. The public tap handler
     * and the default-tab load in convert fill it.
     */
    CmsTabHomeAdapter cmsTabHomeAdapter;
    //颜色选择器bean
    DefaultColorBean defaultColorBean;
    //颜色选择器bean
    ActiveColorBean activeColorBean;
    //颜色选择器bean
    SubDefaultColorBean subDefaultColorBean;
    //颜色选择器bean
    SubActiveColorBean subActiveColorBean;
    //背景图片
    String backgroundImg;
    //背景颜色
    String pageBgColor;
    //tab展示模式
    int tabStyle;
    /**
     * Outer page adapter. It receives setDefaultTab and toPosition calls and is handed to any tabs
     * module nested inside this one.
     */
    CmsHomeAdapter cmsHomeAdapter;
    TemplateVariableBean templateVariableBean;
    List<TabsBean> tabs;
    long tabId;//整个tab组件模块自己的Id

    public WidgetsTabsProvider(BaseFragment mFragment, CmsHomeAdapter cmsHomeAdapter) {
        this.mFragment = mFragment;
        this.cmsHomeAdapter = cmsHomeAdapter;
    }

    /**
     * Tab rows for style2, reused across binds. convert clears and refills this list, and the
     * public refreshThreeColumns flips its check flags. The style1 path builds a local list
     * instead.
     */
    List<ThreeColumnsTitle> allCate = new ArrayList<>();
    /**
     * Copied from the bound item. Only when this is true can transformDataForProvider mark a
     * nested module as last and set tabCurrentWidgets.
     */
    private boolean isLastWidgets;
    /**
     * Page type of the bound item. It is forwarded only to nearby-shop items.
     */
    private int cmsPageType;
    /**
     * View type of the paging module that transformDataForProvider marked as last; load() switches
     * on it. A conversion that marks nothing leaves the previous value, which starts at 0.
     */
    int tabCurrentWidgets;

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_TABS;
    }

    /**
     * Paging providers of the most recently created CmsTabHomeAdapter, assigned in its
     * registerItemProvider. Each stays null until a nested adapter exists, which is why load()
     * checks before calling.
     */
    ThreeColumnsPagingProvider threeColumnsPagingProvider;
    TwoColumnsPagingProvider twoColumnsPagingProvider;
    NearbyShopsPagingProvider nearbyShopsPagingProvider ;
    RectangleShopPagingProvider rectangleShopPagingProvider ;
    SingleLargePagingProvider singleLargePagingProvider;
    SingleSmallPagingProvider singleSmallPagingProvider;
    ShopListPagingProvider shopListProvider ;

    /**
     * Forwards a load request to the paging provider matching tabCurrentWidgets. Example: if the
     * shown tab ends with a "goods" module and isLastWidgets was true, tabCurrentWidgets is
     * ITEM_GOODS_R1C2 and twoColumnsPagingProvider.load() runs. A type with no case, or a provider
     * not yet created, does nothing.
     */
    public void load() {
        Log.v("asdasdasdas","11111=========="+tabCurrentWidgets);
        switch (tabCurrentWidgets) {
            case CmsHomeAdapter.ITEM_GOODS_R1C2://推荐商品
                if (twoColumnsPagingProvider != null) {
                    twoColumnsPagingProvider.load();
                }
                break;
            case CmsHomeAdapter.NEAR_SHOPS://附近商家
                Log.v("asdasdasdas","22222load=========="+"NearbyShopsPagingProvider");
                if (nearbyShopsPagingProvider != null) {
                    nearbyShopsPagingProvider.load();
                }
                break;
            case CmsHomeAdapter.ITEM_GOODS_R1C3:
                if (threeColumnsPagingProvider != null) {
                    threeColumnsPagingProvider.load();
                }
                break;
            case CmsHomeAdapter.RECTANGLE_SHOP:
                if (rectangleShopPagingProvider != null) {
                    rectangleShopPagingProvider.load();
                }
                break;
            case CmsHomeAdapter.SHOP_LIST:
                if (shopListProvider != null) {
                    shopListProvider.load();
                }
                break;
            case CmsHomeAdapter.SINGLE_LARGE://新人推荐
                if (singleLargePagingProvider != null) {
                    singleLargePagingProvider.load();
                }
                break;
            case CmsHomeAdapter.SINGLE_SMALL://特价专区
                if (singleSmallPagingProvider != null) {
                    singleSmallPagingProvider.load();
                }
                break;
        }
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // Every template value goes into a field first, because the strip adapters, Glide
        // callbacks and tap handlers read them later instead of taking them as arguments.
        ReleasePageBean.ModuleListBean moduleListBean = item.getModuleListBean();
        pageBgColor = item.getModuleListBean().getPageBgColor();
        tabId = moduleListBean.getId();
        cmsPageType = item.getCmsPageType();
        isLastWidgets = item.getIsLastWidgets();
        tabs = moduleListBean.getTemplateVariable().getTabs();
        templateVariableBean = moduleListBean.getTemplateVariable();
        defaultColorBean = templateVariableBean.getDefaultColor();
        activeColorBean = templateVariableBean.getActiveColor();
        subDefaultColorBean = templateVariableBean.getSubDefaultColor();
        subActiveColorBean = templateVariableBean.getSubActiveColor();
        backgroundImg = templateVariableBean.getBackgroundImg();
        int tabDefault = templateVariableBean.getDefaultTab();
        // Maps tabMode and tabInteractive to one style code. Mode 1 gives 0 (a tap opens the tab's
        // link). Mode 2 with interactive 1 gives 1 (a tap swaps the nested list). Mode 2 with
        // interactive 2 gives 2 (a tap moves the outer page). Mode 3 gives 3, which is handled
        // like 1. Any other combination stays 0.
        tabStyle = 0;
        if (templateVariableBean.getTabMode() == 1) {
            tabStyle = 0;
        } else if (templateVariableBean.getTabMode() == 2 && templateVariableBean.getTabInteractive() == 1) {
            tabStyle = 1;
        } else if (templateVariableBean.getTabMode() == 2 && templateVariableBean.getTabInteractive() == 2) {
            tabStyle = 2;
        } else if (templateVariableBean.getTabMode() == 3) {
            tabStyle = 3;
        }

        RecyclerView toGoods = helper.getView(R.id.rv_recommendation_goods);
        // The nested adapter is created once per nested list and kept on that list. Later binds
        // of the same list reuse it and only swap its data.
        if (!(toGoods.getAdapter() instanceof CmsTabHomeAdapter)) {
            toGoods.setAdapter(new CmsTabHomeAdapter(mFragment));
        }
        cmsTabHomeAdapter = (CmsTabHomeAdapter) toGoods.getAdapter();


        mCategoryFilterRV = helper.getView(R.id.rv_category_filter);

        // With no tabs, neither the strip nor the nested list is touched, so a reused holder keeps
        // whatever an earlier bind put there.
        if (tabs != null && tabs.size() > 0) {
            if ("style1".equals(templateVariableBean.getTabStyle())) {
                // This bind keeps its own tab list, tabs, nested adapter and id, so the strip and
                // its click handler stay with this module. The tab whose index equals defaultTab
                // starts checked. If defaultTab is out of range, no tab starts checked.
                List<ThreeColumnsTitle> allCate = new ArrayList<>();
                List<TabsBean> tabs = this.tabs;
                CmsTabHomeAdapter cmsTabHomeAdapter = this.cmsTabHomeAdapter;
                long tabId = this.tabId;
                for (int i = 0; i < tabs.size(); i++) {
                    allCate.add(new ThreeColumnsTitle(tabs.get(i).getTitle(), "", i == tabDefault));
                }

                // Copied into an effectively final local so the anonymous adapter's tap handler
                // keeps this bind's style even if the field changes on a later bind.
                int finalTabStyle = tabStyle;
                BaseQuickAdapter adapset = new BaseQuickAdapter<ThreeColumnsTitle, BaseViewHolderExt>(R.layout.fragment_platform_home_tab, allCate) {
                    @Override
                    protected void convert(BaseViewHolderExt helper, ThreeColumnsTitle item) {
                        // Color.parseColor throws on a malformed string, and a missing colour bean
                        // throws on access. The catch keeps the row from crashing, but any styling
                        // after the failing call is skipped.
                        try {
                            // Checked rows get the active font colour, a visible yueya image, size
                            // 15 and fake bold. Unchecked rows get the default font colour, a
                            // hidden image, size 14 and no bold.
                            helper.setText(R.id.tv_category_name, item.getTitle())
                                    .setTextColor(R.id.tv_category_name, item.getCheck() ? Color.parseColor(activeColorBean.getActiveFontColor()) : Color.parseColor(defaultColorBean.getFontColor()))
                                    .setChecked(R.id.tv_category_name, item.getCheck())
                                    .setGone(R.id.yueya, item.getCheck())
                                    .setOnClickListener(R.id.tv_category_name, v -> {refreshThreeColumns(item);});
                            ImageView yueya = helper.getView(R.id.yueya);
                            yueya.setColorFilter(Color.parseColor(activeColorBean.getActiveFontColor()));


                            TextView title = helper.getView(R.id.tv_category_name);
                            title.setTextSize(item.getCheck()?15:14);
                            TextPaint paint = title.getPaint();
                            if (item.getCheck()){
                                paint.setFakeBoldText(true);
                            } else {
                                paint.setFakeBoldText(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //设置背景图片
                        if (!StringUtil.isEmpty(backgroundImg)) {
                            // Each row bind starts its own load of the same image, and each
                            // finished load replaces the background of the whole strip. The solid
                            // bgColor is used only when there is no image URL.
                            Glide.with(mFragment).asBitmap().load(backgroundImg).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Drawable ProductDraw = new BitmapDrawable(resource);
                                    mCategoryFilterRV.setBackground(ProductDraw);
                                }
                            });
                        }else if (defaultColorBean != null && !StringUtil.isEmpty(defaultColorBean.getBgColor())){
                            //纯色背景 作用域cms_default
                            try {
                                // Only IllegalArgumentException is caught here, which parseColor
                                // throws for a colour string it cannot read.
                                mCategoryFilterRV.setBackgroundColor(Color.parseColor(defaultColorBean.getBgColor()));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Handles taps for style1 only. The click lambda above resolves to this
                    // private method, not the provider's public one, because the anonymous class
                    // is the innermost scope that declares it. It uses the captured tabs, nested
                    // adapter and id of its own bind and never calls setDefaultTab.
                    private void refreshThreeColumns(ThreeColumnsTitle data) {
                        if (allCate == null || allCate.size() <= 0) {
                            return;
                        }
                        for (int i = 0; i < allCate.size(); i++) {
                            ThreeColumnsTitle beanUpdate = allCate.get(i);
                            String title = beanUpdate.getTitle();
                            // Tabs are matched by title, not by position, so every tab sharing the
                            // tapped title is checked and runs its action. Example: with titles A,
                            // B, A, tapping either A checks both A rows.
                            if (data.getTitle().equals(title)) {
                                beanUpdate.setCheck(true);
                                switch (finalTabStyle) {
                                    case 0:
                                        //跳转自定义链接
                                        new WidgetsSkipHelper(mFragment).skipFragment(tabs.get(i).getLink());
                                        break;
                                    case 1:
                                    case 3:{
                                        // An empty or missing module list becomes null, which
                                        // setNewData receives as is.
                                        List<PlatformPageMultiItem> multiItems = transformDataForProvider(tabs.get(i).getModules());
                                        cmsTabHomeAdapter.setNewData(multiItems);
                                        break;
                                    }
                                    case 2:
                                        List<ReleasePageBean.ModuleListBean> modules = tabs.get(i).getModules();
                                        if (modules != null && modules.size() > 0) {
                                            long goToId = modules.get(0).getId();
                                            //去定位 任意一个组件进行定位即可
                                            cmsHomeAdapter.toPosition(tabId, goToId);
                                        }
                                        break;
                                }
                            } else {
                                beanUpdate.setCheck(false);
                            }
                        }
                        // Rebinds every row so the colours, bold text and yueya image follow the
                        // new check flags.
                        notifyDataSetChanged();
                    }
                };
                // A new adapter is set on each style1 bind, so earlier check changes are lost and
                // defaultTab decides the checked tab again.
                mCategoryFilterRV.setAdapter(adapset);

            }


            if ("style2".equals(templateVariableBean.getTabStyle())) {
                // Decorations pile up on the view, and convert runs on every rebind of a reused
                // holder, so the divider is added only when none exists. It puts transparent gaps
                // of dp_8 before the first tab, between tabs and after the last.
                if (mCategoryFilterRV.getItemDecorationCount() == 0) {
                    mCategoryFilterRV.addItemDecoration(new VerticalDividerItemDecoration
                            .Builder(mContext)
                            .showFirstDivider()
                            .colorResId(R.color.color_transparent)
                            .sizeResId(R.dimen.dp_8)
                            .showLastDivider()
                            .build());
                }
                // Refills the field list so the public refreshThreeColumns sees these rows. The
                // subtitle becomes the name that TabAdapterStyle2 shows in tv_category_name.
                allCate.clear();
                for (int i = 0; i < tabs.size(); i++) {
                    allCate.add(new ThreeColumnsTitle(tabs.get(i).getTitle(), tabs.get(i).getSubtitle(), i == tabDefault));
                }
                mAdapter = new TabAdapterStyle2(allCate);
                mCategoryFilterRV.setAdapter(mAdapter);
                // Base colour for the strip. Row binds replace it when a background image or a
                // default bgColor is set.
                mCategoryFilterRV.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
            }
            // Only the swap styles fill the nested list at bind time. Styles 0 and 2 leave it as
            // it is.
            switch (tabStyle) {
                case 0:
                    break;
                case 1:
                case 3:{
                    int finalTabDefault;
                    // A defaultTab past the end falls back to the first tab. Example: with 3 tabs
                    // and defaultTab 5, tab 0's modules load, yet no strip row is checked because
                    // no row has index 5.
                    if (tabDefault < tabs.size()) {
                        finalTabDefault = tabDefault;
                    } else {
                        finalTabDefault = 0;
                    }
                    List<PlatformPageMultiItem> multiItems = transformDataForProvider(tabs.get(finalTabDefault).getModules());
                    cmsTabHomeAdapter.setNewData(multiItems);

                    break;
                }
                case 2:
                    break;
            }

        }
    }

    /**
     * Tap handler for style2 rows. It reads the fields of the latest convert and records the
     * tapped index on the outer adapter. It then sets check flags on allCate by title match, as
     * the style1 handler does, and notifies mAdapter.
     */
    public void refreshThreeColumns(ThreeColumnsTitle data) {
        if (allCate == null || allCate.size() <= 0) {
            return;
        }
        for (int i = 0; i < allCate.size(); i++) {
            ThreeColumnsTitle beanUpdate = allCate.get(i);
            String title = beanUpdate.getTitle();
            if (data.getTitle().equals(title)) {
                // Runs for each tab whose title matches, so with duplicate titles the index of the
                // last match is the one that stays recorded.
                cmsHomeAdapter.setDefaultTab(i);
                beanUpdate.setCheck(true);
                switch (tabStyle) {
                    case 0:
                        //跳转自定义链接
                        new WidgetsSkipHelper(mFragment).skipFragment(tabs.get(i).getLink());

                        break;
                    case 3:
                    case 1:{
                        List<PlatformPageMultiItem> multiItems = transformDataForProvider(tabs.get(i).getModules());
                        cmsTabHomeAdapter.setNewData(multiItems);
                        break;
                    }

                    // The first module of the tapped tab is the target. A tab with no modules does
                    // nothing.
                    case 2:
                        List<ReleasePageBean.ModuleListBean> modules = tabs.get(i).getModules();
                        if (modules != null && modules.size() > 0) {
                            long goToId = modules.get(0).getId();
                            //去定位 任意一个组件进行定位即可
                            cmsHomeAdapter.toPosition(tabId, goToId);
                        }
                        break;
                }
            } else {
                beanUpdate.setCheck(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    //将模块列表按模板类型转换为列表项
    private List<PlatformPageMultiItem> transformDataForProvider(List<ReleasePageBean.ModuleListBean> allCmsData) {
        // Returns null, not an empty list, for a missing or empty input.
        if (allCmsData == null || allCmsData.size() == 0) {
            return null;
        }
        List<PlatformPageMultiItem> data = new ArrayList<>();
        //记录最后一个
        String lastType = allCmsData.get((allCmsData.size() - 1)).getTemplateCode();
        for (int i = 0; i < allCmsData.size(); i++) {

            ReleasePageBean.ModuleListBean moduleList = allCmsData.get(i);
            // Writes the outer module's page colour onto each nested module bean. This changes the
            // beans in place, so later conversions of the same data see it.
            if (!StringUtil.isEmpty(pageBgColor)) {
                moduleList.setPageBgColor(pageBgColor);
            }
            // Codes with no branch below are dropped, so the result can be shorter than the module
            // list.
            String templateCode = moduleList.getTemplateCode();

            if ("slider".equals(templateCode)) {
                // A slider is kept only if it has at least one picture whose first src is not the
                // empty string. A null src passes this check.
                if (moduleList.getTemplateVariable().getPictureList() != null && moduleList.getTemplateVariable().getPictureList().size() != 0) {
                    if (!"".equals(moduleList.getTemplateVariable().getPictureList().get(0).getSrc())) {
                        PlatformPageMultiItem sliderMultiItem = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_BANNER, moduleList);
                        data.add(sliderMultiItem);
                    }
                }

            } else if ("channel".equals(templateCode)) {
                PlatformPageMultiItem channelMultiItem = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_FUNC_BANNER, moduleList);
                data.add(channelMultiItem);
            } else if ("bulletin".equals(templateCode)) {
                PlatformPageMultiItem mImgEntity = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_BULLETIN, moduleList);
               data.add(mImgEntity);
            } else if ("title".equals(templateCode)) {
                PlatformPageMultiItem adMultiItem = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_TITLE, moduleList);
                data.add(adMultiItem);
            } else if ("video".equals(templateCode)) {
                //video add
                PlatformPageMultiItem videoItem = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_VIDEO, moduleList);
                data.add(videoItem);
            } else if ("h5-multipic".equals(templateCode)) {
                //h5-multipic add
                PlatformPageMultiItem h5MultiPicItem = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_MULTI_PIC, moduleList);
                data.add(h5MultiPicItem);
            } else if ("cube".equals(templateCode)) {
                //组件风格
                int type = moduleList.getTemplateVariable().getLayout();
                Log.v("acc22", "type==" + type);
                PlatformPageMultiItem cubeItem = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_CDATA_0 + type, moduleList);
                data.add(cubeItem);
            } else if ("slide-show".equals(templateCode)) {
                //轮播效果
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_SLIDE_SHOW, moduleList);
                data.add(item);
            } else if ("img-map".equals(templateCode)) {
                //热区
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_HEAT_MAP, moduleList);
                data.add(item);
            } else if ("goods-r1c3".equals(templateCode)) {
                // 1+3 变种
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_GOODS_R1C3, moduleList);
                // Setting tabCurrentWidgets here is what lets load() reach
                // threeColumnsPagingProvider later.
                if (isLastWidgets && "goods-r1c3".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.ITEM_GOODS_R1C3;
                }
                data.add(item);
            } else if ("shop-r1cn".equals(templateCode)) {
                //推荐门店 轮播效果
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_ROLLING_SHOP, moduleList);
                data.add(item);
            } else if ("shop-r1c2".equals(templateCode)) {
                //分页 推荐门店
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.RECTANGLE_SHOP, moduleList);
                if (isLastWidgets && "shop-r1c2".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.RECTANGLE_SHOP;
                }
                data.add(item);
            } else if ("shop-r1c1s".equals(templateCode)) {
                //分页 推荐门店
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SHOP_LIST, moduleList);
                if (isLastWidgets && "shop-r1c1s".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.SHOP_LIST;
                }
                data.add(item);
            } else if ("count-down".equals(templateCode)) {
                //倒计时
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.COUNT_DOWN, moduleList);
                data.add(item);
            } else if ("goods-r1cn".equals(templateCode)) {
                //单品轮播
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_ROLLING_GOODS, moduleList);
                data.add(item);
            } else if ("goods-r1c1b".equals(templateCode)) {
                //新人推荐 （单品大图）
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_LARGE, moduleList);
                if (isLastWidgets && "goods-r1c1b".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.SINGLE_LARGE;
                }
                data.add(item);
            } else if ("goods-r1c1s".equals(templateCode)) {
                //特价专区（左侧大图一栏三 ）
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SINGLE_SMALL, moduleList);
                if (isLastWidgets && "goods-r1c1s".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.SINGLE_SMALL;
                }
                data.add(item);
            } else if ("multi-coupons".equals(templateCode)) {
                //优惠券
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_COUPON, moduleList);
                data.add(item);
            } else if ("groupon".equals(templateCode)) {
                //团购
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.LIAN_SHENG_GROUP, moduleList);
                data.add(item);
            } else if ("goods".equals(templateCode)) {
                //推荐商品
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_GOODS_R1C2, moduleList);
                if (isLastWidgets && "goods".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.ITEM_GOODS_R1C2;
                }
                data.add(item);
            } else if ("seckill".equals(templateCode)) {
                //秒杀
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SEC_KILL, moduleList);
                data.add(item);
            } else if ("tabs".equals(templateCode)) {
                //TAB选项卡
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.ITEM_TABS, moduleList);
                data.add(item);

            } else if ("shop-single-carousel".equals(templateCode)) {
                //推荐门店
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.SHOP_BANNER, moduleList);
                data.add(item);
            } else if ("spacing".equals(templateCode)) {
                //空白间距
                PlatformPageMultiItem spacingItem = new PlatformPageMultiItem(CmsHomeAdapter.BLANK_SPACE, moduleList);
                data.add(spacingItem);
            } else if ("shop-recommend".equals(templateCode)) {
                //附近商家
                PlatformPageMultiItem item = new PlatformPageMultiItem(CmsHomeAdapter.NEAR_SHOPS, moduleList, cmsPageType);
                if (isLastWidgets && "shop-recommend".equals(lastType)) {
                    item.setIsLastWidgets(true);
                    tabCurrentWidgets = CmsHomeAdapter.NEAR_SHOPS;
                }
                data.add(item);
            }

        }

        return data;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_tabs;
    }

    /**
     * Nested multi-type adapter for a tab's modules. Each item's type picks the provider whose
     * viewType matches.
     */
    public class CmsTabHomeAdapter extends MultipleItemRvAdapter<PlatformPageMultiItem, BaseViewHolderExt> {

        private BaseFragment mFragment;

        public CmsTabHomeAdapter(BaseFragment context) {
            // Starts with no data. finishInitialize must follow so that registerItemProvider runs
            // and the providers exist before any item binds.
            super(null);
            // Assigned before finishInitialize because registerItemProvider passes this fragment
            // to the providers it builds; in the other order they would get null.
            this.mFragment = context;
            finishInitialize();
        }

        @Override
        protected int getViewType(@Nullable PlatformPageMultiItem item) {
            // Returns the type chosen in transformDataForProvider.
            return item.getItemType();
        }

        @Override
        public void registerItemProvider() {

            // The paging providers are assigned to the outer provider's fields as they are
            // registered, so each new CmsTabHomeAdapter replaces the ones that load() reaches.
            mProviderDelegate.registerProvider(new BannerProvider(mFragment));
            mProviderDelegate.registerProvider(new BulletinProvider(mFragment));
            mProviderDelegate.registerProvider(new FuncBannerProvider(mFragment));
            mProviderDelegate.registerProvider(new HeatMapProvider(mFragment));
            mProviderDelegate.registerProvider(new MultiPicProvider(mFragment));
            mProviderDelegate.registerProvider(new TitleProvider(mFragment));
            mProviderDelegate.registerProvider(new VideoProvider());
            mProviderDelegate.registerProvider(new SlideProvider(mFragment));
            mProviderDelegate.registerProvider(threeColumnsPagingProvider =new ThreeColumnsPagingProvider(mFragment));
            mProviderDelegate.registerProvider(new Cdata0Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata1Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata2Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata3Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata4Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata5Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata6Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata7Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata8Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata9Provider(mFragment));
            mProviderDelegate.registerProvider(new Cdata10Provider(mFragment));
            mProviderDelegate.registerProvider(new SingleRollingShopProvider(mFragment));
            mProviderDelegate.registerProvider(rectangleShopPagingProvider =new RectangleShopPagingProvider(mFragment));
            mProviderDelegate.registerProvider(shopListProvider =new ShopListPagingProvider(mFragment));
            mProviderDelegate.registerProvider(new CountDownProvider(mFragment));
            mProviderDelegate.registerProvider(new SingleRollingGoodProvider(mFragment));
            mProviderDelegate.registerProvider(singleLargePagingProvider =new SingleLargePagingProvider(mFragment));
            mProviderDelegate.registerProvider(singleSmallPagingProvider =new SingleSmallPagingProvider(mFragment));
            mProviderDelegate.registerProvider(new CouponProvider(mFragment));
            mProviderDelegate.registerProvider(new LianShengGroupProvider(mFragment));
            mProviderDelegate.registerProvider(twoColumnsPagingProvider =new TwoColumnsPagingProvider(mFragment));
            mProviderDelegate.registerProvider(new SecKillProvider(mFragment));
            mProviderDelegate.registerProvider(new ShopBannerProvider(mFragment));
            mProviderDelegate.registerProvider(new BlankSpaceProvider(mFragment));
            mProviderDelegate.registerProvider(nearbyShopsPagingProvider =new NearbyShopsPagingProvider(mFragment));
            mProviderDelegate.registerProvider(new DefaultProvider());//设置加载默认模板
            // Registers a fresh tabs provider that shares the outer adapter, so a tabs module
            // nested in a tab has its own state and its own nested adapter.
            mProviderDelegate.registerProvider(new WidgetsTabsProvider(mFragment, cmsHomeAdapter));
        }
    }

    /**
     * Strip adapter for style2. Each row shows a title and a name, with separate colours for each
     * and a rounded fill behind the name.
     */
    public class TabAdapterStyle2 extends BaseQuickAdapter<ThreeColumnsTitle, BaseViewHolderExt> {

        public TabAdapterStyle2(List<ThreeColumnsTitle> datas) {
            super(R.layout.fragment_new_home_goods_two_columns_item, datas);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ThreeColumnsTitle item) {
            // A failure such as a null colour bean or a colour string that parseColor rejects
            // skips the rest of the styling for this row. The background step below still runs.
            try {
                helper.setText(R.id.tv_category_title, item.getTitle())
                        .setText(R.id.tv_category_name, item.getName())
                        .setChecked(R.id.tv_category_name, item.getCheck())

                        .setTextColor(R.id.tv_category_name, item.getCheck() ?
                                Color.parseColor(subActiveColorBean.getActiveSubFontColor())
                                : Color.parseColor(subDefaultColorBean.getSubFontColor()))
                        .setTextColor(R.id.tv_category_title, item.getCheck() ?
                                Color.parseColor(activeColorBean.getActiveFontColor())
                                : Color.parseColor(defaultColorBean.getFontColor()))
                        .setOnClickListener(R.id.ly_cate, v -> {
                            // Goes to the provider's public refreshThreeColumns, which uses the
                            // tabs, style and nested adapter of the latest convert.
                            refreshThreeColumns(item);
                        });
                TextView tv_category_name = helper.getView(R.id.tv_category_name);
                LinearLayout parentview = helper.getView(R.id.ly_cate);

                if (item.getCheck()) {
                    // When checked, the name gets a rounded fill in the active sub colour with a
                    // radius from SizeUtil.pxFormDip(10). The row gets the active background only
                    // when that colour is set.
                    CornerBorderDrawable.setDrawable(tv_category_name, SizeUtil.pxFormDip(10, mContext), Color.parseColor(subActiveColorBean.getActiveSubBgColor()));

                    if (!StringUtil.isEmpty(activeColorBean.getActiveBgColor())) {
                        parentview.setBackgroundColor(Color.parseColor(activeColorBean.getActiveBgColor()));
                    }
                } else {
                    // When unchecked, the name uses the default sub fill and the row background is
                    // reset to transparent. This clears any active colour left from an earlier
                    // binding of the recycled view.
                    CornerBorderDrawable.setDrawable(tv_category_name, SizeUtil.pxFormDip(10, mContext), Color.parseColor(subDefaultColorBean.getSubBgColor()));
                    parentview.setBackgroundColor(Color.parseColor("#00000000"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置背景图片
            if (!StringUtil.isEmpty(backgroundImg)) {

                // As in the style1 rows, each bind reloads the image and sets the background of
                // the whole strip, not of this row.
                Glide.with(mFragment).asBitmap().load(backgroundImg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable ProductDraw = new BitmapDrawable(resource);
                        mCategoryFilterRV.setBackground(ProductDraw);
                    }
                });
            }else if (defaultColorBean != null && !StringUtil.isEmpty(defaultColorBean.getBgColor())){
                //纯色背景 作用域cms_default
                try {
                    mCategoryFilterRV.setBackgroundColor(Color.parseColor(defaultColorBean.getBgColor()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
