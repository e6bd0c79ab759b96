/*
 * Opens DistributionFragment for order SO20003 in a Host activity, logged in as user 10001, and
 * checks its rv_logistics_track list. The test waits until the adapter holds four steps. It then
 * reads the texts of the view holder at position 0, which the test takes as the newest step.
 */
package com.obvario.ecstore.order.platform;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.map.DistributionFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Tracking a store-delivered order once it is delivered (the parcel trace and the rider on the way: jobs.OrderJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class PlatformOrderDetailTest {

    /**
     * Used only to issue the login token, since the test reads nothing else from the server.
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

    @Test
    public void aStoreDeliveredOrderShowsItsDeliveryStepsNewestFirst() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DistributionFragment map = DistributionFragment.newInstance("SO20003");
        host.loadRootFragment(R.id.ly_container, map);
        // The adapter fills only after the server answers, so the count of four is awaited
        // together with the view.
        Backend.waitFor(() -> map.getView() != null
                && ((RecyclerView) map.getView().findViewById(R.id.rv_logistics_track)).getAdapter().getItemCount() == 4);
        RecyclerView steps = map.getView().findViewById(R.id.rv_logistics_track);
        // Position 0 has no view holder until the RecyclerView lays it out, so that is awaited
        // before its texts are read.
        Backend.waitFor(() -> steps.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已送达", ((TextView) steps.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_state)).getText().toString());
        // The description text must match exactly, including the bracketed label before the
        // address.
        assertEquals("【收货地址】人民大道 200号", ((TextView) steps.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_state_desc)).getText().toString());
    }
}
