/*
 * Drives the shopping path from the cart tab through checkout to payment: goods are added as user
 * 10001, the cart's totals and rows are checked, the settle button leads to the mall or service
 * checkout, submitting creates an order, and the payment page offers its channels. Goods enter the
 * cart directly through RetrofitClient's API, while checks read both the screen and FromStart's
 * server record (cartOf, orders and the call log). The tall screen qualifier on the class lets
 * more rows of the cart and payment lists be laid out, so view holders at later positions can be
 * fetched. The readers at the end treat the row at position 0 of the cart list as the store's row
 * holding its settle button and total, and find cart lines by walking the view tree for their
 * names.
 */
package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.ApiService2;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.order.myorder.fragment.OrderListFragment;
import com.obvario.ecstore.order.platform.fragment.PlatformCheckoutFragment;
import com.obvario.ecstore.order.service.fragment.ServiceCheckoutFragment;
import com.obvario.ecstore.order.service.fragment.ServiceOrderDetailFragment;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.pay.dialog.PayPassDialog;
import com.obvario.ecstore.pay.fragment.PaymentFragment;
import com.obvario.ecstore.pay.fragment.PaymentResultFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9-11 from the start: the cart tab, its settle button to the mall checkout and order submit, and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CartCheckoutPayJobsTest {

    /**
     * The goods names as shown in the cart rows; row() finds a cart line by them.
     */
    private static final String APPLE = "红富士苹果 5斤装";
    private static final String ORANGE = "赣南脐橙 5斤装";

    @After
    public void tearDown() {
        // Closes FromStart so the next test starts from a fresh main page.
        FromStart.close();
    }

    @Test
    public void cartTabShowsTheAddedGoodsAndItsNumberCheckAndRemoveChangeTheTotals() {
        FromStart.mainPage("10001");
        // 100001 is the apple and 100003 the orange, as the checks below show.
        addToCart(100001);
        addToCart(100003);
        CartFragment cart = openCart();
        // One of each gives 65.80.
        Backend.waitFor(() -> row(cart, ORANGE) != null && total(cart).equals("65.80"));
        assertEquals("去结算 (2)", settleButton(cart).getText().toString());

        // "+" on the apple's number picker
        ((ViewGroup) row(cart, APPLE).findViewById(R.id.ly_buy_widget)).getChildAt(2).performClick();
        // With two apples the total is 95.70, so one apple costs 95.70 − 65.80 = 29.90 and one
        // orange 65.80 − 29.90 = 35.90.
        Backend.waitFor(() -> server().cartOf("10001").get(100001L) == 2 && total(cart).equals("95.70"));
        // The count on the button is pieces, not lines: two apples and one orange.
        assertEquals("去结算 (3)", settleButton(cart).getText().toString());

        // unchecking the orange leaves it out of the total
        row(cart, ORANGE).findViewById(R.id.cb_item_choice).performClick();
        // 95.70 − 35.90 = 59.80, the two apples alone.
        Backend.waitFor(() -> total(cart).equals("59.80"));
        // The cart summary from the server agrees with the screen.
        assertEquals(59.8, cartList().getSummary().getAmount(), 0.001);

        // the row's delete, confirmed in the prompt
        row(cart, ORANGE).findViewById(R.id.rl_delete).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        // tv_right confirms the deletion in the prompt.
        latestPopup().getContentView().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> row(cart, ORANGE) == null);
        // Map.of equality requires exactly one entry left: the apple with two pieces.
        assertEquals(Map.of(100001L, 2), server().cartOf("10001"));
        // Unchanged, because the orange was already left out of the total.
        assertEquals("59.80", total(cart));
    }

    @Test
    public void settlingTheCartSubmitsAnUnpaidOrderListedUnderToPay() {
        FromStart.mainPage("10001");
        addToCart(100003);
        // Two adds of the same goods give one line with two pieces.
        addToCart(100003);
        PaymentFragment pay = settleAndSubmit(openCart(), "71.8");
        // The payment page receives the new order's code in its fragment arguments.
        String code = pay.getArguments().getString(PaymentFragment.EXTRA_ORDER_CODE_INFO);
        // A new order is in status 1010, listed under "to pay".
        assertEquals(1010, order(code).get("orderStatus").getAsInt());
        assertEquals("10001", order(code).get("userId").getAsString());
        // Submitting the order empties the user's cart on the server.
        assertTrue(server().cartOf("10001").isEmpty());

        // leaving the payment page opens my orders on the "to pay" tab, which lists the new order
        pay.getView().findViewById(R.id.iv_goback).performClick();
        OrderFragment orders = FromStart.shown(OrderFragment.class);
        Backend.waitFor(() -> toPayCodes(orders).contains(code));
    }

    @Test
    public void aServiceOrderLeftUnpaidShowsTheNumberBoughtInItsDetail() {
        FromStart.mainPage("10001");
        // 100012 is sold by a service store, so it settles in the service checkout.
        addToCart(100012);
        addToCart(100012);
        CartFragment cart = openCart();
        Backend.waitFor(() -> settleButton(cart) != null && settleButton(cart).getText().toString().startsWith("去结算"));
        settleButton(cart).performClick(); // a service store's goods settle in the service checkout
        ServiceCheckoutFragment checkout = FromStart.shown(ServiceCheckoutFragment.class);
        // One store row in the service checkout.
        Backend.waitFor(() -> FromStart.rows(checkout.getView(), R.id.rv_shop_list) == 1);
        checkout.getView().findViewById(R.id.tv_commit).performClick();
        PaymentFragment pay = FromStart.shown(PaymentFragment.class);
        String code = pay.getArguments().getString(PaymentFragment.EXTRA_ORDER_CODE_INFO);
        pay.getView().findViewById(R.id.iv_goback).performClick();
        OrderFragment orders = FromStart.shown(OrderFragment.class);
        Backend.waitFor(() -> toPayCodes(orders).contains(code));

        // the order's goods row opens the service order's detail: 2 bought, none returned
        RecyclerView goods = FromStart.row(toPayList(orders), toPayCodes(orders).indexOf(code)).findViewById(R.id.rv_order_list_item);
        // The first goods row of the order opens its service order detail.
        FromStart.row(goods, 0).performClick();
        ServiceOrderDetailFragment detail = FromStart.shown(ServiceOrderDetailFragment.class);
        Backend.waitFor(() -> "x2".contentEquals(((TextView) detail.getView().findViewById(R.id.tv_consume_count)).getText()));
    }

    @Test
    public void backLeavesThePaymentPageOnceTheRechargePopupWasClosed() {
        FromStart.mainPage("10001");
        addToCart(100003);
        PaymentFragment pay = settleAndSubmit(openCart(), "41.9");
        // Waits for both channel lists to have the rows used below.
        Backend.waitFor(() -> channelRow(pay, R.id.rv_payment_channel_inner, 1) != null
                && channelRow(pay, R.id.rv_payment_channel_outer, 0) != null);

        // 电子购物卡's recharge link opens the recharge popup; the user closes it, then presses back
        channelRow(pay, R.id.rv_payment_channel_inner, 1).findViewById(R.id.ly_recharge_tips).performClick();
        Backend.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        // Dismisses the popup as the user closing it would.
        latestPopup().dismiss();
        Backend.waitFor(() -> !latestPopup().isShowing());
        FromStart.activity.onBackPressed();
        // Passes only if back left the payment page for my orders.
        FromStart.shown(OrderFragment.class);
    }

    @Test
    public void anECardBalanceThatCoversTheOrderPaysItAndShowsTheResultPage() {
        FromStart.mainPage("10001");
        // Set through the API before paying, so the pay dialog has a password to check.
        setPayPassword("123456");
        addToCart(100003);
        addToCart(100003);
        PaymentFragment pay = settleAndSubmit(openCart(), "71.8");
        String code = pay.getArguments().getString(PaymentFragment.EXTRA_ORDER_CODE_INFO);
        // The payment detail call must have run before the e-card row is used.
        Backend.waitFor(() -> called("POST ouser-web/third/internalPayment/getPaymentDetail")
                && channelRow(pay, R.id.rv_payment_channel_inner, 1) != null);

        // 电子购物卡 (balance 128.50), then the pay password
        channelRow(pay, R.id.rv_payment_channel_inner, 1).findViewById(R.id.cb_item_choice).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayPassDialog);
        Dialog pad = ShadowDialog.getLatestDialog();
        // Each digit is pressed on the dialog's keypad, found by its text.
        for (char c : "123456".toCharArray()) withText(((PayPassDialog) pad).getPayViewPass(), String.valueOf(c)).performClick();

        FromStart.shown(PaymentResultFragment.class);
        // Paying moves the order from 1010 to 1020.
        assertEquals(1020, order(code).get("orderStatus").getAsInt());
        // The order records the channel used.
        assertEquals("电子购物卡", order(code).get("paymentChannel").getAsString());
    }

    @Test
    public void aBankChannelHandsItsSdkTheStandInsRequestAndTheOrderStaysUnpaid() {
        FromStart.mainPage("10001");
        addToCart(100003);
        PaymentFragment pay = settleAndSubmit(openCart(), "41.9");
        String code = pay.getArguments().getString(PaymentFragment.EXTRA_ORDER_CODE_INFO);
        // The third outer channel must be bound before it is read.
        Backend.waitFor(() -> channelRow(pay, R.id.rv_payment_channel_outer, 2) != null);

        // the outside channels: WeChat, Alipay, then CMB (the one whose SDK has a stand-in here)
        View cmb = channelRow(pay, R.id.rv_payment_channel_outer, 2);
        assertEquals("招行支付", ((TextView) cmb.findViewById(R.id.tv_channel_name)).getText().toString());
        // Selects the channel, then the pay button starts the payment.
        cmb.findViewById(R.id.ly_item).performClick();
        pay.getView().findViewById(R.id.btn_payment).performClick();

        // the SDK opens its pay page with the request createPay answered for this order
        Backend.waitFor(() -> shadowOf(FromStart.activity).peekNextStartedActivityForResult() != null);
        // getNextStartedActivityForResult consumes the intent the peek above found.
        Intent bank = shadowOf(FromStart.activity).getNextStartedActivityForResult().intent;
        assertEquals("cmbapi.CMBPayActivity", bank.getComponent().getClassName());
        String request = bank.getStringExtra("cmbapi.REQUEST_DATA");
        // The amount is sent with two decimals, 41.90 for a checkout total of 41.9; the request
        // text is printed if the check fails.
        assertTrue(request, request.contains("\"orderNo\":\"" + code + "\"") && request.contains("\"amount\":\"41.90\""));
        // Handing off to the pay page changes nothing: the order stays unpaid and the payment is
        // not finished.
        assertEquals(1010, order(code).get("orderStatus").getAsInt());
        assertFalse(PaymentHelper.getInstance().isPaymentFinish());
    }

    // ---- steps ----

    private static server.Data server() {
        return FromStart.server.data();
    }

    private static boolean called(String call) {
        // Exact match against an entry of the call log, method then path.
        return FromStart.server.calls().contains(call);
    }

    /** One piece of a goods into the logged-in user's cart, as the goods pages call the cart API. */
    private static void addToCart(long mpId) {
        // One piece of the given goods, sent as the goods pages send it.
        Map<String, Object> map = new HashMap<>();
        map.put("mpId", mpId);
        map.put("num", 1);
        // blockingFirst waits until the server has answered, so the cart holds the goods before
        // the next step.
        RetrofitClient.getInstance().getNewApiService().addCart(map).blockingFirst();
    }

    private static CartListBean cartList() {
        // An empty parameter map asks for the whole cart of the logged-in user.
        return RetrofitClient.getInstance().getNewApiService().cartList(new HashMap<>()).blockingFirst().getData();
    }

    /** The pay password, set as the security settings set it (SMS code, then the password twice). */
    private static void setPayPassword(String password) {
        ApiService2 api = RetrofitClient.getInstance().getNewApiService();
        Map<String, Object> sms = new HashMap<>();
        sms.put("mobile", "13800138000");
        // Asks the server to issue an SMS code to the user's mobile.
        api.sendCaptchas(sms).blockingFirst();
        // The server's record of the code it issued is used as the typed captcha.
        sms.put("captchas", server().issuedCaptcha("13800138000"));
        Map<String, Object> pwd = new HashMap<>();
        pwd.put("password1", password);
        pwd.put("password2", password);
        // The verification sign returned by the captcha check goes with both copies of the
        // password.
        pwd.put("verificationSign", api.checkCaptchas(sms).blockingFirst().getVerificationSign());
        api.modifyPayPassword(pwd).blockingFirst();
    }

    private static CartFragment openCart() {
        // Switches to the cart tab and waits for the cart fragment.
        FromStart.tab(MainFragment.TAB_INDEX_CART);
        return FromStart.shown(CartFragment.class);
    }

    /** The store's settle button -> the mall checkout (channel 1) -> its total -> submit -> the payment page. */
    private static PaymentFragment settleAndSubmit(CartFragment cart, String total) {
        // The settle button exists only once the store row is bound and its text begins with the
        // settle label.
        Backend.waitFor(() -> settleButton(cart) != null && settleButton(cart).getText().toString().startsWith("去结算"));
        settleButton(cart).performClick();
        PlatformCheckoutFragment checkout = FromStart.shown(PlatformCheckoutFragment.class);
        // contains() lets "71.8" match a shown "71.80".
        Backend.waitFor(() -> ((TextView) checkout.getView().findViewById(R.id.tv_total_amount)).getText().toString().contains(total));
        checkout.getView().findViewById(R.id.tv_commit).performClick();
        return FromStart.shown(PaymentFragment.class);
    }

    // ---- screen and stand-in readers ----

    private static View merchantRow(CartFragment cart) {
        // Position 0 is the store's row; null until it has been bound.
        RecyclerView rv = cart.getView().findViewById(R.id.rv_goods_list);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private static TextView settleButton(CartFragment cart) {
        View row = merchantRow(cart);
        // Null until the store row is bound, which keeps waits polling.
        return row == null ? null : row.findViewById(R.id.tv_settlement);
    }

    private static String total(CartFragment cart) {
        View row = merchantRow(cart);
        // An empty string until the row is bound, so equality checks fail instead of throwing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_amount_money)).getText().toString();
    }

    /** The shown cart line whose title is the goods name, or null. */
    private static View row(CartFragment cart, String name) {
        // Climbs from the matching title up to the enclosing ly_item; null if the name is not
        // shown.
        View title = withText(cart.getView(), name);
        while (title != null && title.getId() != R.id.ly_item) title = (View) title.getParent();
        return title;
    }

    private static View withText(View v, String text) {
        // Only a shown TextView whose text matches exactly counts.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            // Depth-first, returning the first match in child order.
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = withText(((ViewGroup) v).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View channelRow(PaymentFragment pay, int list, int position) {
        RecyclerView rv = pay.getView().findViewById(list);
        // Null for a channel row that is not bound yet.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static JsonObject order(String code) {
        // Linear search of the server's orders by order code.
        for (JsonObject o : server().orders()) if (code.equals(o.get("orderCode").getAsString())) return o;
        // Fails the test and names the missing code.
        throw new AssertionError("no order " + code);
    }

    /** The order codes on the "to pay" tab (status 1010) of my orders. */
    private static List<String> toPayCodes(OrderFragment orders) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = toPayList(orders);
        // An empty list until the tab has its view and adapter, so waits keep polling.
        if (rv == null || rv.getAdapter() == null) return out;
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((OrderListBean.Data) o).getOrderCode());
        return out;
    }

    /** The order list of the "to pay" tab (status 1010) of my orders, once it has its view. */
    private static RecyclerView toPayList(OrderFragment orders) {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            // Picks the child list whose trade type argument is "1010" and whose view exists.
            if (f instanceof OrderListFragment && f.getView() != null
                    && "1010".equals(f.getArguments().getString(OrderListFragment.EXTRA_TRADE_TYPE))) {
                return f.getView().findViewById(R.id.rv_order_list);
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        // The most recent PopupWindow shown in the app, or null if there is none yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
