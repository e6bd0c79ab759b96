/*
 * Drives the app from its start through the user centre's order screens and checks both what the
 * screens show and what the test server's order data holds afterwards. Each test logs in user
 * 10001 with FromStart.mainPage, opens the Mine tab and taps a shortcut, which shows
 * OrderFragment. ordersFromUserCentre then picks the child OrderListFragment whose EXTRA_TYPE
 * argument equals the wanted status and returns it once it lists at least one order. Rows are
 * found by order code in adapter order, and order() reads the server's JSON for a code. Every step
 * that depends on a reply or a layout pass waits through Backend.waitFor before it reads or
 * clicks.
 */
package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.aftersales.fragment.AfterSalesDetailFragment;
import com.obvario.ecstore.order.aftersales.fragment.AfterSalesListFragment;
import com.obvario.ecstore.order.aftersales.fragment.ApplyAfterSaleFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.map.DistributionFragment;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.order.myorder.fragment.OrderListFragment;
import com.obvario.ecstore.order.platform.fragment.PlatformOrderDetailFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-15 from the app's start: the user centre's order shortcuts, an order's buttons, after-sales, reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void tearDown() {
        FromStart.close();
    }

    /** Job 12: 待收货 -> the shipped order's row -> its detail -> 确认收货 makes it done on the server. */
    @Test
    public void aShippedOrderOpenedFromTheUserCentreIsConfirmedAsReceived() {
        // The status "1060" selects the 待收货 page among OrderFragment's children; the helper
        // returns only after that page lists a code.
        OrderListFragment shipped = ordersFromUserCentre(R.id.ly_pre_distribution, "1060");
        // Both the set of shipped orders and their order in the adapter are checked.
        assertEquals(List.of("SO20002", "SO20004"), codes(shipped));

        RecyclerView goods = row(shipped, "SO20002").findViewById(R.id.rv_order_list_item);
        // The order row holds its own goods RecyclerView, whose holders exist only after a layout
        // pass, so the click waits for position 0 to be bound.
        Backend.waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlatformOrderDetailFragment detail = FromStart.shown(PlatformOrderDetailFragment.class);
        // The detail's contents are read only after ll_all is visible; reading tv_order_code
        // earlier could see the layout's own text.
        Backend.waitFor(() -> detail.getView().findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        assertEquals("SO20002", ((TextView) detail.getView().findViewById(R.id.tv_order_code)).getText().toString());

        detail.getView().findViewById(R.id.btn_confirm_order).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        // tv_right is the confirming side of the popup; only after it is clicked does the server
        // order move to status 1999.
        latestPopup().getContentView().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> order("SO20002").get("orderStatus").getAsInt() == 1999);
        assertTrue(FromStart.server.calls().contains("POST oms-api/order/so/confirmReceived"));
        // The toast's text is read from its R.id.text view inside getView(), so the wait also
        // requires the toast to exist.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null && "确认收货成功".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString()));
    }

    /** Job 12: the shipped order's detail shows each goods row at the price paid (36), not the market price (42). */
    @Test
    public void theOrderDetailShowsTheSalePriceOfItsGoods() {
        OrderListFragment shipped = ordersFromUserCentre(R.id.ly_pre_distribution, "1060");
        RecyclerView goods = row(shipped, "SO20002").findViewById(R.id.rv_order_list_item);
        Backend.waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlatformOrderDetailFragment detail = FromStart.shown(PlatformOrderDetailFragment.class);
        Backend.waitFor(() -> detail.getView().findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        // itemView scrolls to goods row 0 and waits until its holder is bound before tv_price is
        // read.
        View item = itemView(detail.getView().findViewById(R.id.tv_goods_list), 0);
        assertEquals("￥36.0", ((TextView) item.findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Job 13: 待收货 -> a parcel's 物流追踪 shows its trace in LogisticsTracePopup; a store-delivered order's 配送信息
     * opens the rider map (the map is AMap's; it is not drawn here, the test reads the markers the app hands it).
     */
    @Test
    public void theLogisticsButtonShowsTheParcelTraceAndTheRiderMapGetsItsMarkers() {
        OrderListFragment shipped = ordersFromUserCentre(R.id.ly_pre_distribution, "1060");
        row(shipped, "SO20002").findViewById(R.id.btn_logistics_track).performClick();
        // The popup is filled after the trace reply arrives, so the wait keys on the express
        // number rather than on the popup merely existing.
        Backend.waitFor(() -> latestPopup() != null && "SF1000200020002".equals(text(latestPopup(), R.id.tv_express_no)));
        assertEquals("顺丰速运", text(latestPopup(), R.id.tv_express_company));
        RecyclerView messages = latestPopup().getContentView().findViewById(R.id.rv_logistics_track);
        // getChildCount counts the rows laid out, here the parcel's two trace messages.
        Backend.waitFor(() -> messages.getChildCount() == 2);
        assertEquals("快件已到达上海转运中心",
                ((TextView) messages.getChildAt(0).findViewById(R.id.tv_state_desc)).getText().toString());
        latestPopup().dismiss();

        // Only the store-delivered order SO20004 is expected to show the rider button, so its
        // visibility is checked before the click.
        View riderButton = row(shipped, "SO20004").findViewById(R.id.btn_delivery_check);
        assertEquals(View.VISIBLE, riderButton.getVisibility());
        riderButton.performClick();
        DistributionFragment map = FromStart.shown(DistributionFragment.class);
        Backend.waitFor(() -> "王师傅".equals(((TextView) map.getView().findViewById(R.id.tv_name)).getText().toString()));
        RecyclerView steps = map.getView().findViewById(R.id.rv_logistics_track);
        Backend.waitFor(() -> steps.getAdapter().getItemCount() == 3);
        // store, customer and the rider halfway between them
        List<Double> lats = new ArrayList<>();
        // The map is not drawn; the markers the app added are read back through
        // getMapScreenMarkers and only their latitudes are kept.
        for (Marker m : ((MapView) map.getView().findViewById(R.id.map_view)).getMap().getMapScreenMarkers()) {
            lats.add(m.getPosition().latitude);
        }
        // The rider's marker is expected at (31.2304 + 31.2310) / 2 = 31.2307. containsAll
        // compares Doubles with equals, so the expected midpoint is computed with the same double
        // arithmetic to match bit for bit.
        assertTrue(lats.toString(), lats.containsAll(List.of(31.2304, 31.2310, (31.2304 + 31.2310) / 2)));
    }

    /** Job 14: 全部订单 -> 申请售后 -> 退货退款 with a reason -> the stand-in holds the return -> listed under 售后. */
    @Test
    public void aReturnAppliedFromAnOrderIsListedInTheUserCentresAfterSales() {
        // The empty status string selects the 全部 page, whose EXTRA_TYPE is "".
        OrderListFragment all = ordersFromUserCentre(R.id.tv_check_orders, "");
        row(all, "SO20002").findViewById(R.id.btn_apply_after_sales).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.ly_return).performClick();

        ApplyAfterSaleFragment apply = FromStart.shown(ApplyAfterSaleFragment.class);
        // The form is touched only after both lists are filled: six reasons and one goods row.
        Backend.waitFor(() -> FromStart.rows(apply.getView(), R.id.rv_cause_list) == 6
                && ((RecyclerView) apply.getView().findViewById(R.id.rv_after_sale_goods)).getChildCount() == 1);
        CheckBox allGoods = apply.getView().findViewById(R.id.cb_all_choice);
        allGoods.setPressed(true);
        allGoods.performClick();
        View commit = apply.getView().findViewById(R.id.btn_commit);
        RadioButton refundOnly = apply.getView().findViewById(R.id.cb_refund);
        refundOnly.performClick(); // the form's 仅退款 stays chosen; 退货退款 again for this return
        assertTrue(refundOnly.isChecked());
        apply.getView().findViewById(R.id.cb_return).performClick();
        // With goods picked but no reason chosen, the commit button must still be disabled.
        assertFalse(commit.isEnabled()); // the goods are picked, but there is no reason yet
        // Picking the reason at position 1 is what makes the stored returnReason read "2" below.
        itemView(apply.getView().findViewById(R.id.rv_cause_list), 1).findViewById(R.id.ly_item).performClick();
        commit.performClick();
        FromStart.shown(AfterSalesDetailFragment.class);
        // The server keeps the new return on the order itself; the first entry of its returns
        // array is the one just committed.
        JsonObject ret = order("SO20002").getAsJsonArray("returns").get(0).getAsJsonObject();
        assertEquals(3, ret.get("type").getAsInt());
        assertEquals("2", ret.get("returnReason").getAsString());
        assertEquals(1, ret.getAsJsonArray("items").get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals(2, ret.get("returnStatus").getAsInt()); // a return is agreed at once and waits for the parcel

        // back to the main page (the order list returns to the Mine tab), then 售后
        for (int k = 0; k < 5 && !(FromStart.activity.getTopFragment() instanceof MainFragment); k++) {
            FromStart.activity.onBackPressed();
            Backend.waitFor(() -> true);
        }
        FromStart.shown(UserCenterFragment.class).getView().findViewById(R.id.ly_refund_after_sales).performClick();
        AfterSalesListFragment list = FromStart.shown(AfterSalesListFragment.class);
        // The return just made is the only after-sales row, and while it waits it offers a cancel
        // button.
        Backend.waitFor(() -> FromStart.rows(list.getView(), R.id.rv_order_list) == 1);
        assertEquals(View.VISIBLE, itemView(list.getView().findViewById(R.id.rv_order_list), 0)
                .findViewById(R.id.btn_apply_cancel).getVisibility());
    }

    /** Job 15: 全部订单 -> the finished order's 立即评价 -> CommentFragment -> submit; the stand-in holds the comment. */
    @Test
    public void aFinishedOrdersCommentButtonLeadsToACommentTheServerKeeps() {
        OrderListFragment all = ordersFromUserCentre(R.id.tv_check_orders, "");
        row(all, "SO20003").findViewById(R.id.btn_immediately_rate).performClick();
        CommentFragment comment = FromStart.shown(CommentFragment.class);
        RecyclerView goods = comment.getView().findViewById(R.id.rv_comment);
        Backend.waitFor(() -> goods.getChildCount() == 1);
        ((EditText) goods.getChildAt(0).findViewById(R.id.content)).setText("新鲜好吃");
        // This click sends the comment; no rating is set by the test.
        comment.getView().findViewById(R.id.password_login).performClick();

        // The wait ends only once the server's first item of SO20003 carries a comment object.
        Backend.waitFor(() -> order("SO20003").getAsJsonArray("items").get(0).getAsJsonObject().has("comment"));
        JsonObject kept = order("SO20003").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("comment");
        assertEquals("新鲜好吃", kept.get("content").getAsString());
        // The rating the test never touched is stored as 5.
        assertEquals(5, kept.get("rate").getAsInt());
        // After the comment is kept, the app returns to the order list.
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof OrderFragment);
    }

    // ---- helpers ----

    /** Logs in 10001, taps the Mine tab and the shortcut; returns the list page of the given status once loaded. */
    private static OrderListFragment ordersFromUserCentre(int shortcutId, String status) {
        FromStart.mainPage("10001");
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        FromStart.shown(UserCenterFragment.class).getView().findViewById(shortcutId).performClick();
        OrderFragment orders = FromStart.shown(OrderFragment.class);
        // page() gives null until the child fragment has its view, and codes() gives an empty list
        // until the adapter has data; both count as not loaded yet.
        Backend.waitFor(() -> page(orders, status) != null && !codes(page(orders, status)).isEmpty());
        return page(orders, status);
    }

    /**
     * Matches a child of OrderFragment by its EXTRA_TYPE argument and skips children without a
     * view; returns null when none match.
     */
    private static OrderListFragment page(OrderFragment orders, String status) {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getView() != null
                    && status.equals(f.getArguments().getString(OrderFragment.EXTRA_TYPE))) {
                return (OrderListFragment) f;
            }
        }
        return null;
    }

    private static List<String> codes(OrderListFragment page) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = page.getView().findViewById(R.id.rv_order_list);
        // Without an adapter there is no data yet, so an empty list is returned rather than
        // failing on the cast.
        if (rv.getAdapter() == null) return out;
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((OrderListBean.Data) o).getOrderCode());
        }
        return out;
    }

    private static View row(OrderListFragment page, String orderCode) {
        // The row position is the code's index in the adapter's data, which is the order of
        // codes().
        return itemView(page.getView().findViewById(R.id.rv_order_list), codes(page).indexOf(orderCode));
    }

    private static View itemView(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolls first so the target row gets a holder, then waits for the layout pass that binds
        // it.
        Backend.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Tests call this again inside each wait, so every read goes back to the server's order list
     * for that code; a missing code fails the test at once.
     */
    private static JsonObject order(String code) {
        for (JsonObject o : FromStart.server.data().orders()) {
            if (code.equals(o.get("orderCode").getAsString())) return o;
        }
        throw new AssertionError("no order " + code);
    }

    /**
     * Reads a TextView of the popup's content view as a plain string.
     */
    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow of the application reports the latest popup window shown, or null
     * before any popup has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
