/*
 * Robolectric tests that start the app from launch to its main page through FromStart, then check
 * the home and discover tabs against a BackendServer serving seed JSON. Each test either starts
 * with the stock seed (startToMainPage) or edits a parsed copy of it first (startWithSeed). It
 * then waits with Backend.waitFor until asynchronous loading has produced a condition, and checks
 * two things: the item types held in a RecyclerView adapter (rowTypes) and the request log from
 * server.calls(). The server field is set only by starting, so server.takeDown and server.calls
 * work only after a start. tearDown clears FromStart's static activity list and backend before the
 * next test runs. On the home page, FromStart.locate must come after the home fragment exists,
 * because the page builds its rows only once the location fix arrives.
 */
package com.obvario.ecstore.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.manager.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.homepage.CmsHomePageFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The main page's tabs: the home page built from the released CMS page, and the discover tab's page. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * Backend of the running test, copied from FromStart.server after each start; null until a
     * start method has run.
     */
    private BackendServer server;

    /**
     * Runs after each test so the static controllers and backend in FromStart do not leak into the
     * next test.
     */
    @After
    public void tearDown() {
        // Destroys every activity opened, newest first, then stops the backend.
        FromStart.close();
    }

    /** Starts the program up to the main page. */
    private MainActivity startToMainPage() {
        // A null user id skips login; mainPage returns only once MainFragment shows its five tabs.
        FromStart.mainPage(null);
        // Read after mainPage because each start replaces FromStart.server with a new backend.
        server = FromStart.server;
        return FromStart.activity;
    }

    /**
     * Reads the adapter's data rather than the drawn children, so rows not yet laid out still
     * count. Each item must be a PlatformPageMultiItem, and the list must already have an adapter,
     * or getData is called on null.
     */
    private static List<Integer> rowTypes(View page, int recyclerId) {
        RecyclerView rv = page.findViewById(recyclerId);
        List<Integer> types = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            types.add(((PlatformPageMultiItem) item).getItemType());
        }
        return types;
    }

    /** After the location fix the home page shows one row per module; the header module only styles the bar. */
    @Test
    public void homePageRowsFollowTheReleasedModules() {
        // The home fragment is a child of MainFragment, so it is looked up in two steps.
        MainActivity activity = startToMainPage();
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        // Waits until the location manager is locating, then delivers the Shanghai fix; the page's
        // rows depend on it.
        FromStart.locate();

        // Rows arrive asynchronously, so the test waits for any rows instead of reading at once.
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        // slider 1, channel 2, multi-coupons 29, seckill 32, and the page's last module goods-r1c3 as 20 (loads more).
        List<Integer> expected = new ArrayList<>(List.of(1, 2, 29, 32, 20));
        assertEquals(expected, rowTypes(home.getView(), R.id.rv_container));
        // The city name comes from the city set on the fix in FromStart.locate.
        assertEquals("上海市", ((android.widget.TextView) home.getView().findViewById(R.id.city_name)).getText().toString());
        // The search bar stays visible after the header module has styled the bar.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ly_search_bar).getVisibility());
        // Rows fetch their module's data once shown: the coupon module its coupons, the goods module its goods.
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // Binding the coupon row at position 2 is what makes it request its coupons.
        rows.scrollToPosition(2);
        // The call log holds method and path strings, so this matches the coupon list request
        // exactly.
        Backend.waitFor(() -> server.calls().contains("GET cms-web/api/cmsModuleRef/listPage"));
        rows.scrollToPosition(3); // the seckill module draws the running session's two goods
        // findViewByPosition is null until the row is laid out; drawn then counts the goods views
        // the seckill row has laid out.
        Backend.waitFor(() -> rows.getLayoutManager().findViewByPosition(3) != null
                && FromStart.drawn(rows.getLayoutManager().findViewByPosition(3), R.id.rv_recommendation_goods) == 2);
        // Position 4 is the goods-r1c3 row, the last one in the expected order.
        rows.scrollToPosition(4);
        Backend.waitFor(() -> server.calls().contains("GET cms-web/api/cmsModule/getModuleData"));
        // rows counts adapter data, here the three category chips of the goods module.
        Backend.waitFor(() -> rows.getLayoutManager().findViewByPosition(4) != null
                && FromStart.rows(rows.getLayoutManager().findViewByPosition(4), R.id.rv_category_filter) == 3); // its category chips
    }

    /** Tapping another category chip of the last goods module shows that category's goods from its first page, and keeps its chip checked. */
    @Test
    public void homeGoodsCategoryChipShowsThatCategoryFromItsFirstPage() {
        MainActivity activity = startToMainPage();
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        FromStart.locate();
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // goods-r1c3 shows its first full page, 12 of the 14 goods, so its next page is 2. Rows above it grow as their
        // data arrives, so it is scrolled to again until its chips are drawn.
        Backend.waitFor(() -> {
            View row = rows.getLayoutManager().findViewByPosition(4);
            if (row == null) {
                rows.scrollToPosition(4);
                return false;
            }
            // The row must have laid out its 3 chips and hold at least the 12 goods of its first
            // page before a chip is tapped.
            return FromStart.drawn(row, R.id.rv_category_filter) == 3 && FromStart.rows(row, R.id.rv_recommendation_goods) >= 12;
        });
        // Later waits read this same view object, so it is captured once after the row is ready.
        View goodsRow = rows.getLayoutManager().findViewByPosition(4);
        RecyclerView chips = goodsRow.findViewById(R.id.rv_category_filter);
        // Child 1 is the second chip; its name view carries the click handler.
        chips.getChildAt(1).findViewById(R.id.tv_category_name).performClick(); // 休闲零食: its 4 goods

        // Exactly 4, not 12 plus 4, shows the list was replaced from the category's first page
        // rather than appended to.
        Backend.waitFor(() -> FromStart.rows(goodsRow, R.id.rv_recommendation_goods) == 4);
        List<String> names = new ArrayList<>();
        for (Object g : ((BaseQuickAdapter<?, ?>) ((RecyclerView) goodsRow.findViewById(R.id.rv_recommendation_goods)).getAdapter()).getData()) {
            names.add(((GoodModuleDataBean.ListObj) g).getMpName());
        }
        // The names are the failure message; each name must contain one of the three keywords of
        // that category.
        assertTrue(names.toString(), names.stream().allMatch(n -> n.contains("饼干") || n.contains("坚果") || n.contains("腰果")));
        List<?> navs = ((BaseQuickAdapter<?, ?>) ((RecyclerView) goodsRow.findViewById(R.id.rv_category_filter)).getAdapter()).getData();
        // Only the tapped chip, the second, reports itself checked.
        assertEquals(List.of(false, true, false), List.of(((GoodModuleDataBean.NavCategoryList) navs.get(0)).getCheck(),
                ((GoodModuleDataBean.NavCategoryList) navs.get(1)).getCheck(), ((GoodModuleDataBean.NavCategoryList) navs.get(2)).getCheck()));
    }

    /** Of two single-small goods modules, a chip tapped in the first after the second was bound loads the first's goods. */
    @Test
    public void categoryChipOfTheFirstOfTwoGoodsModulesLoadsThatModulesGoods() throws Exception {
        // startWithSeed passes the parsed seed to this lambda before the backend starts, so these
        // edits shape what the app loads.
        MainActivity activity = startWithSeed(seed -> {
            // Page 0 of the seed is the home page; its moduleList is edited in place.
            com.google.gson.JsonArray modules = seed.getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("moduleList");
            // Each pass overwrites the last module and appends goods-r1c3 5001 again. Trace: [...,
            // 5001] becomes [..., 5101, 5001], then [..., 5101, 5102, 5001], so both single-small
            // modules sit before the last goods module.
            for (int id : new int[]{5101, 5102}) {
                modules.set(modules.size() - 1, JsonParser.parseString("{\"id\": " + id + ", \"pageId\": 1001, \"templateCode\": \"goods-r1c1s\", "
                        + "\"status\": 1, \"templateVariable\": {\"displayNum\": 10, \"displayNav\": true, \"displayBuyBtn\": true}}"));
                modules.add(JsonParser.parseString("{\"id\": 5001, \"pageId\": 1001, \"templateCode\": \"goods-r1c3\", \"status\": 1, "
                        + "\"templateVariable\": {\"displayNum\": 12, \"displayNav\": true, \"displayBuyBtn\": true}}"));
            }
            // Module 5101 draws from two categories, which gives it two chips; 5102 draws from
            // one.
            seed.getAsJsonObject("moduleGoods").add("5101", JsonParser.parseString("{\"categoryIds\": [10, 20]}"));
            seed.getAsJsonObject("moduleGoods").add("5102", JsonParser.parseString("{\"categoryIds\": [30]}"));
        });
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        FromStart.locate();
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        // Type 44 appears once for each goods-r1c1s module, between the seckill row and the
        // trailing goods-r1c3 row.
        assertEquals(new ArrayList<>(List.of(1, 2, 29, 32, 44, 44, 20)), rowTypes(home.getView(), R.id.rv_container));
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // Yields an empty list while a row has no adapter yet, so the waits below poll instead of
        // failing on null.
        java.util.function.Function<View, List<?>> goods = row -> ((RecyclerView) row.findViewById(R.id.rv_recommendation_goods)).getAdapter() == null
                ? List.of() : ((BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.rv_recommendation_goods)).getAdapter()).getData();
        // row scrolls to position 4 and, if needed, lays the list out at phone size until the
        // holder exists.
        View first = FromStart.row(rows, 4);
        // The first module shows 10 goods (its displayNum) and draws its 2 chips.
        Backend.waitFor(() -> goods.apply(first).size() == 10 && FromStart.drawn(first, R.id.rv_category_filter) == 2);
        // Binding the second module after the first makes it the most recently bound goods module
        // when the chip is tapped.
        View second = FromStart.row(rows, 5); // bound after the first: its 4 drinks
        Backend.waitFor(() -> goods.apply(second).size() == 4);
        ((RecyclerView) first.findViewById(R.id.rv_category_filter)).getChildAt(1).findViewById(R.id.tv_category_name).performClick(); // 休闲零食

        // Four goods led by a biscuit item are the first module's second category, not the second
        // module's drinks.
        Backend.waitFor(() -> goods.apply(first).size() == 4 && ((GoodModuleDataBean.ListObj) goods.apply(first).get(0)).getMpName().contains("饼干"));
    }

    /** A tab holding two three-column goods modules shows each module's own goods in its grid. */
    @Test
    public void twoThreeColumnGoodsModulesOfATabShowEachTheirOwnGoods() throws Exception {
        MainActivity activity = startWithSeed(seed -> {
            com.google.gson.JsonArray modules = seed.getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("moduleList");
            // The text ends with the id key open, so each use below appends an id and a closing
            // brace to finish one module object.
            String goods = "{\"pageId\": 1001, \"templateCode\": \"goods-r1c3\", \"status\": 1, \"templateVariable\": {\"displayNum\": 12, \"displayNav\": true, \"displayBuyBtn\": true}, \"id\": ";
            // The home page's last module becomes a tabs module 5200 with one tab holding goods
            // modules 5201 and 5202.
            modules.set(modules.size() - 1, JsonParser.parseString("{\"id\": 5200, \"pageId\": 1001, \"templateCode\": \"tabs\", \"status\": 1, \"templateVariable\": "
                    + "{\"tabStyle\": \"style1\", \"tabMode\": 2, \"tabInteractive\": 1, \"defaultTab\": 0, \"defaultColor\": {\"fontColor\": \"#333333\"}, "
                    + "\"activeColor\": {\"activeFontColor\": \"#ff4050\"}, \"tabs\": [{\"title\": \"推荐\", \"modules\": [" + goods + "5201}, " + goods + "5202}]}]}}"));
            // Module 5201 lists three goods by id; 5202 takes category 30, which has four goods.
            seed.getAsJsonObject("moduleGoods").add("5201", JsonParser.parseString("{\"mpIds\": [100001, 100002, 100003]}"));
            seed.getAsJsonObject("moduleGoods").add("5202", JsonParser.parseString("{\"categoryIds\": [30]}"));
        });
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        FromStart.locate();
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        // Row 4 is the tabs module; its inner list holds one row per module of the tab.
        RecyclerView tab = FromStart.row(home.getView().findViewById(R.id.rv_container), 4).findViewById(R.id.rv_recommendation_goods);
        // Inner rows 0 and 1 must hold 3 and 4 goods, each module showing its own set.
        Backend.waitFor(() -> FromStart.rows(FromStart.row(tab, 0), R.id.rv_recommendation_goods) == 3
                && FromStart.rows(FromStart.row(tab, 1), R.id.rv_recommendation_goods) == 4);
    }

    /** A seckill module configured without a more-jump entry still draws its session's goods. */
    @Test
    public void seckillModuleWithoutMoreLinkDrawsItsGoods() throws Exception {
        MainActivity activity = startWithSeed(seed -> {
            // The jump field is removed from every seckill module on every page; each module must
            // have a templateCode or getAsString fails.
            for (com.google.gson.JsonElement page : seed.getAsJsonArray("pages")) {
                for (com.google.gson.JsonElement module : page.getAsJsonObject().getAsJsonArray("moduleList")) {
                    if ("seckill".equals(module.getAsJsonObject().get("templateCode").getAsString())) {
                        module.getAsJsonObject().getAsJsonObject("templateVariable").remove("seckillFoolJump");
                    }
                }
            }
        });
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        FromStart.locate();
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // The seckill row sits at position 3 of the home page.
        rows.scrollToPosition(3);
        Backend.waitFor(() -> rows.getLayoutManager().findViewByPosition(3) != null
                && FromStart.drawn(rows.getLayoutManager().findViewByPosition(3), R.id.rv_recommendation_goods) == 2);
    }

    /** The discover tab shows the CMS page the footer config names for type 0. */
    @Test
    public void discoverTabShowsThePageOfTheFooterConfig() {
        // Starts with no user, then reaches the discover tab by tapping it directly.
        MainActivity activity = startToMainPage();
        MainFragment main = activity.findFragment(MainFragment.class);
        // The tap waits until ShareInfo holds a category id list and the tab bar has its five
        // tabs.
        Backend.waitFor(() -> ShareInfo.getInstance().getCategoryIdBeanList() != null
                && ((TabLayout) main.getView().findViewById(R.id.ly_main_tabs)).getTabCount() == 5);

        ((TabLayout) main.getView().findViewById(R.id.ly_main_tabs)).getTabView(MainFragment.TAB_INDEX_DISCOVER).performClick();

        // Looked up right after the tap; its view may still be null, which the next wait allows
        // for.
        CmsHomePageFragment discover = main.findChildFragment(CmsHomePageFragment.class);
        Backend.waitFor(() -> discover.getView() != null && !rowTypes(discover.getView(), R.id.rv_container).isEmpty());
        // Page 3001: slider 1, shop-r1cn 22, and its last module "goods" as 31.
        assertEquals(new ArrayList<>(List.of(1, 22, 31)), rowTypes(discover.getView(), R.id.rv_container));
        ((RecyclerView) discover.getView().findViewById(R.id.rv_container)).scrollToPosition(1);
        // Binding the shop-r1cn row at position 1 makes it request its store list.
        Backend.waitFor(() -> server.calls().contains("GET cms-web/api/cmsModuleStore/listPage"));
    }

    /** A store list ending the discover page shows its stores though their promotion-tag, coupon and store-hours lookups fail. */
    @Test
    public void discoverStoreListShowsItsStoresWhenTheirLookupsFail() throws Exception {
        MainActivity activity = startWithSeed(seed -> {
            // Page 1 of the seed is discover page 3001; its last module is replaced by a
            // shop-r1c1s list.
            com.google.gson.JsonArray modules = seed.getAsJsonArray("pages").get(1).getAsJsonObject().getAsJsonArray("moduleList");
            modules.set(modules.size() - 1, JsonParser.parseString("{\"id\": 4103, \"pageId\": 3001, \"templateCode\": \"shop-r1c1s\", \"status\": 1, "
                    + "\"templateVariable\": {\"shopFloorTitle\": \"附近好店\"}}"));
        });
        // Runs after the start so server is set, and before the tab opens so the very first
        // lookups fail.
        for (String path : List.of("api/promotion/queryStorePromotionTagsMap", "api/promotion/coupon/couponThemeListMap", "ouser-web/api/store/checkStoreTime")) {
            server.takeDown(path);
        }
        // FromStart.tab taps the tab; shown then waits for a CmsHomePageFragment that is added and
        // has a view.
        FromStart.tab(MainFragment.TAB_INDEX_DISCOVER);
        CmsHomePageFragment discover = FromStart.shown(CmsHomePageFragment.class);
        Backend.waitFor(() -> !rowTypes(discover.getView(), R.id.rv_container).isEmpty());
        // The replaced last module now appears as type 24.
        assertEquals(new ArrayList<>(List.of(1, 22, 24)), rowTypes(discover.getView(), R.id.rv_container));
        // the row's list holds both stores of the module, once its last lookup has failed
        RecyclerView stores = FromStart.row(discover.getView().findViewById(R.id.rv_container), 2).findViewById(R.id.rv_recommendation_goods);
        // Waiting for the store-hours call to be logged makes the two stores count only once that
        // lookup has been tried.
        Backend.waitFor(() -> server.calls().contains("POST ouser-web/api/store/checkStoreTime")
                && ((BaseQuickAdapter<?, ?>) stores.getAdapter()).getData().size() == 2);
    }

    /** The discover page's rolling store row shows its stores though their promotion-tag lookup fails. */
    @Test
    public void discoverRollingStoreRowShowsItsStoresWhenTheirTagLookupFails() {
        startToMainPage();
        // Only the promotion-tag lookup is taken down here, before the discover tab opens.
        server.takeDown("api/promotion/queryStorePromotionTagsMap");
        FromStart.tab(MainFragment.TAB_INDEX_DISCOVER);
        CmsHomePageFragment discover = FromStart.shown(CmsHomePageFragment.class);
        Backend.waitFor(() -> !rowTypes(discover.getView(), R.id.rv_container).isEmpty());
        // Row 1 is the rolling store row, laid out by FromStart.row.
        View row = FromStart.row(discover.getView().findViewById(R.id.rv_container), 1);
        Backend.waitFor(() -> server.calls().contains("POST api/promotion/queryStorePromotionTagsMap")
                && FromStart.rows(row, R.id.rv_recommendation_goods) == 2);
    }

    /** The home page's last goods module shows its goods though their store-hours check fails. */
    @Test
    public void homeGoodsModuleShowsItsGoodsWhenTheirStoreHoursCheckFails() {
        MainActivity activity = startToMainPage();
        // Taken down before locate, so the goods module's hours check fails when its goods load.
        server.takeDown("ouser-web/api/store/checkStoreTime");
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        FromStart.locate();
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // goods-r1c3 shows its first page of 12 goods; rows above it grow as their data arrives, so it is scrolled to again
        Backend.waitFor(() -> {
            // Same retry as above: scroll again while row 4 is not laid out.
            View row = rows.getLayoutManager().findViewByPosition(4);
            if (row == null) {
                rows.scrollToPosition(4);
                return false;
            }
            // Exactly 12 goods means the first page showed in full although the hours check
            // failed.
            return server.calls().contains("POST ouser-web/api/store/checkStoreTime") && FromStart.rows(row, R.id.rv_recommendation_goods) == 12;
        });
    }

    /** A logged-in user taps the new-user coupon package the home page offers and receives it. */
    @Test
    public void newUserCouponPackageIsReceivedFromTheHomePopup() {
        // A user id logs that seeded user in with a token the backend issues, before the activity
        // starts.
        FromStart.mainPage("10001");
        // Set here because this test calls mainPage directly rather than through a start helper.
        server = FromStart.server;

        // The coupon package offer is a popup window, so the test waits for the latest one to be
        // showing.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The image view of the popup's content is what receives the tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_image).performClick();

        // The toast's text view must read the success message before the request log is checked.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null && "领取成功，请至券包查看".equals(
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString()));
        // The receive request names package 8001 in its path.
        assertTrue(server.calls().contains("POST api/promotion/receiveCoupon/package/8001"));
    }

    /** A newer version announced by the upgrade check is downloaded; updateType 2 makes it forced. */
    @Test
    public void newerVersionIsDownloadedFromTheHomePage() throws Exception {
        // This test's server announces version 1.1 as a forced update.
        startWithSeed(seed -> {
            // The seed's home.upgrade object is what the upgrade check answers with.
            JsonObject upgrade = seed.getAsJsonObject("home").getAsJsonObject("upgrade");
            upgrade.addProperty("updateFlag", 1);
            upgrade.addProperty("updateType", 2);
            upgrade.addProperty("versionCode", "1.1");
        });
        // DownloadManager may have no instance before the check answers; the APK URL must be the
        // server base URL plus the seeded path.
        Backend.waitFor(() -> DownloadManager.getInstance() != null
                && (server.baseUrl() + "static/apk/yijiagou.apk").equals(DownloadManager.getInstance().getApkUrl()));
        // The version string 1.1 is expected to reach DownloadManager as the integer 11.
        assertEquals(11, DownloadManager.getInstance().getApkVersionCode());
        assertTrue(DownloadManager.getInstance().getConfiguration().isForcedUpgrade());
    }

    /** An upgrade check that names the installed version with a leading "v" downloads nothing. */
    @Test
    public void installedVersionWithVPrefixIsNotDownloaded() throws Exception {
        // The app's own version name is read so the seed can announce exactly the installed
        // version.
        Application app = RuntimeEnvironment.getApplication();
        startWithSeed(seed -> {
            JsonObject upgrade = seed.getAsJsonObject("home").getAsJsonObject("upgrade");
            upgrade.addProperty("updateFlag", 1);
            // Prefixing v to the installed version name makes the announcement equal to what is
            // installed.
            upgrade.addProperty("versionCode", "v" + AppUtil.getAppVersionName(app));
            // The assertion below looks for this path under the server's base URL.
            upgrade.addProperty("obtainUrl", "{host}static/apk/installed.apk");
        });
        // Waits for the upgrade request first, so the quiet period below starts after the answer
        // was asked for.
        Backend.waitFor(() -> server.calls().contains("GET api/app/upgrade"));
        // One second ahead in nanoseconds (1,000,000,000 ns = 1 s).
        long until = System.nanoTime() + 1_000_000_000L;
        // Waiting on time alone gives a download that would follow the answer one second to
        // appear.
        Backend.waitFor(() -> System.nanoTime() > until);
        // Passes when no DownloadManager exists, or when it holds a different APK URL.
        assertTrue(DownloadManager.getInstance() == null
                || !(server.baseUrl() + "static/apk/installed.apk").equals(DownloadManager.getInstance().getApkUrl()));
    }

    /** A channel module with no rows per page and a coupon module with a link but no title colours still give their rows. */
    @Test
    public void homeRowsAreBuiltWithoutRowsPerPageOrTitleColours() throws Exception {
        MainActivity activity = startWithSeed(seed -> {
            // Walks the home page's modules and edits each one's templateVariable by its
            // templateCode.
            for (com.google.gson.JsonElement m : seed.getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("moduleList")) {
                JsonObject variable = m.getAsJsonObject().getAsJsonObject("templateVariable");
                if ("channel".equals(m.getAsJsonObject().get("templateCode").getAsString())) {
                    // Channel modules get selectedStyle 0.
                    variable.addProperty("selectedStyle", 0);
                }
                if ("multi-coupons".equals(m.getAsJsonObject().get("templateCode").getAsString())) {
                    // Multi-coupons modules lose their titleColor.
                    variable.remove("titleColor");
                }
            }
        });
        PlatformHomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(PlatformHomeFragment.class);
        FromStart.locate();
        Backend.waitFor(() -> !rowTypes(home.getView(), R.id.rv_container).isEmpty());
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // Binding the coupon row requests its coupons; the next wait ends once that request is
        // logged.
        rows.scrollToPosition(2);
        Backend.waitFor(() -> server.calls().contains("GET cms-web/api/cmsModuleRef/listPage"));
        // The row must still build its more link text with no title colour configured.
        assertEquals("更多>", ((android.widget.TextView) rows.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.tv_section_more)).getText().toString());
    }

    /** Starts the program up to the main page against a stand-in whose seed the change has edited. */
    private MainActivity startWithSeed(Consumer<JsonObject> change) throws Exception {
        // The seed is read fresh for each call, so edits from one test never reach another.
        String seedText;
        // Loaded from the classpath next to BackendServer; try-with-resources closes the stream.
        try (java.io.InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            seedText = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Parsed into a mutable tree so change can edit it in place.
        JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
        // The edits must happen before mainPage, since the backend reads the seed when it starts.
        change.accept(seed);
        // Serialized back to JSON text, which mainPage passes to Backend.start; null means no user
        // is logged in.
        FromStart.mainPage(null, seed.toString());
        server = FromStart.server;
        return FromStart.activity;
    }
}
