/*
 * Checks the after-sales records list against a BackendServer that keeps orders and their returns:
 * a return applied for on SO20002 is sent back with a waybill and then offers a trace, or is
 * cancelled, which frees its goods. setUp starts the backend, logs in user 10001 and builds the
 * Host activity; each test first creates the return through applyForReturn with the app's Retrofit
 * service, then loads AfterSalesListFragment and works through its row. order and onlyReturn read
 * the server's stored JSON to check each outcome, while count, row and latestPopup read what the
 * screens show.
 */
package com.obvario.ecstore.order.aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.aftersales.fragment.AfterSalesListFragment;
import com.obvario.ecstore.popup.LogisticsFillPopup;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** After-sales: the record's waybill and cancel, kept by the stand-in (applying from an order: jobs.OrderJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    /**
     * Its data holds the orders, with the returns attached to them, that the assertions inspect.
     */
    private BackendServer server;
    private Host host;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        // The login is cleared and then set, so each test runs as user 10001 whatever an earlier
        // test left behind.
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * Finds a stored order by orderCode; an unknown code throws AssertionError naming it instead
     * of returning null.
     */
    private JsonObject order(String code) {
        for (JsonObject o : server.data().orders()) {
            if (code.equals(o.get("orderCode").getAsString())) return o;
        }
        throw new AssertionError("no order " + code);
    }

    private JsonObject onlyReturn(String code) {
        // Yields the order's one return, or null when it has none or more than one.
        JsonObject o = order(code);
        return o.has("returns") && o.getAsJsonArray("returns").size() == 1
                ? o.getAsJsonArray("returns").get(0).getAsJsonObject() : null;
    }

    /** The number of rows of data a list shows. */
    private static int count(View root, int listId) {
        RecyclerView rv = root.findViewById(listId);
        // Gives -1 while the list or its adapter is missing, which no real row count equals, so a
        // poll keeps waiting instead of reading 0 as loaded.
        return rv == null || rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static View row(View root, int listId, int position) {
        RecyclerView rv = root.findViewById(listId);
        // Scrolls first because a RecyclerView only has holders for laid-out rows; the wait covers
        // the layout pass that creates the holder.
        rv.scrollToPosition(position);
        Backend.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theWaybillFormSendsTheParcelBackAndTheRecordThenOffersItsTrace() {
        // The return is made through the API first, so the list opens with exactly one record.
        String returnCode = applyForReturn("SO20002");
        AfterSalesListFragment list = new AfterSalesListFragment();
        host.loadRootFragment(R.id.ly_container, list);
        Backend.waitFor(() -> list.getView() != null && count(list.getView(), R.id.rv_order_list) == 1);
        View record = row(list.getView(), R.id.rv_order_list, 0);
        // A record still waiting for its parcel shows the waybill and cancel buttons but not the
        // trace button.
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_delivery).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_apply_cancel).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.btn_logistics_track).getVisibility());

        record.findViewById(R.id.btn_delivery).performClick();
        // The delivery button starts an activity, so the intent is taken from the host's started
        // activities and the form is built from it directly.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LogisticsFillPopup.class.getName(), started.getComponent().getClassName());
        LogisticsFillPopup form = Robolectric.buildActivity(LogisticsFillPopup.class, started).setup().get();
        View submit = form.findViewById(R.id.submit);
        form.findViewById(R.id.select_wuliu).performClick();
        View formRoot = form.getWindow().getDecorView();
        // Five carriers must be listed before the first one is picked.
        Backend.waitFor(() -> count(formRoot, R.id.rv_express_list) == 5);
        row(formRoot, R.id.rv_express_list, 0).findViewById(R.id.ly_item).performClick();
        assertEquals("顺丰速运", ((TextView) form.findViewById(R.id.select_wuliu)).getText().toString());
        // With a carrier chosen but no waybill number typed, submit stays disabled.
        assertFalse(submit.isEnabled());
        ((EditText) form.findViewById(R.id.input_danhao)).setText("SF2000300040005");
        submit.performClick();
        // The form finishing marks the submit as answered; only then is the stored return read.
        Backend.waitFor(form::isFinishing);
        JsonObject ret = onlyReturn("SO20002");
        assertEquals(returnCode, ret.get("returnCode").getAsString());
        // The server must have stored returnStatus 4 together with the typed courier number.
        assertEquals(4, ret.get("returnStatus").getAsInt());
        assertEquals("SF2000300040005", ret.get("courierNumber").getAsString());

        // the record now offers the parcel's trace
        AfterSalesListFragment again = new AfterSalesListFragment();
        // host.start pushes a new list fragment, so the record is fetched again after the change.
        host.start(again);
        Backend.waitFor(() -> again.getView() != null && count(again.getView(), R.id.rv_order_list) == 1);
        View sent = row(again.getView(), R.id.rv_order_list, 0);
        assertEquals(View.GONE, sent.findViewById(R.id.btn_delivery).getVisibility());
        sent.findViewById(R.id.btn_logistics_track).performClick();
        // The trace popup is taken as the latest popup window; its trace list must show two rows.
        Backend.waitFor(() -> latestPopup() != null
                && ((RecyclerView) latestPopup().getContentView()
                .findViewById(R.id.rv_logistics_track)).getChildCount() == 2);
    }

    @Test
    public void cancellingAnApplicationEndsItAndGivesBackItsGoods() {
        applyForReturn("SO20002");
        AfterSalesListFragment list = new AfterSalesListFragment();
        host.loadRootFragment(R.id.ly_container, list);
        Backend.waitFor(() -> list.getView() != null && count(list.getView(), R.id.rv_order_list) == 1);
        row(list.getView(), R.id.rv_order_list, 0).findViewById(R.id.btn_apply_cancel).performClick();
        // Waits until the confirmation popup is showing, not only created.
        Backend.waitFor(() -> latestPopup() != null
                && latestPopup().isShowing());
        PopupWindow prompt = latestPopup();
        prompt.getContentView().findViewById(R.id.btn_confirm).performClick();
        // The cancel has taken effect once the stored return's status reaches 6; the order then
        // carries no returnCode.
        Backend.waitFor(() -> onlyReturn("SO20002").get("returnStatus").getAsInt() == 6);
        assertFalse(order("SO20002").has("returnCode"));
        // the goods can be asked for again
        assertEquals(1, RetrofitClient.getInstance().getNewApiService().getOrderDetailByCodeForReturn("SO20002")
                .blockingFirst().getData().getOrders().get(0).getItems().get(0).getAvailableReturnProductItemNum());
    }

    /** Asks the stand-in, as ApplyAfterSaleFragment does, to take back one piece of the order's first goods. */
    private static String applyForReturn(String orderCode) {
        // Blocks on the return-detail request to get the first item's soItemId, which the
        // application needs.
        long soItemId = RetrofitClient.getInstance().getNewApiService().getOrderDetailByCodeForReturn(orderCode)
                .blockingFirst().getData().getOrders().get(0).getItems().get(0).getSoItemId();
        Map<String, Object> item = new HashMap<>();
        item.put("soItemId", soItemId);
        item.put("returnProductItemNum", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        // Type 3 and reason "1" are sent as they are, with one piece of the item.
        params.put("type", 3);
        params.put("returnReason", "1");
        params.put("itemList", List.of(item));
        // Blocks on addReturn and takes the first entry of its data as the return code, which the
        // waybill test compares with the stored return.
        return RetrofitClient.getInstance().getNewApiService().addReturn(params).blockingFirst().getData().get(0);
    }

    /** The popup window shown last. */
    private static PopupWindow latestPopup() {
        // Whichever popup window was shown last through the application, or null if none has been
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
