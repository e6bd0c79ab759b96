package com.obvario.ecstore.order.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.map.DistributionFragment;
import com.obvario.ecstore.order.platform.fragment.PlatformOrderDetailFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Tracking an order: the parcel trace of a mall order and the rider map of a store-delivered one. */
@RunWith(RobolectricTestRunner.class)
public class PlatformOrderDetailTest {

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

    @Test
    public void theParcelTraceShowsTheCarrierAndItsMessagesNewestFirst() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PlatformOrderDetailFragment detail =
                PlatformOrderDetailFragment.newInstance("SO20002", new ArrayList<>(List.of("PK20002")));
        host.loadRootFragment(R.id.ly_container, detail);
        Backend.waitFor(() -> detail.getView() != null
                && detail.getView().findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        assertEquals("SO20002", ((TextView) detail.getView().findViewById(R.id.tv_order_code)).getText().toString());
        View track = detail.getView().findViewById(R.id.btn_logistics_track);
        assertEquals(View.VISIBLE, track.getVisibility());

        track.performClick();
        Backend.waitFor(() -> latestPopup() != null
                && "SF1000200020002".equals(text(latestPopup(), R.id.tv_express_no)));
        PopupWindow trace = latestPopup();
        assertEquals("顺丰速运", text(trace, R.id.tv_express_company));
        assertEquals("运输中", text(trace, R.id.tv_express_state));
        RecyclerView messages = trace.getContentView().findViewById(R.id.rv_logistics_track);
        Backend.waitFor(() -> messages.getChildCount() == 2);
        assertEquals("快件已到达上海转运中心",
                ((TextView) messages.getChildAt(0).findViewById(R.id.tv_state_desc)).getText().toString());
    }

    @Test
    public void aStoreDeliveredOrderShowsItsDeliveryStepsNewestFirst() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DistributionFragment map = DistributionFragment.newInstance("SO20003");
        host.loadRootFragment(R.id.ly_container, map);
        Backend.waitFor(() -> map.getView() != null
                && ((RecyclerView) map.getView().findViewById(R.id.rv_logistics_track)).getAdapter().getItemCount() == 4);
        RecyclerView steps = map.getView().findViewById(R.id.rv_logistics_track);
        Backend.waitFor(() -> steps.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已送达", ((TextView) steps.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_state)).getText().toString());
        assertEquals("【收货地址】人民大道 200号", ((TextView) steps.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_state_desc)).getText().toString());
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** The popup window shown last. */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
