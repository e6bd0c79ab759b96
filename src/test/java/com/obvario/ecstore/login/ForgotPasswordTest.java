/*
 * Drives the forgotten-password screens in Robolectric against a locally started BackendServer,
 * and reads the SMS code that server recorded through server.data().issuedCaptcha so the tests can
 * type the real code. Before each test the backend is started and any saved login is cleared;
 * after each test it is stopped. Each test builds LoginBaseActivity from a fragment intent. It
 * then moves to the next screen by building a new activity from the intent the previous one
 * started, because Robolectric records started activities but never launches them.
 */
package com.obvario.ecstore.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.fragment.ForgotPasswordCodeFragment;
import com.obvario.ecstore.login.fragment.ForgotPasswordFragment;
import com.obvario.ecstore.login.fragment.ForgotSetPasswordFragment;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.MD5Utils;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Forgotten password: the SMS code the server issued unlocks setting a new password, which then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private static final String MOBILE = "13800138000";
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Cleared so that a session left by an earlier test cannot skip or change the login
        // screens.
        AccountHelper.getInstance().emptyLoginData();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Package-visible and static so WeChatLoginTest can reuse it. The code widget must be a
     * ViewGroup whose child at index 1 is the EditText that takes the whole code; any other layout
     * fails with a ClassCastException.
     */
    static void enterCode(Activity a, int viewId, String code) {
        ViewGroup codeView = a.findViewById(viewId);
        ((EditText) codeView.getChildAt(1)).setText(code);
    }

    @Test
    public void onlyTheIssuedCodeLetsTheUserSetANewPassword() {
        Intent intent = LoginBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), ForgotPasswordCodeFragment.class);
        intent.putExtra(ForgotPasswordCodeFragment.MOBILE, MOBILE);
        Activity codeScreen = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
        // Opening the code screen asks the server to send a code, so the test waits until the
        // server has recorded one for this mobile.
        Backend.waitFor(() -> server.data().issuedCaptcha(MOBILE) != null);
        String issued = server.data().issuedCaptcha(MOBILE);

        // The wrong code is chosen so it can never match: an issued "000000" gets "111111", and
        // any other code, for example "482913", gets "000000".
        enterCode(codeScreen, R.id.phone_code, issued.equals("000000") ? "111111" : "000000");
        codeScreen.findViewById(R.id.set_button).performClick();
        Backend.waitFor(() -> ShadowToast.showedCustomToast("验证码输入错误，请重新输入", R.id.text));
        // A rejected code leaves the user on the same screen to retry.
        assertFalse(codeScreen.isFinishing());

        enterCode(codeScreen, R.id.phone_code, issued);
        codeScreen.findViewById(R.id.set_button).performClick();
        // Finishing is the sign of success: the screen closes after starting the set-password
        // screen, which carries the reset token checked below.
        Backend.waitFor(codeScreen::isFinishing);
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertNotNull(next.getStringExtra(ForgotSetPasswordFragment.FORGOT_TOKEN));

        Activity setScreen = Robolectric.buildActivity(LoginBaseActivity.class, next).setup().get();
        Backend.waitFor(() -> setScreen.findViewById(R.id.login_password) != null);
        ((EditText) setScreen.findViewById(R.id.login_password)).setText("newpass123");
        ((EditText) setScreen.findViewById(R.id.login_password_again)).setText("newpass123");
        setScreen.findViewById(R.id.set_password_button).performClick();
        Backend.waitFor(setScreen::isFinishing);

        // Checked straight through the API with MD5-hashed passwords and blocking calls: after the
        // reset the old password is refused and the new one is accepted.
        assertFalse(RetrofitClient.getInstance().getNewApiService()
                .loginForPassword(MOBILE, MD5Utils.getMd5Decode("ecstore123")).blockingFirst().isSuccessful());
        assertTrue(RetrofitClient.getInstance().getNewApiService()
                .loginForPassword(MOBILE, MD5Utils.getMd5Decode("newpass123")).blockingFirst().isSuccessful());
    }

    @Test
    public void theCodeSentBeforeTheCodeScreenStaysTheIssuedOne() {
        Intent intent = LoginBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), ForgotPasswordFragment.class);
        Activity forgot = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.phone_number)).setText(MOBILE);
        forgot.findViewById(R.id.get_msm_button).performClick();
        ((DXCaptchaView) ShadowDialog.getLatestDialog().findViewById(R.id.cv_captcha))
                .dispatchEvent(DXCaptchaEvent.DXCAPTCHA_SUCCESS, Collections.singletonMap("token", "t"));
        // The code screen's intent appears only after the server has issued a code, so the code
        // read on the next line is the one sent from this screen.
        Backend.waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        String sent = server.data().issuedCaptcha(MOBILE);

        Activity codeScreen = Robolectric.buildActivity(LoginBaseActivity.class, shadowOf(forgot).getNextStartedActivity()).setup().get();
        // A disabled countdown shows the code screen has finished its own start-up, so any second
        // send it might make would already have reached the server.
        Backend.waitFor(() -> !codeScreen.findViewById(R.id.count_down_text).isEnabled());
        assertEquals(sent, server.data().issuedCaptcha(MOBILE));
    }

    @Test
    public void aMobileWithNoAccountKeepsTheForgotScreenWithTheServersMessage() {
        Intent intent = LoginBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), ForgotPasswordFragment.class);
        Activity forgot = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.phone_number)).setText("13912345678");
        forgot.findViewById(R.id.get_msm_button).performClick();
        ((DXCaptchaView) ShadowDialog.getLatestDialog().findViewById(R.id.cv_captcha))
                .dispatchEvent(DXCaptchaEvent.DXCAPTCHA_SUCCESS, Collections.singletonMap("token", "t"));
        Backend.waitFor(() -> ShadowToast.showedCustomToast("该手机号未注册", R.id.text));
        // No screen was started and the forgot screen is still open, so the user can correct the
        // number.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertFalse(forgot.isFinishing());
    }
}
