package com.obvario.ecstore.messagecenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;
import com.obvario.ecstore.support.Backend;
import com.sobot.chat.ZCSobotApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** Customer service: a followed goods picked in the card popup goes into the chat as a product card. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCardTest {

    private BackendServer server;
    private ActivityController<CustomerServiceActivity> controller;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    @Test
    public void pickedFollowedGoodsIsSentAsProductCard() {
        controller = Robolectric.buildActivity(CustomerServiceActivity.class).setup();
        CustomerServiceActivity activity = controller.get();
        activity.findViewById(R.id.tv_send_follow).performClick();

        Backend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_service_show") != null);
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_service_show");
        Backend.waitFor(() -> follows(popup) != null && follows(popup).mRecyclerView.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) follows(popup).mRecyclerView.getAdapter()).getData().size() == 1);

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) follows(popup).mRecyclerView.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, new View(activity), 0);
        assertEquals("红富士苹果 5斤装", ZCSobotApi.getLastProductCard().getSobotGoodsTitle());
        Backend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_service_show") == null);
        assertFalse(popup.isAdded());
    }

    private static MyFollowFragment follows(DialogFragment popup) {
        for (androidx.fragment.app.Fragment f : popup.getChildFragmentManager().getFragments()) {
            if (f instanceof MyFollowFragment) {
                return (MyFollowFragment) f;
            }
        }
        return null;
    }
}
