/*
 * Feeds a RecyclerView with a modular home page whose rows are PlatformPageMultiItem objects, each
 * routed by its item type to one of the item providers registered here. Each constructor stores
 * the fragment and then calls finishInitialize, which in this library builds mProviderDelegate and
 * invokes registerItemProvider, so the fields read there must be set first. Paging providers are
 * kept in fields so load can ask a section to fetch data by view type. The two host fragment
 * fields let callers holding the adapter reach back through toPosition, setDefaultTab and
 * setSortTypeDesc. Menu and tab events for the nearby-shops and tabs sections are forwarded to the
 * matching provider.
 */
package com.obvario.ecstore.platform.home.adapter;

import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.cmsformat.homepage.CmsHomePageFragment;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.platform.home.mode.ThreeColumnsTitle;
import com.obvario.ecstore.platform.home.provider.BannerProvider;
import com.obvario.ecstore.platform.home.provider.BlankSpaceProvider;
import com.obvario.ecstore.platform.home.provider.BulletinProvider;
import com.obvario.ecstore.platform.home.provider.Cdata0Provider;
import com.obvario.ecstore.platform.home.provider.Cdata10Provider;
import com.obvario.ecstore.platform.home.provider.Cdata1Provider;
import com.obvario.ecstore.platform.home.provider.Cdata2Provider;
import com.obvario.ecstore.platform.home.provider.Cdata3Provider;
import com.obvario.ecstore.platform.home.provider.Cdata4Provider;
import com.obvario.ecstore.platform.home.provider.Cdata5Provider;
import com.obvario.ecstore.platform.home.provider.Cdata6Provider;
import com.obvario.ecstore.platform.home.provider.Cdata7Provider;
import com.obvario.ecstore.platform.home.provider.Cdata8Provider;
import com.obvario.ecstore.platform.home.provider.Cdata9Provider;
import com.obvario.ecstore.platform.home.provider.CountDownProvider;
import com.obvario.ecstore.platform.home.provider.CouponProvider;
import com.obvario.ecstore.platform.home.provider.DefaultProvider;
import com.obvario.ecstore.platform.home.provider.FuncBannerProvider;
import com.obvario.ecstore.platform.home.provider.HeatMapProvider;
import com.obvario.ecstore.platform.home.provider.LianShengGroupProvider;
import com.obvario.ecstore.platform.home.provider.MultiPicProvider;
import com.obvario.ecstore.platform.home.provider.NavSearchProviderStyle1;
import com.obvario.ecstore.platform.home.provider.NavSearchProviderStyle2;
import com.obvario.ecstore.platform.home.provider.NearbyShopsPagingProvider;
import com.obvario.ecstore.platform.home.provider.RectangleShopPagingProvider;
import com.obvario.ecstore.platform.home.provider.RectangleShopProvider;
import com.obvario.ecstore.platform.home.provider.RichTextProvider;
import com.obvario.ecstore.platform.home.provider.SecKillProvider;
import com.obvario.ecstore.platform.home.provider.ShopBannerProvider;
import com.obvario.ecstore.platform.home.provider.ShopListPagingProvider;
import com.obvario.ecstore.platform.home.provider.ShopListProvider;
import com.obvario.ecstore.platform.home.provider.SingleLargePagingProvider;
import com.obvario.ecstore.platform.home.provider.SingleLargeProvider;
import com.obvario.ecstore.platform.home.provider.SingleRollingGoodProvider;
import com.obvario.ecstore.platform.home.provider.SingleRollingShopProvider;
import com.obvario.ecstore.platform.home.provider.SingleSmallPagingProvider;
import com.obvario.ecstore.platform.home.provider.SingleSmallProvider;
import com.obvario.ecstore.platform.home.provider.SlideProvider;
import com.obvario.ecstore.platform.home.provider.ThreeColumnsPagingProvider;
import com.obvario.ecstore.platform.home.provider.ThreeColumnsProvider;
import com.obvario.ecstore.platform.home.provider.TitleProvider;
import com.obvario.ecstore.platform.home.provider.TwoColumnsPagingProvider;
import com.obvario.ecstore.platform.home.provider.TwoColumnsProvider;
import com.obvario.ecstore.platform.home.provider.VideoProvider;
import com.obvario.ecstore.platform.home.provider.WidgetsTabsProvider;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

/**
 * Desc: 模块化首页adapter
 */
public class CmsHomeAdapter extends MultipleItemRvAdapter<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Host fragment passed to almost every provider at registration; registerItemProvider reads
     * it, so it has to be assigned before finishInitialize runs.
     */
    private BaseFragment mFragment;

    /**
     * Type numbers for page blocks; load compares its argument against several of these, so a
     * value changed here changes which section load reaches.
     */
    public static final int ITEM_BANNER = 1;
    public static final int ITEM_FUNC_BANNER = 2;
    public static final int ITEM_BULLETIN = 3;
    public static final int ITEM_TITLE = 4;
    public static final int ITEM_VIDEO = 5;
    public static final int ITEM_MULTI_PIC = 6;

    /**
     * ITEM_CDATA_0 to ITEM_CDATA_10 take the consecutive values 7 to 17, eleven values matching
     * the eleven Cdata providers registered in registerItemProvider.
     */
    public static final int ITEM_CDATA_0 = 7;
    public static final int ITEM_CDATA_1 = 8;
    public static final int ITEM_CDATA_2 = 9;
    public static final int ITEM_CDATA_3 = 10;
    public static final int ITEM_CDATA_4 = 11;
    public static final int ITEM_CDATA_5 = 12;
    public static final int ITEM_CDATA_6 = 13;
    public static final int ITEM_CDATA_7 = 14;
    public static final int ITEM_CDATA_8 = 15;
    public static final int ITEM_CDATA_9 = 16;
    public static final int ITEM_CDATA_10 = 17;

    public static final int ITEM_SLIDE_SHOW = 18;
    public static final int ITEM_HEAT_MAP = 19;
    public static final int ITEM_GOODS_R1C3 = 20;
    public static final int ITEM_TABS = 21;

    /**
     * 店铺横向滑动
     */
    public static final int SINGLE_ROLLING_SHOP = 22;
    /**
     * 店铺矩阵
     */
    public static final int RECTANGLE_SHOP = 23;
    /**
     * 店铺列表
     */
    public static final int SHOP_LIST = 24;
    /**
     * 限时抢购底部布局 商品
     */
    public static final int COUNT_DOWN = 25;
    /**
     * 单品横向滑动
     */
    public static final int SINGLE_ROLLING_GOODS = 26;
    /**
     * 单品大图
     */
    public static final int SINGLE_LARGE = 27;
    /**
     * 单品小图
     */
    public static final int SINGLE_SMALL = 28;
    /**
     * 优惠做底部布局 优惠券
     */
    public static final int ITEM_COUPON = 29;
    /**
     * 商品提醒
     */
    public static final int LIAN_SHENG_GROUP = 30;
    /**
     * 双列商品
     */
    public static final int ITEM_GOODS_R1C2 = 31;

    /**
     * 秒杀
     */
    public static final int SEC_KILL = 32;

    /**
     * Header and spacing block types, each named after a provider registered below: two
     * navigation-search styles, a shop banner and a blank spacer.
     */
    public static final int NAV_SEARCH_1 = 33;
    public static final int NAV_SEARCH_2 = 34;
    public static final int SHOP_BANNER = 35;
    public static final int BLANK_SPACE = 36;
    /**
     * 附近门店
     */
    public static final int NEAR_SHOPS = 37;
    /**
     * 富文本
     */
    public static final int RICH_TEXT = 38;

    /**
     * 默认的类型
     */
    public static final int DEFAULT_TYPE = 39;

    /**
     * 双列商品.固定数量
     */
    public static final int ITEM_GOODS_R1C2_FIX_NUM = 41;

    /**
     * 三等分
     */
    public static final int ITEM_GOODS_R1C3_FIX_NUM = 42;
    /**
     * 单品大图.固定数量
     */
    public static final int SINGLE_LARGE_FIX_NUM = 43;

    /**
     * 单品小图.固定数量
     */
    public static final int SINGLE_SMALL_FIX_NUM = 44;
    /**
     * 店铺矩阵
     */
    public static final int RECTANGLE_SHOP_FIX_NUM = 45;
    /**
     * 店铺列表
     */
    public static final int SHOP_LIST_FIX_NUM = 46;
    /**
     * Providers kept as fields rather than registered anonymously because stopVideo, checkItem,
     * load and the checkNS methods need to reach them later; all are assigned inside
     * registerItemProvider during construction.
     */
    VideoProvider videoProvider;
    WidgetsTabsProvider widgetsTabsProvider;
    /**
     * Optional host fragments; each constructor sets at most one of them, and the single-argument
     * constructor leaves both null, which turns toPosition, setDefaultTab and setSortTypeDesc into
     * no-ops.
     */
    CmsHomePageFragment cmsHomePageFragment;
    PlatformHomeFragment platformHomeFragment;
    RectangleShopPagingProvider rectangleShopPagingProvider;
    ShopListPagingProvider shopListPagingProvider;
    SingleLargePagingProvider singleLargePagingProvider;
    SingleSmallPagingProvider singleSmallPagingProvider;
    TwoColumnsPagingProvider twoColumnsPagingProvider;
    ThreeColumnsPagingProvider threeColumnsPagingProvider;
    NearbyShopsPagingProvider nearbyShopsPagingProvider;

    /**
     * Builds the adapter with no host fragment for scrolling, tabs or sorting.
     */
    public CmsHomeAdapter(BaseFragment fragment) {
        // Passing null starts the adapter with an empty list; rows are supplied later through the
        // base adapter's data methods.
        super(null);
        this.mFragment = fragment;
        // Must come last: it triggers registerItemProvider, which reads mFragment.
        finishInitialize();
    }

    /**
     * Variant for the CMS page fragment; scroll and sort-description requests reach that fragment.
     */
    public CmsHomeAdapter(BaseFragment fragment, CmsHomePageFragment cmsHomePageFragment) {
        super(null);
        this.mFragment = fragment;
        this.cmsHomePageFragment = cmsHomePageFragment;
        finishInitialize();
    }

    /**
     * Variant for the platform home fragment; scroll and default-tab requests reach it.
     */
    public CmsHomeAdapter(BaseFragment fragment, PlatformHomeFragment platformHomeFragment) {
        super(null);
        this.mFragment = fragment;
        this.platformHomeFragment = platformHomeFragment;
        finishInitialize();
    }

    /**
     * Tells the base adapter which provider renders a row: the item's own type is returned
     * unchanged, so it must equal the view type declared by one of the registered providers.
     */
    @Override
    protected int getViewType(PlatformPageMultiItem item) {
        return item.getItemType();
    }

    @Override
    public void registerItemProvider() {

        // Every provider except the video and default ones receives the host fragment.
        mProviderDelegate.registerProvider(new BannerProvider(mFragment));
        mProviderDelegate.registerProvider(new BulletinProvider(mFragment));
        mProviderDelegate.registerProvider(new FuncBannerProvider(mFragment));
        mProviderDelegate.registerProvider(new HeatMapProvider(mFragment));
        mProviderDelegate.registerProvider(new MultiPicProvider(mFragment));
        mProviderDelegate.registerProvider(new TitleProvider(mFragment));
        videoProvider = new VideoProvider();
        mProviderDelegate.registerProvider(videoProvider);
        // The tabs provider also receives this adapter, as does the nearby-shops provider further
        // down.
        widgetsTabsProvider = new WidgetsTabsProvider(mFragment,this);
        mProviderDelegate.registerProvider(widgetsTabsProvider);
        mProviderDelegate.registerProvider(new SlideProvider(mFragment));
        // Assigned to a field because load forwards ITEM_GOODS_R1C3 requests to it.
        threeColumnsPagingProvider = new ThreeColumnsPagingProvider(mFragment);
        mProviderDelegate.registerProvider(threeColumnsPagingProvider);

        //******************customData*******************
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


        //******************SHOP*******************
        mProviderDelegate.registerProvider(new SingleRollingShopProvider(mFragment));

        // Shop paging providers for the matrix and list layouts; load reaches them through
        // RECTANGLE_SHOP and SHOP_LIST.
        rectangleShopPagingProvider = new RectangleShopPagingProvider(mFragment);
        mProviderDelegate.registerProvider(rectangleShopPagingProvider);

        shopListPagingProvider = new ShopListPagingProvider(mFragment);
        mProviderDelegate.registerProvider(shopListPagingProvider);

        mProviderDelegate.registerProvider(new CountDownProvider(mFragment));

        //******************GOODS*******************
        mProviderDelegate.registerProvider(new SingleRollingGoodProvider(mFragment));

        // Goods paging providers for the large and small single-item layouts, reached from load
        // through SINGLE_LARGE and SINGLE_SMALL.
        singleLargePagingProvider = new SingleLargePagingProvider(mFragment);
        mProviderDelegate.registerProvider(singleLargePagingProvider);

        singleSmallPagingProvider = new SingleSmallPagingProvider(mFragment);
        mProviderDelegate.registerProvider(singleSmallPagingProvider);

        mProviderDelegate.registerProvider(new CouponProvider(mFragment));
        mProviderDelegate.registerProvider(new LianShengGroupProvider(mFragment));

        // Kept so load can reach it through ITEM_GOODS_R1C2.
        twoColumnsPagingProvider = new TwoColumnsPagingProvider(mFragment);
        mProviderDelegate.registerProvider(twoColumnsPagingProvider);


        mProviderDelegate.registerProvider(new SecKillProvider(mFragment));

        mProviderDelegate.registerProvider(new NavSearchProviderStyle1(mFragment));
        mProviderDelegate.registerProvider(new NavSearchProviderStyle2(mFragment));
        mProviderDelegate.registerProvider(new ShopBannerProvider(mFragment));
        mProviderDelegate.registerProvider(new BlankSpaceProvider(mFragment));

        // Kept for load through NEAR_SHOPS and for the four checkNS menu methods.
        nearbyShopsPagingProvider = new NearbyShopsPagingProvider(mFragment,this);
        mProviderDelegate.registerProvider(nearbyShopsPagingProvider);

        //富文本
        mProviderDelegate.registerProvider(new RichTextProvider(mFragment));
        //防空布局 在回调中不在处理
        mProviderDelegate.registerProvider(new DefaultProvider());
        // Non-paging counterparts of the column, single-item and shop layouts are registered
        // alongside the paging ones; in this library the delegate keys providers by view type, so
        // a later provider with the same view type replaces an earlier one.
        mProviderDelegate.registerProvider(new TwoColumnsProvider(mFragment));
        mProviderDelegate.registerProvider(new ThreeColumnsProvider(mFragment));
        mProviderDelegate.registerProvider(new SingleLargeProvider(mFragment));
        mProviderDelegate.registerProvider(new SingleSmallProvider(mFragment));
        mProviderDelegate.registerProvider(new RectangleShopProvider(mFragment));
        mProviderDelegate.registerProvider(new ShopListProvider(mFragment));
    }

    /**
     * Relays a ThreeColumnsTitle event to the tabs provider so it refreshes its three-column
     * content; the provider is created during construction, so no null check is made here.
     */
    public void checkItem(ThreeColumnsTitle event) {
        widgetsTabsProvider.refreshThreeColumns(event);
    }

    /**
     * Shows the nearby-shops category popup, passing the tapped menu text view through to the
     * provider.
     */
    public void checkNSFenLei(TextView nearby_shops_menu_fenlei) {

        nearbyShopsPagingProvider.showFenLeiPop(nearby_shops_menu_fenlei);
    }

    /**
     * Shows the nearby-shops popup for the given merge menu view.
     */
    public void checkNSMerge(TextView nearby_shops_menu_merge) {
        nearbyShopsPagingProvider.showPop(nearby_shops_menu_merge);
    }

    /**
     * Shows the nearby-shops filter popup for the given menu view.
     */
    public void checkNSFilter(TextView nearby_shops_menu_filter) {

        nearbyShopsPagingProvider.showScreenPop(nearby_shops_menu_filter);
    }

    /**
     * Forwards a tap on the distance option to the nearby-shops provider.
     */
    public void checkNSDistance() {

        nearbyShopsPagingProvider.clickDistance();
    }

    /**
     * Asks the paging provider behind a section to load, chosen by view type; for example
     * load(NEAR_SHOPS), that is load(37), calls nearbyShopsPagingProvider.load(). Any type not
     * listed, such as ITEM_BANNER, falls through the switch and does nothing.
     */
    public void load(int viewType) {
        switch (viewType) {
            case RECTANGLE_SHOP:
                // Each provider field is null-checked before use, though registerItemProvider
                // assigns all of them during construction.
                if (rectangleShopPagingProvider != null) {
                    rectangleShopPagingProvider.load();
                }
                break;
            case SHOP_LIST:
                if (shopListPagingProvider != null) {
                    shopListPagingProvider.load();
                }

                break;
            case ITEM_TABS:
                if (widgetsTabsProvider != null) {
                    // Verbose log only; the tag and message carry no logic.
                    Log.v("asdasdasdas", "00000==========tabCurrentWidgets");
                    widgetsTabsProvider.load();
                }

                break;
            case SINGLE_LARGE:
                if (singleLargePagingProvider != null) {
                    singleLargePagingProvider.load();
                }

                break;
            case SINGLE_SMALL:
                if (singleSmallPagingProvider != null) {
                    singleSmallPagingProvider.load();
                }

                break;
            case ITEM_GOODS_R1C2:
                if (twoColumnsPagingProvider != null) {
                    twoColumnsPagingProvider.load();
                }

                break;
            case ITEM_GOODS_R1C3:
                if (threeColumnsPagingProvider != null) {
                    threeColumnsPagingProvider.load();
                }

                break;
            case NEAR_SHOPS:
                if (nearbyShopsPagingProvider != null) {
                    nearbyShopsPagingProvider.load();
                }

                break;
        }
    }

    /**
     * Forwards to the video provider kept at registration.
     */
    public void stopVideo() {
        if (videoProvider != null) {
            videoProvider.stopVideo();
        }
    }

    /**
     * Scroll request relayed to whichever host fragment was supplied; platformHomeFragment is
     * checked first, and with neither set nothing happens. index and position pass through
     * unchanged.
     */
    public void toPosition(long index, long position) {
        if (platformHomeFragment != null) {

            platformHomeFragment.scrollToPosition(index, position);
        } else if (cmsHomePageFragment != null) {

            cmsHomePageFragment.scrollToPosition(index, position);
        }
    }

    /**
     * Only the platform home fragment handles default-tab selection; with the CMS or
     * single-argument constructor the call is ignored.
     */
    public void setDefaultTab(int i) {

        if (platformHomeFragment != null) {

            platformHomeFragment.setDefaultTab(i);
        }
    }

    /**
     * Only the CMS page fragment receives the sort description text; other hosts ignore it.
     */
    public void setSortTypeDesc(String sortTypeDesc) {

        if (cmsHomePageFragment != null) {
            cmsHomePageFragment.setSortTypeDesc(sortTypeDesc);
        }
    }

}
