package com.obvario.ecstore.platform.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.ApiService2;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.platform.usercenter.fragment.paymentsetting.SettingPayPasswordCodeFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/** Payment password: set after an SMS check, entered twice; payment then checks it. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private static final String MOBILE = "13800138000";
    private BackendServer server;
    private ApiService2 api;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        api = RetrofitClient.getInstance().getNewApiService();
        AccountHelper.getInstance().login(null, api.loginForPassword(MOBILE, MD5Utils.getMd5Decode("ecstore123")).blockingFirst().getUt());
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", "2100001");
        AccountHelper.getInstance().setUserInfo(api.getUserInfo(company).blockingFirst());
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static void enterCode(Activity a, int viewId, String code) {
        ViewGroup codeView = a.findViewById(viewId);
        ((EditText) codeView.getChildAt(1)).setText(code);
    }

    private boolean check(String password) {
        Map<String, Object> p = new HashMap<>();
        p.put("payPassword", password);
        return api.checkPayPassword(p).blockingFirst().getData().getCheck();
    }

    @Test
    public void smsCheckedUserSetsAPasswordThatPaymentAccepts() {
        assertFalse(api.payInfo().blockingFirst().getData().getHasPayPassword());
        // as PaymentSettingsFragment opens "set payment password"
        Context app = RuntimeEnvironment.getApplication();
        CacheUtil.saveObject(app, "setType", 1);
        Intent intent = LoginBaseActivity.getIntentWithFragment(app, SettingPayPasswordCodeFragment.class);
        Activity codeScreen = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
        Backend.waitFor(() -> server.data().issuedCaptcha(MOBILE) != null);
        enterCode(codeScreen, R.id.phone_code, server.data().issuedCaptcha(MOBILE));
        codeScreen.findViewById(R.id.setting).performClick();
        Backend.waitFor(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);

        Activity pwScreen = Robolectric.buildActivity(LoginBaseActivity.class, shadowOf(codeScreen).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> pwScreen.findViewById(R.id.password) != null);
        enterCode(pwScreen, R.id.password, "135790");
        assertFalse(pwScreen.findViewById(R.id.setting).isEnabled());
        enterCode(pwScreen, R.id.password, "135790");
        assertTrue(pwScreen.findViewById(R.id.setting).isEnabled());
        pwScreen.findViewById(R.id.setting).performClick();
        Backend.waitFor(pwScreen::isFinishing);

        assertTrue(api.payInfo().blockingFirst().getData().getHasPayPassword());
        assertTrue(check("135790"));
        assertFalse(check("000000"));
    }
}
