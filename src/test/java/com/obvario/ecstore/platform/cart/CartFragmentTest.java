package com.obvario.ecstore.platform.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.cart.fragment.CartFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;
import com.obvario.ecstore.widget.business.BuyWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/** The cart tab: numbers, check state and delete mode go to the stand-in and come back from it (a tall screen shows both stores). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CartFragmentTest {

    private BackendServer server;
    private CartFragment cart;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        add(100001);
        add(100003);
        add(100008);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        cart = CartFragment.newInstance(true);
        host.loadRootFragment(R.id.ly_container, cart);
        Backend.waitFor(() -> row("全麦苏打饼干 300g") != null);
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    private static void add(long mpId) {
        Map<String, Object> map = new HashMap<>();
        map.put("mpId", mpId);
        map.put("num", 1);
        RetrofitClient.getInstance().getNewApiService().addCart(map).blockingFirst();
    }

    private static CartListBean serverCart() {
        return RetrofitClient.getInstance().getNewApiService().cartList(new HashMap<>()).blockingFirst().getData();
    }

    private static CartListBean.ProductList line(long mpId) {
        for (CartListBean.MerchantList m : serverCart().getMerchantList()) {
            for (CartListBean.ProductGroups g : m.getProductGroups()) {
                for (CartListBean.ProductList p : g.getProductList()) if (p.getMpId() == mpId) return p;
            }
        }
        return null;
    }

    /** The shown cart line whose title is the goods name, or null. */
    private View row(String name) {
        return cart.getView() == null ? null : find(cart.getView(), name);
    }

    private static View find(View v, String name) {
        if (v.getId() == R.id.ly_item && v instanceof ViewGroup) {
            TextView title = v.findViewById(R.id.tv_goods_title);
            if (title != null && name.contentEquals(title.getText())) return v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = find(((ViewGroup) v).getChildAt(k), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theNumberWidgetAndTheCheckBoxEditTheServerCart() {
        ((BuyWidget) row("红富士苹果 5斤装").findViewById(R.id.ly_buy_widget)).step(1);
        Backend.waitFor(() -> server.data().cartOf("10001").get(100001L) == 2);

        row("赣南脐橙 5斤装").findViewById(R.id.cb_item_choice).performClick();
        Backend.waitFor(() -> !line(100003).isChecked());
        assertTrue(line(100001).isChecked());
        assertEquals(2 * 29.9 + 12.9, serverCart().getSummary().getAmount(), 0.001);
    }

    @Test
    public void deleteModeRemovesOnlyTheCheckedGoods() {
        row("全麦苏打饼干 300g").findViewById(R.id.cb_item_choice).performClick();
        Backend.waitFor(() -> !line(100008).isChecked());

        cart.getView().findViewById(R.id.cb_edit).performClick();
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.rl_bot_all_del).getVisibility());
        cart.getView().findViewById(R.id.tv_bot_all_del).performClick();

        Backend.waitFor(() -> server.data().cartOf("10001").size() == 1);
        assertTrue(server.data().cartOf("10001").containsKey(100008L));
        Backend.waitFor(() -> row("红富士苹果 5斤装") == null);
        assertFalse(((android.widget.CheckBox) cart.getView().findViewById(R.id.cb_edit)).isChecked());
    }
}
