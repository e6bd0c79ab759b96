/*
 * Fills user 10001's cart on the BackendServer with goods 100001, 100003 and 100008, hosts
 * CartFragment in a Host activity, and checks that delete mode removes exactly the checked lines.
 * The qualifier gives a 1000dp-tall screen so lines of both stores are laid out and can be found
 * in the view tree. Server state is read in two ways: through the app's cartList call (line) and
 * straight from the server's data (cartOf). row searches the fragment's views for a shown line by
 * title.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The cart's delete mode removes only the checked goods of both stores (a tall screen shows both). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CartFragmentTest {

    private BackendServer server;
    private CartFragment cart;

    @Before
    public void setUp() {
        // Each step runs in order: start, login, filling the cart, then loading the fragment, so
        // the first cart list already holds all three goods.
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        add(100001);
        add(100003);
        add(100008);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        cart = CartFragment.newInstance(true);
        host.loadRootFragment(R.id.ly_container, cart);
        // Waiting for a line with this title means the cart reply has been bound to views before
        // any test starts.
        Backend.waitFor(() -> row("全麦苏打饼干 300g") != null);
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * Adds one unit of the goods and blocks until the server answers.
     */
    private static void add(long mpId) {
        Map<String, Object> map = new HashMap<>();
        map.put("mpId", mpId);
        map.put("num", 1);
        RetrofitClient.getInstance().getNewApiService().addCart(map).blockingFirst();
    }

    private static CartListBean serverCart() {
        return RetrofitClient.getInstance().getNewApiService().cartList(new HashMap<>()).blockingFirst().getData();
    }

    /**
     * Walks merchants, product groups and products of a fresh cartList reply and returns null if
     * no line has the mpId. Each call is one more cart list request in server.calls().
     */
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

    /**
     * A depth-first search of the view tree. A ViewGroup with id ly_item whose tv_goods_title
     * equals name is returned; otherwise children are searched in index order and the first match
     * wins. A view that is not a group ends its branch.
     */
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
    public void deleteModeRemovesOnlyTheCheckedGoods() {
        row("全麦苏打饼干 300g").findViewById(R.id.cb_item_choice).performClick();
        Backend.waitFor(() -> !line(100008).isChecked());
        // The cart reads the list again after the check (besides this test's own read): delete mode works on that reply.
        Backend.waitFor(() -> {
            // Counts cart list requests logged after the first editItemCheck. Two are needed
            // because line() above makes one of its own.
            List<String> calls = server.calls();
            return java.util.Collections.frequency(calls.subList(calls.indexOf("POST api/cart/editItemCheck"), calls.size()),
                    "POST api/cart/list") >= 2;
        });
        // Waits a fixed 300 ms, measured with nanoTime, so the page has bound that reply before
        // delete mode starts.
        long settle = System.nanoTime() + 300_000_000L;
        Backend.waitFor(() -> System.nanoTime() > settle);

        // cb_edit switches to delete mode and its bottom bar must show. tv_bot_all_del then
        // removes the checked lines.
        cart.getView().findViewById(R.id.cb_edit).performClick();
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.rl_bot_all_del).getVisibility());
        cart.getView().findViewById(R.id.tv_bot_all_del).performClick();

        // Only the unchecked goods 100008 may stay on the server. The view must drop a removed row
        // and leave edit mode, with cb_edit unchecked.
        Backend.waitFor(() -> server.data().cartOf("10001").size() == 1);
        assertTrue(server.data().cartOf("10001").containsKey(100008L));
        Backend.waitFor(() -> row("红富士苹果 5斤装") == null);
        assertFalse(((android.widget.CheckBox) cart.getView().findViewById(R.id.cb_edit)).isChecked());
    }
}
