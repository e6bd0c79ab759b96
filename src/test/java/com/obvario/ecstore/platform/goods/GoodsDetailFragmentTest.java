/*
 * Opens GoodsDetailFragment for a goods id in a fresh Host activity and checks which title view is
 * the second child of ll_container. Goods 100005 must get TitleDaoJiaView and 100001
 * TitleNormalView, which the test ties to each goods' operate type on the server.
 */
package com.obvario.ecstore.platform.goods;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.goods.view.TitleDaoJiaView;
import com.obvario.ecstore.platform.goods.view.TitleNormalView;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The goods detail: its layout follows the goods' operate type (add to cart and favourite: jobs.SearchGoodsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailFragmentTest {

    /**
     * Used only to issue the login token for user 10001.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    private GoodsDetailFragment open(String mpId) {
        // Each call builds a new Host, so the two goods in the test are shown on separate pages.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GoodsDetailFragment fragment = GoodsDetailFragment.newInstance(mpId);
        host.loadRootFragment(R.id.ly_container, fragment);
        // Waits until ll_container has more than one child, so getChildAt(1) exists when the test
        // reads it.
        Backend.waitFor(() -> fragment.getView() != null
                && ((ViewGroup) fragment.getView().findViewById(R.id.ll_container)).getChildCount() > 1);
        return fragment;
    }

    private static ViewGroup container(GoodsDetailFragment fragment) {
        return fragment.getView().findViewById(R.id.ll_container);
    }

    @Test
    public void theOperateTypePicksTheStoreOrTheMallLayout() {
        // Index 1 is where the title view is expected, after whatever view sits first in the
        // container.
        assertTrue(container(open("100005")).getChildAt(1) instanceof TitleDaoJiaView);
        assertTrue(container(open("100001")).getChildAt(1) instanceof TitleNormalView);
    }
}
