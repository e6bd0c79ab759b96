/*
 * Three Robolectric tests of the group-buying screens against a local backend. The first reads the
 * goods of groupon 6001 as the seed user and expects three products with their commission amounts,
 * in a fixed order. The second opens the self-pickup station search, leaves it, fires an address
 * change and opens the search again; it expects exactly two search requests. The third stops the
 * server under a loaded station search and checks that a pull-to-refresh still ends. Login data is
 * cleared before and after each test, and only the first test logs in.
 */
package com.obvario.ecstore.group;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.group.fragment.PeriodAllGoodsFragment;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.groupbuy.fragment.SearchSelfStationFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.support.Host;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/** Community group buying: a groupon's goods with the leader's commission (the deal lists and seckill: jobs.GroupJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyingTest {

    /**
     * Started anew for each test. The second test counts its calls() entries.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /** Shows the fragment and waits until the list in rv_container has rows. */
    private static List<?> rows(BaseFragment fragment) {
        // Each call builds its own Host activity, so the fragment is shown in a fresh container.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(R.id.ly_container, fragment);
        List<Object> out = new ArrayList<>();
        // The condition returns false while the view, the list or the adapter is missing or the
        // data is empty. Rows are copied into out only on the pass that returns true, so they are
        // added once, as they stood at that moment.
        Backend.waitFor(() -> {
            RecyclerView list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rv_container);
            BaseQuickAdapter<?, ?> adapter = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
            if (adapter == null || adapter.getData().isEmpty()) return false;
            out.addAll(adapter.getData());
            return true;
        });
        return out;
    }

    @Test
    public void aGrouponShowsOnlyItsGoodsWithTheLeadersCommission() {
        // the group leader (the seed user) looks at the groupon
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        List<String> goods = new ArrayList<>();
        // Each product becomes "mpId:amount", so the assertion below checks ids, amounts and their
        // order together.
        for (Object p : rows(PeriodAllGoodsFragment.newInstance("6001", 1))) {
            GoodsSearchBean.ProductList product = (GoodsSearchBean.ProductList) p;
            goods.add(product.getMpId() + ":" + product.getAmount());
        }
        // List equality fails on a missing, extra or reordered product, or on any amount that
        // differs, such as "1.5" against "1.50".
        assertEquals(Arrays.asList("100001:1.5", "100002:1.2", "100003:1.8"), goods);
    }

    /** The self-pickup station search, once left, asks for no stations when the address changes. */
    @Test
    public void aLeftStationSearchAsksForNoStationsOnANewAddress() {
        // This test and the next do not log in.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(R.id.ly_container, PeriodAllGoodsFragment.newInstance("6001", 1));
        // Requests are recorded in calls() as "METHOD path", so this string matches one station
        // search.
        String search = "POST search/selfStation/search.do";
        host.start(SearchSelfStationFragment.newInstance("6001"));
        // Waiting for the first request makes sure the search has fully started before it is left.
        Backend.waitFor(() -> server.calls().contains(search));
        host.pop();
        // Fired after the first search has been popped. If that search still reacted to address
        // changes, it would send another request and the count would reach three.
        LocationManager.getInstance().callAddressChange();
        // a search opened again asks once; the left one asks no more
        host.start(SearchSelfStationFragment.newInstance("6001"));
        // The wait is for at least two requests and the assertion demands exactly two, so an extra
        // request already sent by the left search fails the test.
        Backend.waitFor(() -> Collections.frequency(server.calls(), search) >= 2);
        assertEquals(2, Collections.frequency(server.calls(), search));
    }

    /** A pull-to-refresh of the station search that fails (the server gone) ends its spinner. */
    @Test
    public void aFailedStationRefreshEndsItsSpinner() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SearchSelfStationFragment search = SearchSelfStationFragment.newInstance("6001");
        host.loadRootFragment(R.id.ly_container, search);
        // The list must first hold the server's two stations, so the refresh that follows starts
        // from a loaded screen.
        Backend.waitFor(() -> search.getView() != null && FromStart.rows(search.getView(), R.id.rv_container) == 2);
        SmartRefreshLayout pull = search.getView().findViewById(R.id.ly_pull_refresh);
        // Stopping the backend here makes the refresh request fail. tearDown calls Backend.stop
        // again.
        Backend.stop();
        // The pull and the check that the spinner ends both happen inside FromStart.refreshEnds;
        // this test makes no assertion of its own.
        FromStart.refreshEnds(pull);
    }
}
