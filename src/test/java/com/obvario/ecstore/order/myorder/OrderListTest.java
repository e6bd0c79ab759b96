/*
 * Drives the order list screen of OrderFragment against the BackendServer that Backend starts,
 * logged in as user 10001 with a token the server issues. open hosts the fragment in a Host
 * activity and must run before the helpers. tab switches the ViewPager and finds that tab's
 * OrderListFragment, codes reads the order codes from its adapter, and button scrolls a row into
 * view and returns one of its buttons. Each test then compares what the tabs show with the order
 * records in server.data(), and waits go through Backend.waitFor with a condition.
 */
package com.obvario.ecstore.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.order.myorder.fragment.OrderListFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** My orders: the status tabs list the stand-in's orders, and the row buttons change them there. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** The status each tab of OrderFragment asks for. */
    private static final String[] STATUS = {"", "1010", "1060", "1050", "1999"};

    private BackendServer server;
    private OrderFragment orders;

    @Before
    public void setUp() {
        // Backend.start returns the server whose data and call log the tests read, and tearDown
        // stops it again.
        server = Backend.start();
        // The login is cleared before logging in, so a login left in the AccountHelper singleton
        // can't change whose orders come back.
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
    }

    @After
    public void tearDown() {
        // The login is cleared here too, so the next test class doesn't start logged in.
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * Sets the orders field that tab, codes and button all read, so each test calls this first.
     */
    private void open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        orders = OrderFragment.newInstance(OrderFragment.TYPE_ALL, false);
        host.loadRootFragment(R.id.ly_container, orders);
        // tab returns null until the pager's first page exists, so the wait covers both the
        // fragment view and that page.
        Backend.waitFor(() -> orders.getView() != null && tab(0) != null);
    }

    /** The list page of a tab; showing it loads it. */
    private OrderListFragment tab(int index) {
        ((ViewPager) orders.getView().findViewById(R.id.vp_order_list)).setCurrentItem(index, false);
        // A page is found by comparing its orderTradeType argument with STATUS[index], so the
        // lookup doesn't depend on the order of getFragments.
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && STATUS[index].equals(f.getArguments().getString("orderTradeType"))) {
                return (OrderListFragment) f;
            }
        }
        // This is reached when no page with that status exists yet.
        return null;
    }

    /**
     * Returns null while the page has no view, and codes turns that into an empty list.
     */
    private static RecyclerView list(OrderListFragment page) {
        return page.getView() == null ? null : page.getView().findViewById(R.id.rv_order_list);
    }

    /** The order codes a page shows. */
    private static List<String> codes(OrderListFragment page) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(page);
        // A list that is not built yet, or has no adapter, gives an empty list rather than null.
        if (rv == null || rv.getAdapter() == null) return out;
        // Each adapter item is cast to OrderListBean.Data, and the codes keep adapter order, which
        // the asserts compare exactly.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((OrderListBean.Data) o).getOrderCode());
        }
        return out;
    }

    private static View button(OrderListFragment page, String orderCode, int id) {
        RecyclerView rv = list(page);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. So the row
        // index is taken from the adapter data, scrolled to, and its holder awaited before the
        // button is looked up.
        int row = codes(page).indexOf(orderCode);
        rv.scrollToPosition(row);
        Backend.waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private void waitForCodes(int index, List<String> expected) {
        // equals on the whole list makes order and count both matter, and each check calls
        // tab(index), which keeps that tab selected.
        Backend.waitFor(() -> expected.equals(codes(tab(index))));
    }

    private static void confirmPrompt() {
        // The prompt is the latest popup Robolectric recorded, and it is awaited until it shows.
        // Its tv_right view is the button clicked to confirm.
        Backend.waitFor(() -> latestPopup() != null
                && latestPopup().isShowing());
        PopupWindow prompt = latestPopup();
        prompt.getContentView().findViewById(R.id.tv_right).performClick();
    }

    /**
     * Reads the server's own record, so asserts see what the app's request changed there. An
     * unknown code throws AssertionError and fails the test.
     */
    private JsonObject order(String code) {
        for (JsonObject o : server.data().orders()) {
            if (code.equals(o.get("orderCode").getAsString())) return o;
        }
        throw new AssertionError("no order " + code);
    }

    private int status(String code) {
        return order(code).get("orderStatus").getAsInt();
    }

    @Test
    public void eachTabListsItsStatusAndEachRowOffersWhatItsOrderAllows() {
        open();
        // The all tab lists the user's four orders in this order, and the waits at the end split
        // them over the status tabs: 1010 holds SO20001, 1060 holds SO20002 and SO20004, 1050
        // holds none, and 1999 holds SO20003.
        waitForCodes(0, List.of("SO20001", "SO20002", "SO20004", "SO20003"));
        OrderListFragment all = tab(0);
        // The buttons follow each order's tab: SO20001 (1010) offers pay and cancel but not
        // delete, SO20002 (1060) offers confirm and tracking, and SO20003 (1999) offers rate and
        // delete but not cancel.
        assertEquals(View.VISIBLE, button(all, "SO20001", R.id.btn_immediately_payment).getVisibility());
        assertEquals(View.VISIBLE, button(all, "SO20001", R.id.btn_cancel_order).getVisibility());
        assertEquals(View.GONE, button(all, "SO20001", R.id.btn_delete_order).getVisibility());
        assertEquals(View.VISIBLE, button(all, "SO20002", R.id.btn_confirm_order).getVisibility());
        assertEquals(View.VISIBLE, button(all, "SO20002", R.id.btn_logistics_track).getVisibility());
        assertEquals(View.VISIBLE, button(all, "SO20003", R.id.btn_immediately_rate).getVisibility());
        assertEquals(View.VISIBLE, button(all, "SO20003", R.id.btn_delete_order).getVisibility());
        assertEquals(View.GONE, button(all, "SO20003", R.id.btn_cancel_order).getVisibility());

        waitForCodes(1, List.of("SO20001"));
        waitForCodes(2, List.of("SO20002", "SO20004"));
        waitForCodes(3, List.of());
        waitForCodes(4, List.of("SO20003"));
    }

    @Test
    public void cancelConfirmAndDeleteChangeTheOrderOnTheServerAndTheTabsReload() {
        open();
        // Cancel goes through the confirm popup. The status is then checked on the server record,
        // and the tab must reload until the row is gone.
        waitForCodes(1, List.of("SO20001"));
        button(tab(1), "SO20001", R.id.btn_cancel_order).performClick();
        confirmPrompt();
        Backend.waitFor(() -> status("SO20001") == 9000);
        waitForCodes(1, List.of());

        // Tab 4 is shown before the confirmation, so it is one of the open tabs that must reload
        // and pick up SO20002.
        waitForCodes(4, List.of("SO20003"));
        waitForCodes(2, List.of("SO20002", "SO20004"));
        button(tab(2), "SO20002", R.id.btn_confirm_order).performClick();
        confirmPrompt();
        Backend.waitFor(() -> status("SO20002") == 1999);
        // the confirmation reloads every open tab: the finished tab now holds the order too
        waitForCodes(4, List.of("SO20002", "SO20003"));

        // After delete the server record still exists with a deleted field, so order() keeps
        // finding it while the tab stops listing it.
        button(tab(4), "SO20003", R.id.btn_delete_order).performClick();
        confirmPrompt();
        Backend.waitFor(() -> order("SO20003").has("deleted"));
        waitForCodes(4, List.of("SO20002"));
    }

    @Test
    public void anUnpaidOrderWhosePayTimeRanOutIsCancelledWithoutAsking() {
        // The added order is 1010 for user 10001 with a createTime of now minus 31 × 60,000 ms,
        // that is 31 minutes ago, so it shows in tab 1 after SO20001.
        server.data().orders().add(JsonParser.parseString("{\"orderCode\":\"SO20009\",\"userId\":\"10001\","
                + "\"orderStatus\":1010,\"storeId\":2001,\"createTime\":" + (System.currentTimeMillis() - 31 * 60_000L)
                + ",\"items\":[{\"mpId\":100002,\"num\":1}]}").getAsJsonObject());
        open();
        waitForCodes(1, List.of("SO20001", "SO20009"));
        // the countdown of a row runs while the row is on screen
        list(tab(1)).scrollToPosition(1);
        // Only the order made 31 minutes ago must change to 9000, with no prompt confirmed.
        // SO20001 stays 1010, and the server log must hold the cancel call.
        Backend.waitFor(() -> status("SO20009") == 9000);
        assertEquals(1010, status("SO20001"));
        waitForCodes(1, List.of("SO20001"));
        assertTrue(server.calls().contains("POST oms-api/so/cancel"));
    }

    /** The popup window shown last. */
    private static PopupWindow latestPopup() {
        // Robolectric's shadow of the application keeps the last popup created, even if it was
        // already dismissed, so callers also check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
