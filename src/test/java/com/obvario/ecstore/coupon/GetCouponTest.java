/*
 * Runs the coupon centre under Robolectric against a local backend with a seed user logged in.
 * Coupon theme 7001 starts at receive status 1. Tapping its receive button turns the status to 3,
 * shows a success toast, and raises the "my coupons" count from 0 to 1. A second tap on the same
 * row must send no request. Login data is cleared both before and after the test.
 */
package com.obvario.ecstore.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.fragment.GetCouponFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/** The coupon centre: a coupon is received once; a received one is not asked for again. */
@RunWith(RobolectricTestRunner.class)
public class GetCouponTest {

    /**
     * calls() lists the requests the server has received. The test compares its size before and
     * after the second tap.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The steps run in this order: start the server, clear any login left over from an earlier
        // test, then log in with a token the server issues for user 10001.
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCouponIsReceivedOnce() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GetCouponFragment centre = new GetCouponFragment();
        host.loadRootFragment(R.id.ly_container, centre);
        // The opening count is in before the tap, as a user sees it; else it may land after the claim's count.
        Backend.waitFor(() -> centre.getView() != null
                && ((RecyclerView) centre.getView().findViewById(R.id.rl_online_coupons)).getAdapter() != null
                && "我的优惠券 (0)".equals(((TextView) centre.getView().findViewById(R.id.my_coupons_num)).getText().toString()));
        BaseQuickAdapter<CouponItemBean, ?> online = (BaseQuickAdapter<CouponItemBean, ?>)
                ((RecyclerView) centre.getView().findViewById(R.id.rl_online_coupons)).getAdapter();
        List<CouponItemBean> coupons = online.getData();
        int index = 0;
        while (!"7001".equals(coupons.get(index).getCouponThemeId())) index++;
        CouponItemBean coupon = coupons.get(index);
        assertEquals(1, coupon.getReceiveStatus());

        // A new View with the get_coupon id is handed to the row's child-click listener together
        // with the coupon's index, in the same way a tap on that child would be.
        View button = new View(host);
        button.setId(R.id.get_coupon);
        online.getOnItemChildClickListener().onItemChildClick(online, button, index);
        // The wait polls the bean held from the adapter's data, so the claim is seen through the
        // same object the list shows.
        Backend.waitFor(() -> coupon.getReceiveStatus() == 3);
        assertTrue(ShadowToast.showedCustomToast("领取成功", R.id.text));
        Backend.waitFor(() -> "我的优惠券 (1)".equals(
                ((TextView) centre.getView().findViewById(R.id.my_coupons_num)).getText().toString()));

        // Received: a second tap sends nothing.
        int calls = server.calls().size();
        online.getOnItemChildClickListener().onItemChildClick(online, button, index);
        Backend.waitFor(() -> true);
        assertEquals(calls, server.calls().size());
    }
}
