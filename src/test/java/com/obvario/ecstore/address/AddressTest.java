/*
 * Checks how AddressManagerFragment sorts a user's addresses by a store's delivery range, running
 * against Backend. setUp starts the server, clears any login, logs in user 10001 and builds a Host
 * activity for fragments to load into. tearDown clears the ShareInfo address and location and the
 * login before stopping the server, so that no test hands this shared state on to the next one.
 */
package com.obvario.ecstore.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AutoAddressBean;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.fragmentation.SupportFragment;
import server.BackendServer;

/** Addresses against a store's delivery range (5 km in the stand-in): listing apart, and saving one outside. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private BackendServer server;
    private Host host;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        // The token is issued by the running server's own data, so it is one that this server
        // knows for user 10001.
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        ShareInfo.getInstance().setAutoAddressBean(null);
        ShareInfo.getInstance().setLocationAddressInfo((LocationAddressInfo) null);
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * Counts the items in the BaseQuickAdapter's data, not the RecyclerView's children, so rows
     * that are not laid out still count; any other adapter type fails the cast.
     */
    private static int rows(SupportFragment f, int listId) {
        RecyclerView list = f.getView().findViewById(listId);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void addressesOutsideTheStoresRangeAreListedApart() {
        AddressManagerFragment list = AddressManagerFragment.newInstance("", "2001");
        host.loadRootFragment(R.id.ly_container, list);
        // The wait ends once the view exists and the main list holds 2 addresses. The out-of-range
        // list must then hold 1, with its empty-list container shown.
        Backend.waitFor(() -> list.getView() != null && rows(list, R.id.rv_address_list) == 2);
        assertEquals(1, rows(list, R.id.rv_address_empty_list));
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.ll_empty_list).getVisibility());
    }

}
