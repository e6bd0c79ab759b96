/*
 * Exercises two store screens inside a Host activity against a fresh BackendServer: the O2O store
 * page's category lists and all-kinds panel, and the pay-bill page's keypad, discount and order.
 * setUp starts the backend, clears any login and builds the host; each test loads its page as the
 * root fragment, drives it with clicks and key presses, and waits with Backend.waitFor for lists,
 * discount text or logged server calls. names and child read nested fragment state without
 * assuming it has loaded, so they can be polled, and enterAmount and typeOnKeypad reach the keypad
 * popup by the same route.
 */
package com.obvario.ecstore.o2ohome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopDetailChildShopFragment;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopPaymentFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import server.BackendServer;

/** The store pages' rules: the O2O store's category order and all-kinds panel, the pay-bill threshold and amount. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {

    /**
     * Used to issue login tokens and to inspect the logged calls and the stored orders.
     */
    private BackendServer server;
    /**
     * The activity each test loads its page into, through loadRootFragment on R.id.ly_container.
     */
    private Host host;

    @Before
    public void setUp() {
        server = Backend.start();
        // Cleared before the host is built, so every test starts logged out unless it logs in
        // itself.
        AccountHelper.getInstance().emptyLoginData();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /** The names in a category list (rc_left, rc_kind, ...) of the fragment, empty until it has rows. */
    private static List<String> names(Fragment fragment, int listId) {
        List<String> out = new ArrayList<>();
        // Each step tolerates null: a missing fragment, view, list or adapter yields an empty
        // list, so this can be polled before the page loads.
        RecyclerView list = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(listId);
        BaseQuickAdapter<?, ?> adapter = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Each row is cast to ChildCategoryBean.DataBean, so this only suits lists bound to that
        // type.
        if (adapter != null) for (Object o : adapter.getData()) out.add(((ChildCategoryBean.DataBean) o).getName());
        return out;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child fragment of the type, or null while the parent's child manager
        // holds none yet, which lets callers poll for it.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void theStoreListsItsPromotionsBeforeItsCategoriesAndOpensAllKinds() {
        HomeShopDetailsFragment page = HomeShopDetailsFragment.getInstance("2001");
        host.loadRootFragment(R.id.ly_container, page);
        // the store has a CMS home page, so the goods are the second tab
        Backend.waitFor(() -> page.getView() != null
                && ((ViewPager) page.getView().findViewById(R.id.vp_page)).getAdapter() != null);
        ((ViewPager) page.getView().findViewById(R.id.vp_page)).setCurrentItem(1);
        // Two promotion entries ahead of the store's three categories, in the order the left
        // column must show them.
        List<String> left = Arrays.asList("特价", "满减", "生鲜果蔬", "休闲零食", "酒水饮料");
        // child is looked up again on every poll, because the goods fragment appears only after
        // the pager has moved to item 1.
        Backend.waitFor(() -> left.equals(names(child(page, NewHomeShopDetailChildShopFragment.class), R.id.rc_left)));
        NewHomeShopDetailChildShopFragment shop = child(page, NewHomeShopDetailChildShopFragment.class);
        // the goods of the first entry are in before a category is tapped
        Backend.waitFor(() -> ((RecyclerView) shop.getView().findViewById(R.id.rc_right)).getAdapter() != null);
        RecyclerView rcLeft = shop.getView().findViewById(R.id.rc_left);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rcLeft.getAdapter();
        // Calls the item click listener directly at position 2, the third entry 生鲜果蔬, without
        // needing a laid-out row to tap.
        adapter.getOnItemClickListener().onItemClick(adapter, rcLeft, 2);
        // The sub-kinds expected for 生鲜果蔬; the all-kinds panel must show the same list.
        List<String> kinds = Arrays.asList("新鲜水果", "时令蔬菜");
        Backend.waitFor(() -> kinds.equals(names(shop, R.id.rc_kind)));
        shop.getView().findViewById(R.id.iv_open).performClick();
        // the main thread's turn after a tap (it re-arms ButterKnife's click debounce for later taps)
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Once opened, the panel holder is visible and rc_all_kind holds exactly the kinds that
        // rc_kind shows.
        assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.fl_all_kind_holder).getVisibility());
        assertEquals(kinds, names(shop, R.id.rc_all_kind));
    }

    /** Types the amount on the pay-bill keypad and confirms it. */
    private static void enterAmount(SupportFragment page, String amount) {
        // Tapping the amount field opens the keypad as a popup window, taken here as the latest
        // popup Robolectric recorded.
        page.getView().findViewById(R.id.et_amount).performClick();
        PopupWindow keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View keys = keypad.getContentView().getRootView();
        int[] ids = {R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4,
                R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9};
        // Index i of ids holds the key for digit i, so c - '0' picks the key: for "50", '5'
        // presses tv_number_5 and '0' presses tv_number_0. amount must hold digits only, since ids
        // covers 0 to 9.
        for (char c : amount.toCharArray()) keys.findViewById(ids[c - '0']).performClick();
        keys.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aPayBillBelowTheStoreThresholdGetsNoDiscount() {
        // The pay-bill tests log in as user 10001 before the page loads.
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        SupportFragment page = NewServiceShopPaymentFragment.newInstance("2001");
        host.loadRootFragment(R.id.ly_container, page);
        Backend.waitFor(() -> page.getView() != null);
        enterAmount(page, "50");
        // The discount is read only after couponList is logged; 50 is below the 100 that the
        // store's 8 off starts from, as the last test shows, so it stays ￥0.00.
        Backend.waitFor(() -> server.calls().contains("POST oms-api/offline/couponList"));
        assertEquals("￥0.00", ((TextView) page.getView().findViewById(R.id.offline_discount)).getText().toString());
    }

    /** Opens the pay-bill keypad of the page and presses the keys, without its confirm key. */
    private static View typeOnKeypad(SupportFragment page, int... keyIds) {
        // The same route to the keypad as enterAmount, but it leaves the popup open and returns
        // its root, so the caller decides whether and when to confirm.
        page.getView().findViewById(R.id.et_amount).performClick();
        PopupWindow keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View keys = keypad.getContentView().getRootView();
        for (int id : keyIds) keys.findViewById(id).performClick();
        return keys;
    }

    @Test
    public void aSecondDecimalPointIsNotTypedIntoThePayBillAmount() {
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        SupportFragment page = NewServiceShopPaymentFragment.newInstance("2001");
        host.loadRootFragment(R.id.ly_container, page);
        Backend.waitFor(() -> page.getView() != null);
        // Types 5, point, point, 5; the second point must not be taken, so the field reads 5.5 and
        // not 5..5.
        typeOnKeypad(page, R.id.tv_number_5, R.id.tv_number_decimal, R.id.tv_number_decimal, R.id.tv_number_5)
                .findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> server.calls().contains("POST oms-api/offline/couponList"));
        // The field shows the confirmed amount after a ￥ sign.
        assertEquals("￥5.5", ((TextView) page.getView().findViewById(R.id.et_amount)).getText().toString());
    }

    @Test
    public void payingBeforeTheTypedAmountIsTakenMakesNoOrderAndTheClosedKeypadTakesIt() {
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        SupportFragment page = NewServiceShopPaymentFragment.newInstance("2001");
        host.loadRootFragment(R.id.ly_container, page);
        Backend.waitFor(() -> page.getView() != null);
        // Types 120 and leaves the keypad open, so the amount has not been taken yet.
        typeOnKeypad(page, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_0);
        View pay = page.getView().findViewById(R.id.btn_payment);
        // Idles the main looper so the earlier tap on the field does not hold back the pay tap.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first tap reaches the pay handler before 120 is taken, so it is refused, and it
        // closes the keypad, which then takes 120.
        pay.performClick();
        // the keypad closed by the pay tap takes the typed 120: the store's 8 off from 100
        Backend.waitFor(() -> "-￥8.00".equals(((TextView) page.getView().findViewById(R.id.offline_discount)).getText().toString()));
        // the tap itself came before that and made no order
        assertFalse(server.calls().contains("POST oms-api/offline/createOrder"));
        // The refusal is a custom toast whose text sits in R.id.text.
        assertTrue(ShadowToast.showedCustomToast("无效的金额，请确认金额是否有效", R.id.text));
        Backend.waitFor(() -> server.calls().contains("POST oms-api/offline/couponList"));
        // With 120 taken and the discount applied, the second tap creates the order.
        pay.performClick();
        // Matches a pay-bill order with productAmount 120.0 and paymentAmount 120 - 8 = 112.0; ==
        // on doubles holds here since both are whole numbers.
        Backend.waitFor(() -> server.data().orders().stream().anyMatch(o -> o.has("payBill")
                && o.get("productAmount").getAsDouble() == 120.0 && o.get("paymentAmount").getAsDouble() == 112.0));
    }
}
