/*
 * Logs in through the app's own Retrofit API and saves one favourite with it. It then shows
 * MyCollectionGoodsFragment in a bare SupportActivity and checks the list's order and a removal
 * against the server's count. blockingFirst makes each API call finish on the test thread before
 * the next step runs.
 */
package com.obvario.ecstore.platform.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.ApiService2;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.usercenter.bean.CollectionGoodBean;
import com.obvario.ecstore.platform.usercenter.fragment.MyCollectionGoodsFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/** My favourites: goods saved from a goods page are listed newest first; removing one is kept. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private ApiService2 api;

    @Before
    public void setUp() {
        // Started before any API call, so the calls below reach this server.
        Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        api = RetrofitClient.getInstance().getNewApiService();
        // Logs in by password, sending the MD5 of the password, and stores the returned ut token.
        AccountHelper.getInstance().login(null, api.loginForPassword("13800138000", MD5Utils.getMd5Decode("ecstore123")).blockingFirst().getUt());
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<CollectionGoodBean.ListObj> shown(MyCollectionGoodsFragment goods) {
        RecyclerView list = goods.getView().findViewById(R.id.rv_goods_list);
        return ((BaseQuickAdapter<CollectionGoodBean.ListObj, ?>) list.getAdapter()).getData();
    }

    @Test
    public void savedGoodsAreListedAndRemovalIsKept() {
        // the goods page saves a favourite (entityType 1)
        api.addShopFavorite("100002", "1", "3", "2100001").blockingFirst();

        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        // Gives the root the id that loadRootFragment is told to fill.
        root.setId(R.id.fragment_container);
        host.setContentView(root);
        // the goods tab of MyCollectionFragment
        MyCollectionGoodsFragment goods = new MyCollectionGoodsFragment();
        host.loadRootFragment(R.id.fragment_container, goods);
        // Two rows: the one saved above and 100001, which the server already had.
        Backend.waitFor(() -> goods.getView() != null && shown(goods).size() == 2);
        // Newest first: 100002, saved during this test, comes before 100001.
        assertEquals(100002L, shown(goods).get(0).getMpId());
        assertEquals(100001L, shown(goods).get(1).getMpId());

        // Removes row 0 by calling the page's delete directly with that row and its position.
        goods.deleteCollection(shown(goods).get(0), 0);
        Backend.waitFor(() -> shown(goods).size() == 1);
        // Asks the server for the count, so the test shows the removal was stored and not only
        // dropped from the list.
        assertEquals(1, api.countFavorite("1", "10001").blockingFirst().getData());
    }
}
