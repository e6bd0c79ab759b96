/*
 * Tests WeChat login by calling getToken on the login screen's WXLoginItem with a fixed auth code,
 * so no WeChat client is involved. setUp points the ecstore.wxhost system property at the local
 * server and clears any saved login, and tearDown clears the property again. The first login of an
 * account opens the bind-phone screen, then the code screen, and binding logs the user in. A later
 * login with the same auth code logs in at once. hub() and open() build LoginBaseActivity screens
 * and wait until the named view exists before the test touches it.
 */
package com.obvario.ecstore.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.fragment.BindPhoneFragment;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.LoginFragment;
import com.obvario.ecstore.login.fragment.WXLoginItem;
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

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/** WeChat login: a new WeChat account binds a mobile by SMS code once; afterwards it logs in at once. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private static final String MOBILE = "13900139000";
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Must be set before any login screen is built so WeChat requests reach the local server;
        // it is cleared in tearDown so later tests don't inherit it.
        System.setProperty("ecstore.wxhost", server.baseUrl());
        AccountHelper.getInstance().emptyLoginData();
    }

    @After
    public void tearDown() {
        System.clearProperty("ecstore.wxhost");
        Backend.stop();
    }

    /**
     * Returns the controller rather than the activity so the test can destroy the screen when it
     * is done with it.
     */
    private static ActivityController<LoginBaseActivity> hub() {
        Intent intent = LoginBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), LoginFragment.class);
        ActivityController<LoginBaseActivity> c = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup();
        Backend.waitFor(() -> c.get().findViewById(R.id.wx_login_ly) != null);
        return c;
    }

    /**
     * Builds a screen from an intent an earlier screen started, because Robolectric only records
     * such intents.
     */
    private static Activity open(Intent intent, int viewId) {
        Activity a = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
        Backend.waitFor(() -> a.findViewById(viewId) != null);
        return a;
    }

    @Test
    public void firstWeChatLoginBindsAMobileThenLogsInDirectly() {
        ActivityController<LoginBaseActivity> hub = hub();
        ((WXLoginItem) hub.get().findViewById(R.id.wx_login_ly)).getToken("wx-auth-code");
        // An account the server has not seen starts the bind screen instead of logging in.
        Backend.waitFor(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);
        Intent bind = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(BindPhoneFragment.class.getName(), bind.getStringExtra(LoginBaseActivity.FRAGMENT_STRING));

        Activity phone = open(bind, R.id.phone_number);
        ((EditText) phone.findViewById(R.id.phone_number)).setText(MOBILE);
        phone.findViewById(R.id.get_code_button).performClick();
        Backend.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);

        Activity code = open(shadowOf(phone).getNextStartedActivity(), R.id.phone_code);
        // Uses the code the server recorded for this mobile, which the bind screen caused it to
        // issue.
        ForgotPasswordTest.enterCode(code, R.id.phone_code, server.data().issuedCaptcha(MOBILE));
        ((CheckBox) code.findViewById(R.id.cb_item_choice)).setChecked(true);
        code.findViewById(R.id.bind_button).performClick();
        Backend.waitFor(() -> AccountHelper.getInstance().isLogin());
        // The login hub closes once the bind succeeds.
        Backend.waitFor(hub.get()::isFinishing);
        // Asks the server for the user's profile, with the company id in the request map, to
        // confirm the mobile was stored on the account.
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", "2100001");
        assertEquals(MOBILE, RetrofitClient.getInstance().getNewApiService().getUserInfo(company)
                .blockingFirst().getData().getUserInfo().getMobile());
        hub.destroy();

        // the same WeChat account later: no binding, logged in at once
        AccountHelper.getInstance().logout();
        assertFalse(AccountHelper.getInstance().isLogin());
        ActivityController<LoginBaseActivity> again = hub();
        ((WXLoginItem) again.get().findViewById(R.id.wx_login_ly)).getToken("wx-auth-code");
        Backend.waitFor(() -> AccountHelper.getInstance().isLogin());
        // No bind screen was started this time: the account is already linked to a mobile.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        assertTrue(again.get().isFinishing());
        again.destroy();
    }

    @Test
    public void aMobileTheServerRejectsKeepsTheBindScreenWithItsMessage() {
        ActivityController<LoginBaseActivity> hub = hub();
        ((WXLoginItem) hub.get().findViewById(R.id.wx_login_ly)).getToken("wx-auth-code");
        Backend.waitFor(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);

        Activity phone = open(shadowOf(hub.get()).getNextStartedActivity(), R.id.phone_number);
        ((EditText) phone.findViewById(R.id.phone_number)).setText("1390013900");
        phone.findViewById(R.id.get_code_button).performClick();
        // The number has only ten digits; the screen shows the message and stays open without
        // starting the code screen.
        Backend.waitFor(() -> ShadowToast.showedCustomToast("请输入正确的手机号", R.id.text));
        assertNull(shadowOf(phone).getNextStartedActivity());
        hub.destroy();
    }
}
