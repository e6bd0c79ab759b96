package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cate.fragment.PlatformClassificationFragment;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllHomeResultFragment;
import com.obvario.ecstore.platform.search.fragment.classify.ServiceSearchFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Jobs 6-8 from the program's start: category browsing, search, and the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsJobsTest {

    /** The load-more row of a page that failed. */
    private static final String LOAD_FAILED = "加载失败，点击重试";

    @After
    public void tearDown() {
        FromStart.close();
    }

    /** Job 6: the home channel's "全部分类" (community.html) opens the categories; a sub-category lists its goods. */
    @Test
    public void communityLinkOfTheHomeChannelOpensCategoriesWhoseSubCategoryListsItsGoods() {
        FromStart.mainPage(null);
        PlatformHomeFragment home = FromStart.shown(PlatformHomeFragment.class);
        FromStart.locate();
        // The channel's grid: its second row holds "全部分类".
        RecyclerView channel = ancestor(waitForText(home.getView(), R.id.tv_func_name, "生鲜果蔬"), R.id.rv_functions);
        channel.scrollToPosition(channel.getAdapter().getItemCount() - 1);
        View allCategories = waitForText(channel, R.id.tv_func_name, "全部分类");
        row(allCategories).findViewById(R.id.ly_item).performClick();

        PlatformClassificationFragment cate = FromStart.shown(PlatformClassificationFragment.class);
        // The first category's sub-categories come in before another is picked, so its reply cannot come last.
        waitForText(cate.getView().findViewById(R.id.rv_category_right), R.id.right_item_text, "新鲜水果");
        row(waitForText(cate.getView(), R.id.tv_category_name, "酒水饮料")).performClick();
        // The right side shows the drinks' sub-categories; the community page (type 3) lists service goods.
        View juices = waitForText(cate.getView().findViewById(R.id.rv_category_right), R.id.right_item_text, "果汁茶饮");
        assertTrue(texts(cate.getView().findViewById(R.id.rv_category_right), R.id.right_item_text).contains("饮用水"));
        row(juices).findViewById(R.id.ly_item).performClick();

        ServiceSearchFragment result = FromStart.shown(ServiceSearchFragment.class);
        waitForText(result.getView(), R.id.tv_recommend_goods_description, "苹果汁 1L");
        assertEquals(List.of("苹果汁 1L"), texts(result.getView().findViewById(R.id.rv_goods_list), R.id.tv_recommend_goods_description));
    }

    /** Job 7: the home search bar -> search page -> results list the seeded goods whose name holds the word. */
    @Test
    public void searchFromHomeBarFindsGoodsWhoseNameHoldsTheWord() {
        FromStart.mainPage(null);
        NewPlatformSearchResultFragment result = searchFromHome("苹果");

        // Mall goods (operate type 1) and service goods (type 3) whose name holds 苹果, each in its section (the shops
        // section may show its shops' goods as well).
        goodsShown(result, "红富士苹果 5斤装", "苹果汁 1L");
        assertTrue(FromStart.server.calls().contains("GET search/rest/searchList"));
    }

    /** Job 7: a goods section's sort tab opens the full results with that sort, again after coming back. */
    @Test
    public void aSectionsSortTabOpensItsFullResultsAgainAfterComingBack() {
        FromStart.mainPage(null);
        NewPlatformSearchResultFragment result = searchFromHome("苹果");
        // the sections of service goods (团购优惠) and of mall goods (全国配送)
        for (String title : List.of("团购优惠", "全国配送")) {
            for (int time = 0; time < 2; time++) {
                View section = section(result, title);
                waitForText(section.findViewById(R.id.rv_classification), R.id.tv_cate_name, "价格最低").performClick();
                FromStart.shown(SearchAllGoodsResultFragment.class);
                FromStart.activity.onBackPressed();
                Backend.waitFor(() -> FromStart.activity.getTopFragment() == result);
            }
        }
    }

    /** Job 7: the price range chosen in a goods section's filter drawer narrows the full results it opens. */
    @Test
    public void aGoodsSectionsDrawerNarrowsTheFullResultsItOpens() {
        FromStart.mainPage(null);
        NewPlatformSearchResultFragment result = searchFromHome("0");
        assertEquals(List.of("盐焗腰果 500g"), filteredResults(result, "全国配送", "40", "50"));
        assertEquals(List.of("每日坚果 25g×30袋"), filteredResults(result, "跨境好物", "50", "100"));
        ((TextView) result.getView().findViewById(R.id.et_keyword)).setText("1");
        result.getView().findViewById(R.id.tv_search).performClick();
        goodsShown(result, "苹果汁 1L");
        assertEquals(List.of("苏打水 350ml×12瓶"), filteredResults(result, "团购优惠", "20", "50"));
    }

    /** Job 7: the shops a search finds still show, in its shop section and full shop results, without their promotion tags and coupons. */
    @Test
    public void shopsStillShowWhenTheirTagsAndCouponsCannotBeLoaded() {
        FromStart.mainPage(null);
        FromStart.server.takeDown("api/promotion/queryStorePromotionTagsMap");
        FromStart.server.takeDown("api/promotion/coupon/couponThemeListMap");
        NewPlatformSearchResultFragment result = searchFromHome("联盛");
        RecyclerView sections = result.getView().findViewById(R.id.rv_container);
        Backend.waitFor(() -> FromStart.rows(FromStart.row(sections, 0), R.id.rv_goods_list) == 2);
        FromStart.row(sections, 0).findViewById(R.id.ly_more).performClick();
        SearchAllHomeResultFragment shops = FromStart.shown(SearchAllHomeResultFragment.class);
        Backend.waitFor(() -> FromStart.rows(shops.getView(), R.id.rv_goods_list) == 2);
    }

    /** Job 7: a later page of the full shop or goods results that fails can be asked for again. */
    @Test
    public void aFailedLaterPageOfTheFullResultsCanBeAskedForAgain() throws Exception {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (int i = 1; i <= 11; i++) { // 13 shops and 11 mall goods named 联盛
            JsonObject store = seed.getAsJsonArray("stores").get(1).getAsJsonObject().deepCopy();
            store.addProperty("storeId", 2100 + i);
            store.addProperty("storeName", "联盛便利(" + i + "号店)");
            seed.getAsJsonArray("stores").add(store);
            JsonObject goods = seed.getAsJsonArray("goods").get(7).getAsJsonObject().deepCopy();
            goods.addProperty("mpId", 100100 + i);
            goods.addProperty("name", "联盛饼干 " + i);
            seed.getAsJsonArray("goods").add(goods);
        }
        FromStart.mainPage(null, seed.toString());
        NewPlatformSearchResultFragment result = searchFromHome("联盛");
        FromStart.row(result.getView().findViewById(R.id.rv_container), 0).findViewById(R.id.ly_more).performClick();
        SearchAllHomeResultFragment shops = FromStart.shown(SearchAllHomeResultFragment.class);
        Backend.waitFor(() -> FromStart.rows(shops.getView(), R.id.rv_goods_list) == 10);
        FromStart.server.takeDown("search/rest/searchShopList");
        View failed = failedNextPage(shops.getView().findViewById(R.id.rv_goods_list));
        FromStart.server.bringUp("search/rest/searchShopList");
        failed.performClick();
        Backend.waitFor(() -> FromStart.rows(shops.getView(), R.id.rv_goods_list) == 13);

        FromStart.activity.onBackPressed();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() == result);
        section(result, "全国配送").findViewById(R.id.ly_more).performClick();
        SearchAllGoodsResultFragment goods = FromStart.shown(SearchAllGoodsResultFragment.class);
        Backend.waitFor(() -> FromStart.rows(goods.getView(), R.id.rv_goods_list) == 10);
        RecyclerView goodsList = goods.getView().findViewById(R.id.rv_goods_list);
        FromStart.server.takeDown("search/rest/searchList"); // first the search of the page fails
        failed = failedNextPage(goodsList);
        FromStart.server.bringUp("search/rest/searchList");
        FromStart.server.takeDown("api/realTime/getPriceStockList"); // then the prices of the page
        long prices = count("GET api/realTime/getPriceStockList");
        failed.performClick();
        Backend.waitFor(() -> count("GET api/realTime/getPriceStockList") > prices && !((BaseQuickAdapter<?, ?>) goodsList.getAdapter()).isLoading());
        FromStart.server.bringUp("api/realTime/getPriceStockList");
        failedNextPage(goodsList).performClick();
        Backend.waitFor(() -> FromStart.rows(goods.getView(), R.id.rv_goods_list) == 11);
    }

    /** Job 8: a search result's detail page: spec choice and add to cart, favourite, share poster. */
    @Test
    public void goodsDetailFromASearchResultAddsTheChosenSpecToTheCartFavouritesAndShares() {
        FromStart.mainPage("10001");
        NewPlatformSearchResultFragment result = searchFromHome("香梨");
        goodsShown(result, "库尔勒香梨 3斤装");
        long prices = count("GET api/realTime/getPriceStockList");
        row(findText(result.getView(), R.id.tv_recommend_goods_description, "库尔勒香梨 3斤装")).findViewById(R.id.rl_top_view).performClick();

        GoodsDetailFragment detail = FromStart.shown(GoodsDetailFragment.class);
        // The spec row shows once the series (香梨 / 苹果 / 脐橙) and the cart are loaded.
        Backend.waitFor(() -> detail.getView().findViewById(R.id.ll_container) != null
                && ((ViewGroup) detail.getView().findViewById(R.id.ll_container)).getChildCount() > 2
                && ((ViewGroup) detail.getView().findViewById(R.id.ll_container)).getChildAt(2)
                .findViewById(R.id.rl_root).getVisibility() == View.VISIBLE
                && count("GET api/realTime/getPriceStockList") >= prices + 3); // its price (twice) and the specs' prices
        View banner = ((ViewGroup) detail.getView().findViewById(R.id.ll_container)).getChildAt(0); // pages the goods' one picture
        Backend.waitFor(() -> "1/1".contentEquals(((TextView) banner.findViewById(R.id.tv_indicator)).getText()));
        detail.getView().findViewById(R.id.fl_bottom).findViewById(R.id.tv_add).performClick();
        View spec = popup().getContentView();
        waitForText(spec, R.id.tv_name, "脐橙").performClick();
        assertEquals("脐橙", ((TextView) spec.findViewById(R.id.tv_select)).getText().toString());
        ((ViewGroup) spec.findViewById(R.id.ly_buy_widget)).getChildAt(2).performClick(); // "+": 2
        spec.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> Integer.valueOf(2).equals(FromStart.server.data().cartOf("10001").get(100003L)));

        View title = ((ViewGroup) detail.getView().findViewById(R.id.ll_container)).getChildAt(1);
        title.findViewById(R.id.ll_fav).performClick();
        Backend.waitFor(() -> "已收藏".equals(((TextView) title.findViewById(R.id.tv_fav)).getText().toString()));
        assertTrue(FromStart.server.calls().contains("POST ouser-web/api/favorite/add.do"));

        // Share: the sheet opens once the poster (share code of the stand-in) is made; it shows the poster.
        Backend.waitFor(() -> FromStart.server.calls().contains("POST api/sharePosters/findYjgShareCode"));
        Backend.waitFor(() -> { // the page ignores the tap until the poster is decoded
            detail.getView().findViewById(R.id.rl_title).findViewById(R.id.iv_share).performClick();
            return popup().getContentView().findViewById(R.id.ly_generator_playbill) != null;
        });
        assertTrue(FromStart.server.calls().contains("GET api/share/shareInfo"));
        popup().getContentView().findViewById(R.id.ly_generator_playbill).performClick();
        Backend.waitFor(() -> popup().getContentView().findViewById(R.id.iv_playbill_image) != null);
        ImageView poster = popup().getContentView().findViewById(R.id.iv_playbill_image);
        assertNotNull(((BitmapDrawable) poster.getDrawable()).getBitmap());
    }

    // ---- the path ----

    /** Taps the home page's search bar, types the word and taps search. */
    private static NewPlatformSearchResultFragment searchFromHome(String word) {
        PlatformHomeFragment home = FromStart.shown(PlatformHomeFragment.class);
        home.getView().findViewById(R.id.ly_search).performClick();
        PlatformSearchFragment search = FromStart.shown(PlatformSearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.et_keyword)).setText(word);
        search.getView().findViewById(R.id.tv_search).performClick();
        NewPlatformSearchResultFragment result = FromStart.shown(NewPlatformSearchResultFragment.class);
        Backend.waitFor(() -> FromStart.rows(result.getView(), R.id.rv_container) == 5);
        return result;
    }

    /** Types the price range in the section's filter drawer and confirms; the names of the full results it opens. */
    private static List<String> filteredResults(NewPlatformSearchResultFragment result, String title, String min, String max) {
        section(result, title).findViewById(R.id.sort_screen).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Backend.waitFor(() -> FromStart.shownView(drawer, R.id.edit_min) != null);
        ((EditText) FromStart.shownView(drawer, R.id.edit_min)).setText(min);
        ((EditText) FromStart.shownView(drawer, R.id.edit_max)).setText(max);
        drawer.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof SearchAllGoodsResultFragment);
        SearchAllGoodsResultFragment page = (SearchAllGoodsResultFragment) FromStart.activity.getTopFragment();
        Backend.waitFor(() -> page.getView() != null && FromStart.rows(page.getView(), R.id.rv_goods_list) > 0);
        List<String> names = new ArrayList<>();
        for (Object goods : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.rv_goods_list)).getAdapter()).getData()) {
            names.add(((GoodsSearchBean.ProductList) goods).getName());
        }
        FromStart.activity.onBackPressed();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() == result);
        return names;
    }

    /** Scrolls to the end of the list; the load-more row, once it shows that the next page failed. */
    private static View failedNextPage(RecyclerView list) {
        Backend.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.scrollBy(0, list.getHeight());
            return findText(list, 0, LOAD_FAILED) != null;
        });
        return findText(list, 0, LOAD_FAILED);
    }

    /** Scrolls the result sections until every named goods is shown; returns the goods names on the list. */
    private static List<String> goodsShown(NewPlatformSearchResultFragment result, String... names) {
        RecyclerView sections = result.getView().findViewById(R.id.rv_container);
        List<String> seen = new ArrayList<>();
        Backend.waitFor(() -> {
            for (int i = 0; i < 5; i++) {
                sections.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                for (String t : texts(sections, R.id.tv_recommend_goods_description)) {
                    if (!seen.contains(t)) {
                        seen.add(t);
                    }
                }
            }
            return seen.containsAll(List.of(names));
        });
        return seen;
    }

    /** The result section (row of the sections list) with that title, scrolled to. */
    private static View section(NewPlatformSearchResultFragment result, String title) {
        RecyclerView sections = result.getView().findViewById(R.id.rv_container);
        View[] found = new View[1];
        Backend.waitFor(() -> {
            for (int i = 0; i < 5 && found[0] == null; i++) {
                sections.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                found[0] = findText(sections, R.id.tv_type_search, title);
            }
            return found[0] != null;
        });
        View v = found[0];
        while (v.getParent() != sections) {
            v = (View) v.getParent();
        }
        return v;
    }

    // ---- views ----

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static long count(String call) {
        return new ArrayList<>(FromStart.server.calls()).stream().filter(call::equals).count();
    }

    private static View waitForText(View root, int id, String text) {
        Backend.waitFor(() -> findText(root, id, text) != null);
        return findText(root, id, text);
    }

    /** The shown TextView of that id (0: any) with that text, anywhere under root. */
    private static TextView findText(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of the shown TextViews with that id under root, in tree order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    private static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T ancestor(View view, int id) {
        View v = view;
        while (v != null && v.getId() != id) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no ancestor with that id");
        }
        return (T) v;
    }
}
