package com.obvario.ecstore.o2ohome;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.globalshop.fragment.GlobalShopHomeSubSortFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopDetailChildShopFragment;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.pay.fragment.PaymentFragment;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopPaymentFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;
import com.obvario.ecstore.widget.tabBar.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;
import server.BackendServer;

/** The store pages: the O2O store's categories, the mall store's tabs and the offline pay-bill. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {

    private BackendServer server;
    private Host host;

    @Before
    public void setUp() {
        server = Backend.start();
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
        RecyclerView list = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(listId);
        BaseQuickAdapter<?, ?> adapter = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
        if (adapter != null) for (Object o : adapter.getData()) out.add(((ChildCategoryBean.DataBean) o).getName());
        return out;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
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
        List<String> left = Arrays.asList("特价", "满减", "生鲜果蔬", "休闲零食", "酒水饮料");
        Backend.waitFor(() -> left.equals(names(child(page, NewHomeShopDetailChildShopFragment.class), R.id.rc_left)));
        NewHomeShopDetailChildShopFragment shop = child(page, NewHomeShopDetailChildShopFragment.class);
        // the goods of the first entry are in before a category is tapped
        Backend.waitFor(() -> ((RecyclerView) shop.getView().findViewById(R.id.rc_right)).getAdapter() != null);
        RecyclerView rcLeft = shop.getView().findViewById(R.id.rc_left);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rcLeft.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rcLeft, 2);
        List<String> kinds = Arrays.asList("新鲜水果", "时令蔬菜");
        Backend.waitFor(() -> kinds.equals(names(shop, R.id.rc_kind)));
        shop.getView().findViewById(R.id.iv_open).performClick();
        // the main thread's turn after a tap (it re-arms ButterKnife's click debounce for later taps)
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.fl_all_kind_holder).getVisibility());
        assertEquals(kinds, names(shop, R.id.rc_all_kind));
    }

    @Test
    public void theMallStoreShowsItsNameAndItsCategoriesTab() {
        GlobalShopFragment page = GlobalShopFragment.newInstance("2001");
        host.loadRootFragment(R.id.ly_container, page);
        Backend.waitFor(() -> page.getView() != null
                && "联盛超市(中心店)".equals(((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString()));
        ((TabLayout) page.getView().findViewById(R.id.ly_shop_home_tabs)).getTabView(1).performClick();
        GlobalShopHomeSubSortFragment sort = page.findChildFragment(GlobalShopHomeSubSortFragment.class);
        Backend.waitFor(() -> Arrays.asList("生鲜果蔬", "休闲零食", "酒水饮料").equals(names(sort, R.id.rv_left_container))
                && names(sort, R.id.rv_right_container).contains("新鲜水果")
                && !names(sort, R.id.rv_right_container).contains("饼干糕点"));
    }

    /** Types the amount on the pay-bill keypad and confirms it. */
    private static void enterAmount(SupportFragment page, String amount) {
        page.getView().findViewById(R.id.et_amount).performClick();
        PopupWindow keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View keys = keypad.getContentView().getRootView();
        int[] ids = {R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4,
                R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9};
        for (char c : amount.toCharArray()) keys.findViewById(ids[c - '0']).performClick();
        keys.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aPayBillTakesTheStoreDiscountAboveItsThresholdAndMakesAnUnpaidOrder() {
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        SupportFragment page = NewServiceShopPaymentFragment.newInstance("2001");
        host.loadRootFragment(R.id.ly_container, page);
        Backend.waitFor(() -> page.getView() != null);
        TextView discount = page.getView().findViewById(R.id.offline_discount);
        enterAmount(page, "50");
        Backend.waitFor(() -> server.calls().contains("POST oms-api/offline/couponList"));
        assertEquals("￥0.00", discount.getText().toString());
        ((TextView) page.getView().findViewById(R.id.et_amount)).setText("");
        enterAmount(page, "120");
        Backend.waitFor(() -> discount.getText().toString().equals("-￥8.00"));
        page.getView().findViewById(R.id.btn_payment).performClick();
        Backend.waitFor(() -> host.getTopFragment() instanceof PaymentFragment);
        Map<String, Object> query = new HashMap<>();
        query.put("orderCode", ((Fragment) host.getTopFragment()).getArguments().getString(PaymentFragment.EXTRA_ORDER_CODE_INFO));
        OrderListBean.Data order = RetrofitClient.getInstance().getNewApiService().getOrderDetails(query)
                .map(new ResultCodeTransformFunction<>()).blockingFirst();
        assertEquals(112.0, order.getPaymentAmount(), 0.001);
        assertEquals(1010, order.getOrderStatus());
    }
}
