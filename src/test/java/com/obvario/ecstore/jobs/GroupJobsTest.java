package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.obvario.ecstore.R;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.group.bean.GroupGoodsListBean;
import com.obvario.ecstore.group.bean.GroupSearchListBean;
import com.obvario.ecstore.group.fragment.GroupHomeFragment;
import com.obvario.ecstore.group.fragment.GroupHomeSearchResultFragment;
import com.obvario.ecstore.group.fragment.GroupHomeSubFragment;
import com.obvario.ecstore.group.fragment.GroupSaleOrderFragment;
import com.obvario.ecstore.group.fragment.PeriodAllGoodsFragment;
import com.obvario.ecstore.group.fragment.PeriodAllSearchResultFragment;
import com.obvario.ecstore.group.fragment.ZiTiManagementFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.aftersales.fragment.ApplyRefundFragment;
import com.obvario.ecstore.platform.home.bean.NavigationBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.platform.usercenter.bean.GroupOrderBean;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.platform.usercenter.fragment.NormalOrderDetailFragment;
import com.obvario.ecstore.platform.usercenter.fragment.OrderChildFragment;
import com.obvario.ecstore.platform.usercenter.fragment.ZiTiOrderDetailFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.qrcode.widget.QRCodeInputView;
import com.obvario.ecstore.seckill.bean.SecondKillGoodsList;
import com.obvario.ecstore.seckill.bean.SecondKillTimeList;
import com.obvario.ecstore.seckill.fragment.SeckillFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 21-23 from the app's start: community group buying, the group leader's tools, seckill. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @After
    public void tearDown() {
        FromStart.close();
    }

    /** Job 21: the home channel's 社区团购 link (my-group.html) -> GroupFragment lists running and coming deals; a search finds a deal by its goods. */
    @Test
    public void theHomeChannelsGroupLinkListsTheRunningDealsAndASearchFindsADealByItsGoods() {
        RecyclerView rows = homeRows();
        View channel = homeRow(rows, 2);
        Backend.waitFor(() -> navGrid(channel) != null);
        RecyclerView grid = navGrid(channel);
        int link = -1;
        for (int i = 0; i < data(grid).size(); i++) {
            if ("社区团购".equals(((NavigationBean) data(grid).get(i)).getText())) link = i;
        }
        itemView(grid, link).findViewById(R.id.ly_item).performClick();

        FromStart.shown(GroupFragment.class);
        GroupHomeFragment group = FromStart.shown(GroupHomeFragment.class);
        ViewPager pages = group.getView().findViewById(R.id.vp_list);
        assertEquals(List.of("周末鲜果团", "零食坚果快递团"), deals(pages, 0));
        // 开团预告: the coming deal
        CommonTabLayout tabs = group.getView().findViewById(R.id.ly_tab_bar);
        View tab = tabs.getTitleView(1);
        while (tab.getParent().getParent() != tabs) tab = (View) tab.getParent();
        tab.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(List.of("下周饮品团"), deals(pages, 1));

        EditText keyword = group.getView().findViewById(R.id.et_keyword);
        keyword.setText("矿泉水");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GroupHomeSearchResultFragment found = FromStart.shown(GroupHomeSearchResultFragment.class);
        Backend.waitFor(() -> FromStart.rows(found.getView(), R.id.rv_container) > 0);
        List<Object> deals = data(found.getView().findViewById(R.id.rv_container));
        assertEquals(1, deals.size());
        assertEquals("下周饮品团", ((GroupSearchListBean) deals.get(0)).getTitle());
    }

    /** Job 21: on the group home, the return-to-top button brings the scrolled deal list back to its first deal. */
    @Test
    @Config(qualifiers = "h700dp") // a screen tall enough for the pager to show its deal list
    public void theGroupHomesReturnToTopButtonScrollsTheDealsBackToTheFirst() {
        GroupHomeFragment group = groupHome();
        ViewPager pages = group.getView().findViewById(R.id.vp_list);
        deals(pages, 0);
        RecyclerView list = dealList(pages);
        list.scrollToPosition(1);
        Backend.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 1);
        group.getView().findViewById(R.id.iv_return_top).performClick();
        Backend.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    /** Job 21: a search of a deal's goods whose pull-to-refresh fails (the connection drops) stops its spinner. */
    @Test
    public void aDealSearchWhoseRefreshFailsStopsItsSpinner() {
        PeriodAllSearchResultFragment found = dealSearch("苹果");
        Backend.waitFor(() -> FromStart.rows(found.getView(), R.id.rv_container) == 1);
        Backend.stop(); // the connection drops
        assertRefreshEnds(found);
    }

    /** Job 21: a search of a deal's goods whose pull-to-refresh cannot read the cart (the session has ended) stops its spinner. */
    @Test
    public void aDealSearchWhoseRefreshCannotReadTheCartStopsItsSpinner() {
        PeriodAllSearchResultFragment found = dealSearch("苹果");
        Backend.waitFor(() -> FromStart.rows(found.getView(), R.id.rv_container) == 1);
        FromStart.server.data().expireToken(AccountHelper.getInstance().getToken()); // the session ends
        assertRefreshEnds(found);
    }

    /** Job 21: a new search of a deal's goods that finds nothing empties the list of the search before. */
    @Test
    public void aDealSearchThatFindsNothingEmptiesTheList() {
        PeriodAllSearchResultFragment found = dealSearch("苹果");
        Backend.waitFor(() -> FromStart.rows(found.getView(), R.id.rv_container) == 1);
        EditText box = found.getView().findViewById(R.id.et_keyword_2);
        box.setText("矿泉水"); // not in this deal
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> FromStart.rows(found.getView(), R.id.rv_container) == 0);
    }

    /** Job 21: after a search of a deal's goods with the keyword cleared, a pull-to-refresh stops its spinner. */
    @Test
    public void aDealSearchWithTheKeywordClearedStopsItsRefresh() {
        PeriodAllSearchResultFragment found = dealSearch("苹果");
        Backend.waitFor(() -> FromStart.rows(found.getView(), R.id.rv_container) == 1);
        EditText box = found.getView().findViewById(R.id.et_keyword_2);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertRefreshEnds(found);
    }

    /**
     * Job 22: Mine -> the leader's 分销订单 lists the station's orders; 自提管理 -> scan -> the keyboard -> a typed
     * pick-up code opens the order, and 确认核销 hands the goods over (the order is done on the stand-in).
     */
    @Test
    public void theLeadersToolsListTheSalesOrdersAndATypedPickUpCodeIsHandedOver() {
        FromStart.mainPage("10001");
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        UserCenterFragment mine = FromStart.shown(UserCenterFragment.class);
        RecyclerView tools = mine.getView().findViewById(R.id.team_leader_tools_rv);
        Backend.waitFor(() -> FromStart.rows(mine.getView(), R.id.team_leader_tools_rv) == 7);
        tool(tools, "分销订单").performClick();
        GroupSaleOrderFragment sales = FromStart.shown(GroupSaleOrderFragment.class);
        Backend.waitFor(() -> firstTab(sales) != null && FromStart.rows(firstTab(sales).getView(), R.id.rc_order_list) == 3);
        OrderChildFragment all = firstTab(sales);
        List<String> codes = new ArrayList<>();
        for (Object o : data(all.getView().findViewById(R.id.rc_order_list))) codes.add(((GroupOrderBean.DataBean) o).getOrderCode());
        assertEquals(List.of("GB60001", "GB60002", "GB60003"), codes);

        FromStart.activity.onBackPressed();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof MainFragment);
        tool(tools, "自提管理").performClick();
        View ziti = FromStart.shown(ZiTiManagementFragment.class).getView();
        Backend.waitFor(() -> FromStart.drawn(ziti, R.id.rc_order_list) == FromStart.rows(ziti, R.id.rc_order_list)
                && FromStart.drawn(ziti, R.id.rc_order_list) > 0); // the pick-up orders are drawn
        ziti.findViewById(R.id.ll_scan_holder).performClick();
        FromStart.shown(QRCodeScanFragment.class);
        FromStart.activity.onBackPressed(); // the Back key leaves the scanner
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof ZiTiManagementFragment);
        ziti.findViewById(R.id.ll_scan_holder).performClick();
        QRCodeScanFragment scan = FromStart.shown(QRCodeScanFragment.class);
        scan.getView().findViewById(R.id.keyboard).performClick();
        QRCodeInputView input = scan.getView().findViewById(R.id.ly_input);
        input.getEditText().setText("860001");
        input.getConfirmTextView().performClick();

        ZiTiOrderDetailFragment detail = FromStart.shown(ZiTiOrderDetailFragment.class);
        // The confirm bar and the order's number come from the detail's reply, not from the layout.
        Backend.waitFor(() -> detail.getView().findViewById(R.id.fl_certain).getVisibility() == View.VISIBLE
                && "GB60001".contentEquals(((TextView) detail.getView().findViewById(R.id.tv_order_num)).getText()));
        assertEquals("GB60001", ((TextView) detail.getView().findViewById(R.id.tv_order_num)).getText().toString());
        detail.getView().findViewById(R.id.fl_certain).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> order("GB60001").get("orderStatus").getAsInt() == 1999);
        assertTrue(order("GB60001").get("verified").getAsBoolean());
        assertTrue(FromStart.server.calls().contains("POST oms-api/order/so/verifyOrder"));
    }

    /** Job 22: the leader's 分销订单 filtered to the order kind 快递团 lists only the express group's order. */
    @Test
    public void theLeadersSalesOrdersFilteredByOrderKindListOnlyThatKind() {
        GroupSaleOrderFragment sales = salesOrders();
        sales.getView().findViewById(R.id.iv_search).performClick();
        View filter = latestPopup().getContentView();
        filter.findViewById(R.id.tv_order_kind).performClick();
        filter.findViewById(R.id.tv_kind_express).performClick();
        filter.findViewById(R.id.tv_certain).performClick();
        Backend.waitFor(() -> FromStart.rows(firstTab(sales).getView(), R.id.rc_order_list) == 1);
        assertEquals("GB60002", ((GroupOrderBean.DataBean) data(firstTab(sales).getView().findViewById(R.id.rc_order_list)).get(0)).getOrderCode());
    }

    /** Job 22: the leader's shipped express order (GB60002) opened from 分销订单: its 确认收货, then its 删除订单, reach the server. */
    @Test
    public void theLeadersShippedExpressOrderIsConfirmedAndThenDeletedFromItsDetail() {
        GroupSaleOrderFragment sales = salesOrders();
        order("GB60002").addProperty("orderStatus", 1060); // the express group's order has shipped
        NormalOrderDetailFragment detail = expressOrderDetail(sales, R.id.btn_confirm_order);
        detail.getView().findViewById(R.id.btn_confirm_order).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> order("GB60002").get("orderStatus").getAsInt() == 1999);

        // the page shows the received order, which may now be deleted
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof NormalOrderDetailFragment && FromStart.activity.getTopFragment() != detail
                && ((NormalOrderDetailFragment) FromStart.activity.getTopFragment()).getView().findViewById(R.id.btn_delete_order).getVisibility() == View.VISIBLE
                && "GB60002".contentEquals(((TextView) ((NormalOrderDetailFragment) FromStart.activity.getTopFragment()).getView().findViewById(R.id.tv_order_code)).getText()));
        ((NormalOrderDetailFragment) FromStart.activity.getTopFragment()).getView().findViewById(R.id.btn_delete_order).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> order("GB60002").has("deleted") && FromStart.activity.getTopFragment() instanceof GroupSaleOrderFragment);
    }

    /** Job 22: the leader's paid express order (GB60002): its 联系客服 offers the store's phone, its 申请退款 opens the refund form. */
    @Test
    public void theLeadersPaidExpressOrderOffersTheStoresPhoneAndItsRefundForm() {
        NormalOrderDetailFragment detail = expressOrderDetail(salesOrders(), R.id.btn_apply_refund);
        detail.getView().findViewById(R.id.btn_contract_service).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        assertEquals("是否拨打 021-20010000", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_content)).getText().toString());
        latestPopup().getContentView().findViewById(R.id.btn_cancel).performClick();
        detail.getView().findViewById(R.id.btn_apply_refund).performClick();
        FromStart.shown(ApplyRefundFragment.class);
    }

    /** Job 23: the home page's seckill module -> 更多秒杀 -> SeckillFragment lists today's slots and the running one's goods. */
    @Test
    public void theHomeSeckillModuleLeadsToTheSlotsAndTheRunningSlotsGoods() {
        RecyclerView rows = homeRows();
        View module = homeRow(rows, 32);
        Backend.waitFor(() -> "更多秒杀>".equals(((TextView) module.findViewById(R.id.tv_section_more)).getText().toString()));
        module.findViewById(R.id.tv_section_more).performClick();

        SeckillFragment seckill = FromStart.shown(SeckillFragment.class);
        Backend.waitFor(() -> FromStart.rows(seckill.getView(), R.id.rv_time_list) == 2
                && FromStart.rows(seckill.getView(), R.id.rv_container) == 2);
        List<String> slots = new ArrayList<>();
        for (Object t : data(seckill.getView().findViewById(R.id.rv_time_list))) {
            slots.add(((SecondKillTimeList.TimesBean) t).getPromotionId() + ":" + ((SecondKillTimeList.TimesBean) t).getStatus());
        }
        assertEquals(List.of("7101:2", "7102:1"), slots);
        List<String> goods = new ArrayList<>();
        for (Object p : data(seckill.getView().findViewById(R.id.rv_container))) {
            SecondKillGoodsList.MerchantProductsBean g = (SecondKillGoodsList.MerchantProductsBean) p;
            goods.add(g.getName() + " " + g.getPromotionPrice() + " " + g.getSaleStock() + "/" + (int) g.getAllStock());
        }
        assertEquals(List.of("赣南脐橙 5斤装 19.9 32/50", "每日坚果 25g×30袋 59.0 5/20"), goods);

        // the coming slot shows its own goods
        RecyclerView times = seckill.getView().findViewById(R.id.rv_time_list);
        itemView(times, 1).performClick();
        Backend.waitFor(() -> FromStart.rows(seckill.getView(), R.id.rv_container) == 1);
        assertEquals("天然矿泉水 550ml×24瓶", ((SecondKillGoodsList.MerchantProductsBean)
                data(seckill.getView().findViewById(R.id.rv_container)).get(0)).getName());
    }

    // ---- helpers ----

    /** The home page's rows after the location fix (user 10001 logged in). */
    private static RecyclerView homeRows() {
        FromStart.mainPage("10001");
        PlatformHomeFragment home = FromStart.shown(PlatformHomeFragment.class);
        FromStart.locate();
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        Backend.waitFor(() -> rows.getAdapter() != null && !data(rows).isEmpty());
        return rows;
    }

    /** The row of the home module of that view type, once bound. */
    private static View homeRow(RecyclerView rows, int type) {
        int position = -1;
        List<Object> items = data(rows);
        for (int i = 0; i < items.size() && position < 0; i++) {
            if (((PlatformPageMultiItem) items.get(i)).getItemType() == type) position = i;
        }
        assertTrue("no home row of type " + type, position >= 0);
        return itemView(rows, position);
    }

    private static View itemView(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Backend.waitFor(() -> {
            if (rv.findViewHolderForAdapterPosition(position) == null) {
                // the placeholder layouts leave some lists too small for the row: lay the list out tall enough
                int w = Math.max(rv.getWidth(), 320);
                rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + 2000);
            }
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The clickable cell (ly_item) of a tool of the leader's grid. */
    private static View tool(RecyclerView tools, String title) {
        List<Object> items = data(tools);
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((ServiceNavItem) items.get(i)).getTitle())) return itemView(tools, i).findViewById(R.id.ly_item);
        }
        throw new AssertionError("no tool " + title);
    }

    /** The deals listed on a page of the group home's pager, once loaded. */
    private static List<String> deals(ViewPager pages, int page) {
        GroupHomeSubFragment sub = (GroupHomeSubFragment) ((QuickPagerAdapter) pages.getAdapter()).getItem(page);
        Backend.waitFor(() -> sub.getView() != null && FromStart.rows(sub.getView(), R.id.rv_container) > 0);
        List<String> titles = new ArrayList<>();
        for (Object g : data(sub.getView().findViewById(R.id.rv_container))) titles.add(((GroupGoodsListBean) g).getTitle());
        return titles;
    }

    /** The home channel's 社区团购 link (user 10001 logged in) -> the group home. */
    private static GroupHomeFragment groupHome() {
        View channel = homeRow(homeRows(), 2);
        Backend.waitFor(() -> navGrid(channel) != null);
        RecyclerView grid = navGrid(channel);
        for (int i = 0; i < data(grid).size(); i++) {
            if ("社区团购".equals(((NavigationBean) data(grid).get(i)).getText())) itemView(grid, i).findViewById(R.id.ly_item).performClick();
        }
        return FromStart.shown(GroupHomeFragment.class);
    }

    /** The deal list of the group home's first page (正在开团). */
    private static RecyclerView dealList(ViewPager pages) {
        return ((GroupHomeSubFragment) ((QuickPagerAdapter) pages.getAdapter()).getItem(0)).getView().findViewById(R.id.rv_container);
    }

    /** The group home -> its first running deal (周末鲜果团) -> a search of the deal's goods for the keyword. */
    private static PeriodAllSearchResultFragment dealSearch(String keyword) {
        ViewPager pages = groupHome().getView().findViewById(R.id.vp_list);
        deals(pages, 0);
        FromStart.row(dealList(pages), 0).findViewById(R.id.ly_item).performClick();
        EditText box = FromStart.shown(PeriodAllGoodsFragment.class).getView().findViewById(R.id.et_keyword);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return FromStart.shown(PeriodAllSearchResultFragment.class);
    }

    /** Pulls the search's list to refresh and waits until its spinner has stopped again. */
    private static void assertRefreshEnds(PeriodAllSearchResultFragment found) {
        FromStart.refreshEnds(found.getView().findViewById(R.id.ly_pull_refresh));
    }

    /** Mine -> the leader's 分销订单, once its 全部 page lists the station's three orders. */
    private static GroupSaleOrderFragment salesOrders() {
        FromStart.mainPage("10001");
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        UserCenterFragment mine = FromStart.shown(UserCenterFragment.class);
        Backend.waitFor(() -> FromStart.rows(mine.getView(), R.id.team_leader_tools_rv) == 7);
        tool(mine.getView().findViewById(R.id.team_leader_tools_rv), "分销订单").performClick();
        GroupSaleOrderFragment sales = FromStart.shown(GroupSaleOrderFragment.class);
        Backend.waitFor(() -> firstTab(sales) != null && FromStart.rows(firstTab(sales).getView(), R.id.rc_order_list) == 3);
        return sales;
    }

    /** The 全部 page's express order GB60002 -> its detail, once loaded with the button of that id shown. */
    private static NormalOrderDetailFragment expressOrderDetail(GroupSaleOrderFragment sales, int button) {
        FromStart.row(firstTab(sales).getView().findViewById(R.id.rc_order_list), 1).findViewById(R.id.card_root).performClick();
        NormalOrderDetailFragment detail = FromStart.shown(NormalOrderDetailFragment.class);
        Backend.waitFor(() -> "GB60002".contentEquals(((TextView) detail.getView().findViewById(R.id.tv_order_code)).getText())
                && detail.getView().findViewById(button).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The 全部 page of the leader's sales orders, once it has its view. */
    private static OrderChildFragment firstTab(GroupSaleOrderFragment sales) {
        for (androidx.fragment.app.Fragment f : sales.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderChildFragment && f.getView() != null && f.getArguments().getInt("pos") == 0) {
                return (OrderChildFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> data(RecyclerView rv) {
        return (List<Object>) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The channel module's grid of links (inside its banner page), once it holds its links. */
    private static RecyclerView navGrid(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter
                && !data((RecyclerView) root).isEmpty() && data((RecyclerView) root).get(0) instanceof NavigationBean) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = navGrid(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JsonObject order(String code) {
        for (JsonObject o : FromStart.server.data().orders()) {
            if (code.equals(o.get("orderCode").getAsString())) return o;
        }
        throw new AssertionError("no order " + code);
    }
}
