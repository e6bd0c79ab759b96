/*
 * Drives the message-centre pages inside an AppBaseActivity against a BackendServer started before
 * each test, checking what the notify lists hold for the logged-in user and which requests reach
 * the server. Each test logs in (or leaves the user logged out), opens a page through open, then
 * waits with Backend.waitFor until the list has rows or a toast appears, reading the rows through
 * rows. tearDown takes the activity down first, while the backend still runs, then clears the
 * shared login and stops the backend so neither carries into the next test.
 */
package com.obvario.ecstore.messagecenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.messagecenter.adapter.MessageNotifyAdapter;
import com.obvario.ecstore.messagecenter.bean.MessageNotifyBean;
import com.obvario.ecstore.support.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/** The message centre: its rows open the category lists, which the stand-in fills per user. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * Kept from setUp so tests can issue tokens from the server's data and read its log of calls.
     */
    private BackendServer server;
    /**
     * Set only by open; it stays null when a test never opens a page, which tearDown checks before
     * driving the lifecycle down.
     */
    private ActivityController<AppBaseActivity> controller;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed before the backend stops, so its lifecycle
        // callbacks still run against a live server.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // AccountHelper is a single shared instance, so a login made in one test would otherwise
        // still be there in the next.
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * Builds an intent that hosts the given fragment class, then runs the activity through setup
     * so the fragment's view exists when this returns.
     */
    private AppBaseActivity open(Class<? extends Fragment> page) {
        Intent intent = AppBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), page);
        controller = Robolectric.buildActivity(AppBaseActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Casts the adapter to MessageNotifyAdapter, so it only works once recyclerView has that
     * adapter; the list may be empty until the request answers.
     */
    private static List<MessageNotifyBean.NotifyInfo> rows(MessageNotifyBaseFragment page) {
        return ((MessageNotifyAdapter) page.recyclerView.getAdapter()).getData();
    }

    /** Logistics row -> the user's logistics messages, newest first; showing them marks them read. */
    @Test
    public void logisticsListShowsTheUsersMessagesAndReadsThem() {
        // Logs in as user 10001 with a token issued by the server's data.
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        AppBaseActivity activity = open(MessageCenterFragment.class);
        activity.findViewById(R.id.ly_msg_logistics).performClick();

        Backend.waitFor(() -> activity.findFragment(MsgLogisticsFragment.class) != null);
        MsgLogisticsFragment page = activity.findFragment(MsgLogisticsFragment.class);
        // recyclerView is checked first because the view may not be bound when waiting starts; two
        // rows are expected for this user.
        Backend.waitFor(() -> page.recyclerView != null && rows(page).size() == 2);
        // M1001 in first place shows the newest-first order, and isUnread shows the first fetch
        // returned it before marking it read.
        assertEquals("M1001", rows(page).get(0).getId());
        assertTrue(rows(page).get(0).isUnread());
        assertEquals(MessageNotifyAdapter.class, page.recyclerView.getAdapter().getClass());
        assertEquals(0, rows(page).get(0).getItemType());

        // Pulled again: the same messages, now read.
        page.onRefresh(page.lyPullRefresh);
        // The wait needs a non-empty list whose first row is read, since the list can be empty for
        // a moment during the reload.
        Backend.waitFor(() -> !rows(page).isEmpty() && !rows(page).get(0).isUnread());
        assertFalse(rows(page).get(1).isUnread());
    }

    /** Promotion and notice tabs make no request and show the empty view. */
    @Test
    public void promotionListIsNotFetched() {
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        AppBaseActivity activity = open(MsgEventPromotionFragment.class);
        MsgEventPromotionFragment page = activity.findFragment(MsgEventPromotionFragment.class);

        Backend.waitFor(() -> page.recyclerView != null && page.recyclerView.getAdapter() != null);
        assertNotNull(((MessageNotifyAdapter) page.recyclerView.getAdapter()).getEmptyView());
        assertTrue(rows(page).isEmpty());
        // Scans every logged call for the list request; the call string is the failure message, so
        // a failure names the request that was made.
        for (String call : server.calls()) {
            assertFalse(call, call.contains("getMsgList"));
        }
    }

    /** Without a valid login the list request fails: the message is shown and the list is empty. */
    @Test
    public void listWithoutLoginShowsEmptyView() {
        // No login is made, and earlier tests clear theirs in tearDown, so the request goes out
        // without a token.
        AppBaseActivity activity = open(MsgAccountNotificationFragment.class);
        MsgAccountNotificationFragment page = activity.findFragment(MsgAccountNotificationFragment.class);

        // The toast marks the failed request as handled, so the list is read only after it.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast carries a custom view, so its text is read from the R.id.text TextView inside
        // it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("请先登录", toast.getText().toString());
        assertNotNull(((MessageNotifyAdapter) page.recyclerView.getAdapter()).getEmptyView());
        assertTrue(rows(page).isEmpty());
    }
}
