package com.obvario.ecstore.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obvario.ecstore.R;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.LoginFragment;
import com.obvario.ecstore.support.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

/** The login gate: a personal action waits for the login hub, which logs in with the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    private BackendServer server;
    private ActivityController<LoginBaseActivity> login;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
    }

    @After
    public void tearDown() {
        if (login != null) login.destroy();
        Backend.stop();
    }

    /** Logged out, the gate opens the hub; a password login runs the pending action and closes it. */
    private Activity openHub(AtomicBoolean ran) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AccountHelper.getInstance().doLoginIfNeed(null, f -> ran.set(true)));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), intent.getStringExtra(LoginBaseActivity.FRAGMENT_STRING));
        login = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup();
        Backend.waitFor(() -> login.get().findViewById(R.id.login_button) != null);
        return login.get();
    }

    private static void typeAndLogin(Activity a, String mobile, String password) {
        ((EditText) a.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        assertTrue(a.findViewById(R.id.login_button).isEnabled());
        a.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void passwordLoginRunsThePendingActionAndClosesTheHub() {
        AtomicBoolean ran = new AtomicBoolean();
        Activity hub = openHub(ran);
        typeAndLogin(hub, "13800138000", "ecstore123");

        Backend.waitFor(ran::get);
        assertTrue(AccountHelper.getInstance().isLogin());
        assertNotNull(AccountHelper.getInstance().getUserInfo());
        assertEquals("13800138000", AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getMobile());
        assertTrue(hub.isFinishing());
        // the gate now lets the action through at once
        AtomicBoolean again = new AtomicBoolean();
        assertTrue(AccountHelper.getInstance().doLoginIfNeed(null, f -> again.set(true)));
        assertTrue(again.get());
    }

    @Test
    public void wrongPasswordKeepsTheUserLoggedOut() {
        AtomicBoolean ran = new AtomicBoolean();
        Activity hub = openHub(ran);
        typeAndLogin(hub, "13800138000", "wrong-password");

        Backend.waitFor(() -> ShadowToast.showedCustomToast("账号或密码错误", R.id.text));
        assertFalse(AccountHelper.getInstance().isLogin());
        assertFalse(ran.get());
        assertFalse(hub.isFinishing());
    }
}
