package com.obvario.ecstore.group;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.group.bean.GroupGoodsListBean;
import com.obvario.ecstore.group.fragment.GroupHomeSubFragment;
import com.obvario.ecstore.group.fragment.PeriodAllGoodsFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.seckill.bean.SecondKillGoodsList;
import com.obvario.ecstore.seckill.fragment.SeckillFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/** Community group buying and seckill: the lists the stand-in's groupons and sessions give. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyingTest {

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
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(R.id.ly_container, fragment);
        List<Object> out = new ArrayList<>();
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
    public void runningAndComingGrouponsAreListedApart() {
        List<String> running = new ArrayList<>();
        for (Object g : rows(GroupHomeSubFragment.newInstance(null, 1))) running.add(((GroupGoodsListBean) g).getTitle());
        assertEquals(Arrays.asList("周末鲜果团", "零食坚果快递团"), running);
        List<String> coming = new ArrayList<>();
        for (Object g : rows(GroupHomeSubFragment.newInstance(null, 0))) coming.add(((GroupGoodsListBean) g).getTitle());
        assertEquals(Arrays.asList("下周饮品团"), coming);
    }

    @Test
    public void aGrouponShowsOnlyItsGoodsWithTheLeadersCommission() {
        // the group leader (the seed user) looks at the groupon
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        List<String> goods = new ArrayList<>();
        for (Object p : rows(PeriodAllGoodsFragment.newInstance("6001", 1))) {
            GoodsSearchBean.ProductList product = (GoodsSearchBean.ProductList) p;
            goods.add(product.getMpId() + ":" + product.getAmount());
        }
        assertEquals(Arrays.asList("100001:1.5", "100002:1.2", "100003:1.8"), goods);
    }

    @Test
    public void seckillOpensOnTheRunningSessionWithItsGoods() {
        List<String> goods = new ArrayList<>();
        for (Object p : rows(SeckillFragment.newInstance("0", "3"))) {
            SecondKillGoodsList.MerchantProductsBean product = (SecondKillGoodsList.MerchantProductsBean) p;
            goods.add(product.getName() + " " + product.getPromotionPrice() + " " + product.getSaleStock() + "/" + (int) product.getAllStock());
        }
        assertEquals(Arrays.asList("赣南脐橙 5斤装 19.9 32/50", "每日坚果 25g×30袋 59.0 5/20"), goods);
    }
}
