package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.cmsformat.homepage.CmsHomePageFragment;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.globalshop.fragment.GlobalShopHomeSubGoodsFragment;
import com.obvario.ecstore.globalshop.fragment.GlobalShopHomeSubSortFragment;
import com.obvario.ecstore.globalshop.fragment.GlobalShopHomeTabFragment;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopDetailChildShopFragment;
import com.obvario.ecstore.pay.fragment.PaymentFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.home.bean.StoreModuleDataBean;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.service.shopdetails.adapters.NewServiceShopDetailAdapter;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopPaymentFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.widget.tabBar.TabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** The store jobs (24-27) from the app's start: the O2O store, the in-store page, the service shop and pay-bill, the mall store. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @After
    public void tearDown() {
        FromStart.close();
    }

    /** The laid-out view of row i of a list (scrolled to it). */
    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        Backend.waitFor(() -> {
            if (rv.findViewHolderForAdapterPosition(i) == null) {
                // a list in a page that has no size here yet: lay it out as a phone screen would
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
            }
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The index of the first item of a BaseQuickAdapter list that matches, once the list holds one. */
    private static <T> int indexOf(RecyclerView rv, Class<T> type, Predicate<T> match) {
        int[] found = {-1};
        Backend.waitFor(() -> {
            if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
            List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
            for (int k = 0; k < data.size(); k++) {
                if (type.isInstance(data.get(k)) && match.test(type.cast(data.get(k)))) {
                    found[0] = k;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The discover tab's page with its rows (slider, store module, goods module). */
    private static RecyclerView discoverRows() {
        FromStart.tab(MainFragment.TAB_INDEX_DISCOVER);
        CmsHomePageFragment discover = FromStart.shown(CmsHomePageFragment.class);
        RecyclerView rows = discover.getView().findViewById(R.id.rv_container);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 3);
        return rows;
    }

    /** Taps the goods of the discover page's goods module and waits for its detail page with its bottom bar. */
    private static GoodsDetailFragment openDiscoverGoods(long mpId) {
        RecyclerView goods = row(discoverRows(), 2).findViewById(R.id.rv_recommendation_goods);
        int at = indexOf(goods, GoodModuleDataBean.ListObj.class, g -> String.valueOf(mpId).equals(g.getMpId()));
        row(goods, at).findViewById(R.id.rl_top_view).performClick();
        GoodsDetailFragment detail = FromStart.shown(GoodsDetailFragment.class);
        Backend.waitFor(() -> detail.getView().findViewById(R.id.ly_home) != null);
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> categoryNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((ChildCategoryBean.DataBean) o).getName());
        }
        return out;
    }

    @Test
    public void discoverStoreRowOpensTheO2OStoreWhoseGoodsGoIntoItsCartBar() {
        FromStart.mainPage("10001");
        RecyclerView stores = row(discoverRows(), 1).findViewById(R.id.rv_recommendation_goods);
        int at = indexOf(stores, StoreModuleDataBean.ListObj.class, s -> s.getStoreId() == 2001);
        row(stores, at).findViewById(R.id.ly_item).performClick();

        HomeShopDetailsFragment store = FromStart.shown(HomeShopDetailsFragment.class);
        SlidingTabLayout tabs = store.getView().findViewById(R.id.ly_tab_bar);
        // the store has a CMS home page, so its tabs are 首页 / 全部商品 / 评价
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("全部商品", tabs.getTitleView(1).getText().toString());
        ((View) tabs.getTitleView(1).getParent()).performClick();
        NewHomeShopDetailChildShopFragment shop = FromStart.shown(NewHomeShopDetailChildShopFragment.class);
        // the first entry on the left is the store's special-price promotion with its apples and pears
        Backend.waitFor(() -> categoryNames(shop.getView().findViewById(R.id.rc_left)).contains("生鲜果蔬"));
        RecyclerView goods = shop.getView().findViewById(R.id.rc_right);
        int apples = indexOf(goods, MultiItemEntity.class,
                e -> e instanceof GoodsSearchBean.ProductList && ((GoodsSearchBean.ProductList) e).getMpId() == 100001);
        // the bar hides the count badge of the empty cart, shows it once the cart holds goods and hides it when emptied
        View count = store.getView().findViewById(R.id.count);
        Backend.waitFor(() -> count.getVisibility() == View.GONE);
        row(goods, apples).findViewById(R.id.iv_plus).performClick();

        Backend.waitFor(() -> "1".equals(text(store.getView(), R.id.count)));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("¥29.9", text(store.getView(), R.id.price));
        assertEquals(Integer.valueOf(1), FromStart.server.data().cartOf("10001").get(100001L));
        row(goods, apples).findViewById(R.id.iv_reduce).performClick();
        Backend.waitFor(() -> count.getVisibility() == View.GONE);
    }

    @Test
    public void theO2OStoresCouponListShowsTheCouponsAfterAFreightCouponWithoutItsOrangeStyle() throws Exception {
        JsonObject seed;
        try (java.io.InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // the store also hands out a freight coupon, first of its seven coupons
        seed.getAsJsonArray("couponThemes").add(JsonParser.parseString("{\"couponThemeId\": \"7007\", \"themeTitle\": \"免运费券\", \"couponType\": 1, "
                + "\"couponDeductionType\": 1, \"couponDiscountType\": 0, \"couponValue\": 5, \"useLimit\": 0, \"individualLimit\": 1, \"totalLimit\": 100, "
                + "\"drawedCoupons\": 0, \"days\": 7, \"storeNames\": \"全部门店\"}"));
        seed.getAsJsonObject("storePages").getAsJsonObject("2001").add("couponThemeIds",
                JsonParser.parseString("[\"7007\", \"7001\", \"7002\", \"7003\", \"7004\", \"7005\", \"7006\"]"));
        FromStart.mainPage("10001", seed.toString());
        RecyclerView stores = row(discoverRows(), 1).findViewById(R.id.rv_recommendation_goods);
        row(stores, indexOf(stores, StoreModuleDataBean.ListObj.class, s -> s.getStoreId() == 2001)).findViewById(R.id.ly_item).performClick();
        HomeShopDetailsFragment store = FromStart.shown(HomeShopDetailsFragment.class);
        // the popup opens once the store, its promotion tags and its coupons are loaded
        Backend.waitFor(() -> "联盛超市(中心店)".equals(text(store.getView(), R.id.tv_shop_name))
                && FromStart.rows(store.getView(), R.id.rc_coupons) > 0 && FromStart.rows(store.getView(), R.id.rc_bottom_coupon) == 7);
        store.getView().findViewById(R.id.view_coupons).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rc_platform_list) != null);
        RecyclerView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rc_platform_list);

        int orange = Color.parseColor("#FF5F15");
        assertEquals(orange, ((TextView) row(coupons, 0).findViewById(R.id.tv_coupons_name)).getCurrentTextColor());
        // scrolling down the list binds the later coupons into the cells that went out of sight, the freight coupon's among them
        for (int i = 1; i < 7; i++) {
            View cell = row(coupons, i);
            assertNotEquals("coupon " + i, orange, ((TextView) cell.findViewById(R.id.tv_coupons_name)).getCurrentTextColor());
            assertNotEquals("coupon " + i, orange, ((TextView) cell.findViewById(R.id.deduct_money)).getCurrentTextColor());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // a screen tall enough for the page's goods above its cart bar
    public void discoverBannerLinkToAStoreOpensTheInStorePageWithTheStoresCmsPage() {
        FromStart.mainPage("10001");
        Banner banner = row(discoverRows(), 0).findViewById(R.id.ly_banner);
        // the slider's second picture links "进店|store" (the merchant id); with the loop the pages are 0..n+1
        assertEquals(2, banner.getRealCount());
        banner.setCurrentItem(2, false);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        row(pages, 2).findViewById(R.id.iv_banner_picture).performClick();

        ArrivalShopCmsFragment page = FromStart.shown(ArrivalShopCmsFragment.class);
        // the merchant's stores: the first one is shown with its released store page (slider, goods)
        Backend.waitFor(() -> "2001".equals(page.getShopId())
                && ((RecyclerView) page.getView().findViewById(R.id.rv_container)).getAdapter().getItemCount() >= 2);
        assertEquals("联盛生活", text(page.getView(), R.id.shop_name));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.shop_widgets_card).getVisibility());
        assertTrue(FromStart.server.calls().contains("GET search/rest/searchShopList"));
        // a goods added from the store page shows its count on the bar's badge, hidden while the cart was empty
        View bar = page.getView().findViewById(R.id.shop_widgets_card);
        View count = bar.findViewById(R.id.count);
        Backend.waitFor(() -> count.getVisibility() == View.GONE);
        RecyclerView goods = row(page.getView().findViewById(R.id.rv_container), 1).findViewById(R.id.rv_recommendation_goods);
        row(goods, 0).findViewById(R.id.add).performClick();
        Backend.waitFor(() -> "1".equals(text(bar, R.id.count)));
        assertEquals(View.VISIBLE, count.getVisibility());
        page.getView().findViewById(R.id.ly_title_function).performClick(); // the store picker draws the merchant's stores
        Backend.waitFor(() -> FromStart.drawn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.phone_recy) == 2);
    }

    @Test
    public void goodsDetailStoreButtonOfAServiceGoodsOpensTheServiceShopWithItsGoods() {
        FromStart.mainPage(null);
        GoodsDetailFragment detail = openDiscoverGoods(100012);
        detail.getView().findViewById(R.id.ly_home).performClick();

        NewServiceShopDetailFragment shop = FromStart.shown(NewServiceShopDetailFragment.class);
        Backend.waitFor(() -> "联盛优选(东店)".equals(text(shop.getView(), R.id.tv_shop_name)));
        // the store's goods (all six of the seed's store 2002) listed with their prices
        RecyclerView goods = shop.getView().findViewById(R.id.rc_list);
        Backend.waitFor(() -> goods.getAdapter() instanceof NewServiceShopDetailAdapter
                && ((NewServiceShopDetailAdapter) goods.getAdapter()).getShopCount() == 6);
    }

    /** Types the amount on the pay-bill keypad and confirms it. */
    private static void enterAmount(View page, String amount) {
        page.findViewById(R.id.et_amount).performClick();
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View keys = keypad.getContentView().getRootView();
        int[] ids = {R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4,
                R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9};
        for (char c : amount.toCharArray()) keys.findViewById(ids[c - '0']).performClick();
        keys.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void payBillCodeTypedInTheHomeScannerMakesAnUnpaidOfflineOrderLessTheStoreDiscount() {
        FromStart.mainPage("10001");
        PlatformHomeFragment home = FromStart.shown(PlatformHomeFragment.class);
        home.getView().findViewById(R.id.iv_scan).performClick();
        QRCodeScanFragment scanner = FromStart.shown(QRCodeScanFragment.class);
        // no camera here: the scanner's keyboard takes the code the store's QR holds
        scanner.getView().findViewById(R.id.keyboard).performClick();
        View input = scanner.getView().findViewById(R.id.ly_input);
        ((EditText) input.findViewById(R.id.edit_text)).setText("offlinePay,2001");
        input.findViewById(R.id.confirm).performClick();

        NewServiceShopPaymentFragment bill = FromStart.shown(NewServiceShopPaymentFragment.class);
        enterAmount(bill.getView(), "120");
        // the store's pay-bill promotion: 8 off from 100
        Backend.waitFor(() -> "-￥8.00".equals(text(bill.getView(), R.id.offline_discount)));
        shadowOf(Looper.getMainLooper()).idle();
        bill.getView().findViewById(R.id.btn_payment).performClick();

        PaymentFragment pay = FromStart.shown(PaymentFragment.class);
        String code = pay.getArguments().getString(PaymentFragment.EXTRA_ORDER_CODE_INFO);
        JsonObject order = null;
        for (JsonObject o : FromStart.server.data().orders()) if (code.equals(o.get("orderCode").getAsString())) order = o;
        assertEquals(112.0, order.get("paymentAmount").getAsDouble(), 0.001);
        assertEquals(1010, order.get("orderStatus").getAsInt());
        assertEquals(2001, order.get("storeId").getAsLong());
    }

    @Test
    public void goodsDetailStoreButtonOfAMallGoodsOpensTheMallStoreWithItsTabsAndCategories() {
        FromStart.mainPage(null);
        GoodsDetailFragment detail = openDiscoverGoods(100007);
        detail.getView().findViewById(R.id.ly_home).performClick();

        GlobalShopFragment shop = FromStart.shown(GlobalShopFragment.class);
        Backend.waitFor(() -> "联盛超市(中心店)".equals(text(shop.getView(), R.id.tv_title)));
        // 首页 tab: its 商品 page lists the store's goods, the cookies among them
        GlobalShopHomeTabFragment home = FromStart.shown(GlobalShopHomeTabFragment.class);
        home.getView().findViewById(R.id.rl_goods).performClick();
        GlobalShopHomeSubGoodsFragment goods = FromStart.shown(GlobalShopHomeSubGoodsFragment.class);
        indexOf(goods.getView().findViewById(R.id.rv_container), GoodsSearchBean.ProductList.class, g -> g.getMpId() == 100007);
        // 分类 tab: the store's categories
        TabLayout tabs = shop.getView().findViewById(R.id.ly_shop_home_tabs);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabView(1).performClick();
        GlobalShopHomeSubSortFragment sort = FromStart.shown(GlobalShopHomeSubSortFragment.class);
        Backend.waitFor(() -> Arrays.asList("生鲜果蔬", "休闲零食", "酒水饮料").equals(categoryNames(sort.getView().findViewById(R.id.rv_left_container)))
                && categoryNames(sort.getView().findViewById(R.id.rv_right_container)).contains("新鲜水果"));
    }
}
