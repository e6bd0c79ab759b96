/*
 * Hosts PlatformCheckoutFragment in a Host activity as a fastbuy checkout of one goods for user
 * 10001, and checks how its total and empty view follow the BackendServer's answers. Server-side
 * choices, such as a received coupon, the selected address or saved coupon codes, are made through
 * the app's ApiService with blocking calls. The page is then told to refresh the way the app would
 * tell it, through onFragmentResult or an OrderCouponSelectEvent posted on EventBus. Each request
 * map starts from params(), which carries platformId 3.
 */
package com.obvario.ecstore.order.platform;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.OrderCouponSelectEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.platform.fragment.PlatformCheckoutFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/** The mall checkout: totals, coupon and address refreshes, and the stock failure (order submit: jobs.CartCheckoutPayJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class PlatformCheckoutTest {

    private BackendServer server;
    private Host host;
    private PlatformCheckoutFragment checkout;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        // One Host per test, built here so both tests can load the checkout as its root fragment.
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /** "Buy now" of one goods, as the goods detail starts the checkout. */
    private void buyNow(long mpId, int num) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(mpId));
        // Passes the arguments the goods detail passes for buy now: type fastbuy, the one mpId in
        // ids, and a skus array. For 100003 and 2 that array is
        // [{"mpId":100003,"num":2,"isMain":0}].
        checkout = PlatformCheckoutFragment.newInstance("fastbuy", 0, ids, 7,
                "[{\"mpId\":" + mpId + ",\"num\":" + num + ",\"isMain\":0}]");
        host.loadRootFragment(R.id.ly_container, checkout);
    }

    private String total() {
        // Gives an empty string until the total view exists, so a contains wait simply isn't met
        // yet.
        TextView t = checkout.findViewById(R.id.tv_total_amount);
        return t == null ? "" : t.getText().toString();
    }

    private static Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", "3");
        return map;
    }

    @Test
    public void aCouponChosenAfterAnAddressChangeRefreshesTheTotal() {
        Map<String, Object> receive = params();
        receive.put("couponThemeId", "7001");
        // Receiving coupon theme 7001 before the page opens puts a coupon into the list the
        // checkout loads. The first total for two of goods 100003 then shows 71.8.
        RetrofitClient.getInstance().getNewApiService().receiveCoupon(receive).blockingFirst();
        buyNow(100003, 2);
        Backend.waitFor(() -> total().contains("71.8"));

        // another address chosen in the address list only rebinds the receiver block
        Map<String, Object> receiver = params();
        receiver.put("receiverId", 50002L);
        RetrofitClient.getInstance().getNewApiService().saveReceiveAddressTime(receiver).blockingFirst();
        // The address result is delivered directly with the select-address request code and
        // RESULT_OK. The wait then checks that the receiver name matches the address saved under
        // id 50002.
        checkout.onFragmentResult(PlatformCheckoutFragment.REQUEST_CODE_SELECT_ADDRESS, Activity.RESULT_OK, new Bundle());
        Backend.waitFor(() -> "李四".contentEquals(((TextView) checkout.findViewById(R.id.tv_delivery_name)).getText()));

        // then a coupon (满50减10) is saved and the page refreshes as the coupon list makes it
        String code = checkout.getAllCoupon().getOrderCoupons().get(0).getCouponCode();
        // The coupon code comes from the page's own coupon list. Saving it and posting the event
        // with the same code makes the page reload, and the total goes from 71.8 to 61.8.
        Map<String, Object> save = params();
        save.put("couponCodes", code);
        RetrofitClient.getInstance().getNewApiService().saveCouponInfo(save).blockingFirst();
        EventBus.getDefault().post(new OrderCouponSelectEvent(code));
        Backend.waitFor(() -> total().contains("61.8"));
    }

    @Test
    public void aSoldOutGoodsShowsTheEmptyPage() {
        buyNow(100004, 1);
        // Waiting for the initOrder request first means the page has asked the server before its
        // empty view is checked.
        Backend.waitFor(() -> server.calls().contains("POST api/checkout/initOrder"));
        Backend.waitFor(() -> checkout.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // nothing to submit: the commit button stops at the missing checkout data
        checkout.findViewById(R.id.tv_commit).performClick();
        // Idling the main looper runs what the click queued, so the absence of a submitOrder call
        // is checked after the click's work is done.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.calls().contains("POST api/checkout/submitOrder"));
    }
}
