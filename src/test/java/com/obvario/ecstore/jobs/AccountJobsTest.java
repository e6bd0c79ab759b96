/*
 * Drives the app's account flows end to end under Robolectric: the login gate opened by a tap that
 * needs a session, the user centre's counts and entries, setting a payment password through an SMS
 * code, and binding the push alias. Each test starts the main page through FromStart, either
 * logged out (null) or as user 10001, then clicks real views and uses Backend.waitFor to poll
 * until the screen or the server's record reaches the expected state. State is shared through
 * FromStart's server record (its call log, orders and issued captchas) and the AccountHelper
 * singleton, so setUp clears the push alias and tearDown closes FromStart and empties the login
 * data before the next test. The private helpers at the end read text, adapters and RecyclerView
 * rows, forcing a layout wherever a view holder is needed.
 */
package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.login.fragment.LoginFragment;
import com.obvario.ecstore.messagecenter.bean.MessageNotifyBean;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.messagecenter.fragment.MsgLogisticsFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.platform.usercenter.bean.CollectionGoodBean;
import com.obvario.ecstore.platform.usercenter.fragment.HelpCenterFragment;
import com.obvario.ecstore.platform.usercenter.fragment.MyCollectionGoodsFragment;
import com.obvario.ecstore.platform.usercenter.fragment.SecurityCenterFragment;
import com.obvario.ecstore.platform.usercenter.fragment.SettingFragment;
import com.obvario.ecstore.platform.usercenter.fragment.paymentsetting.PaymentSettingsFragment;
import com.obvario.ecstore.platform.usercenter.fragment.paymentsetting.SettingPayPasswordFragment;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.utils.CacheUtil;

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
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

/** Jobs 29-31 and 33 from the start: login gate, user centre, settings and security, push. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Typed at the login gate and used as the key under which the server records the issued SMS
     * captcha; the settings screen shows it masked, keeping the first three and last four digits.
     */
    private static final String MOBILE = "13800138000";

    /**
     * Runs before every test so an alias bound by an earlier test cannot satisfy the push test's
     * wait for the new alias.
     */
    @Before
    public void setUp() {
        // the JPush stand-in keeps its alias in memory across tests
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, null);
    }

    /**
     * Because AccountHelper is a singleton that outlives the test, its login data must be emptied
     * here, or the next logged-out test would start with a session.
     */
    @After
    public void tearDown() {
        FromStart.close();
        AccountHelper.getInstance().emptyLoginData();
    }

    /** Job 29: a tap that needs login opens the gate; a wrong password is refused, the right one logs in. */
    @Test
    public void gateRefusesAWrongPasswordThenLogsInTheUserAndLogsOut() {
        // A null user starts logged out, so the user centre shows its login-or-register entry.
        FromStart.mainPage(null);
        UserCenterFragment mine = mine();
        Backend.waitFor(() -> mine.getView().findViewById(R.id.tv_login_or_register).getVisibility() == View.VISIBLE);
        // Called before the tap so the logged-out tab's user-info checks have ended and cannot
        // reset the account in the middle of the login below.
        userInfoChecked();
        // Settings needs a session, so this tap opens the login gate instead of the settings
        // screen.
        mine.getView().findViewById(R.id.iv_settings).performClick();

        Activity login = loginScreen();
        // The gate is a LoginBaseActivity that hosts the fragment named in its intent; this extra
        // proves the login fragment was chosen.
        assertEquals(LoginFragment.class.getName(), login.getIntent().getStringExtra(LoginBaseActivity.FRAGMENT_STRING));
        typeAndLogin(login, MOBILE, "wrong-password");
        // The refusal appears as a custom toast whose R.id.text view carries the message.
        Backend.waitFor(() -> ShadowToast.showedCustomToast("账号或密码错误", R.id.text));
        assertFalse(AccountHelper.getInstance().isLogin());

        // The same gate is reused: setText replaces both fields before the second click.
        typeAndLogin(login, MOBILE, "ecstore123");
        // the pending action opens the settings of the user now logged in; the token is saved
        SettingFragment settings = FromStart.shown(SettingFragment.class);
        // A successful login finishes the gate activity itself.
        assertTrue(login.isFinishing());
        // The token held in memory must match the one saved to preferences under
        // "com.obvario.user.token".
        assertEquals(AccountHelper.getInstance().getToken(),
                CacheUtil.loadPrefsString(RuntimeEnvironment.getApplication(), "com.obvario.user.token", ""));
        // The mobile 13800138000 shows as 138****8000 once the logged-in user's data has loaded.
        Backend.waitFor(() -> "138****8000".equals(text(settings.getView(), R.id.phone_num)));
        settings.getView().findViewById(R.id.iv_goback).performClick();
        // Back on the user centre, the username appears only after the logged-in user's info has
        // loaded.
        Backend.waitFor(() -> "联盛会员".equals(text(mine.getView(), R.id.tv_username)));

        // logout from the settings
        mine.getView().findViewById(R.id.iv_settings).performClick();
        // The helper confirms the prompt and waits until the session is gone and the main fragment
        // is on top.
        logout();
        assertFalse(AccountHelper.getInstance().isLogin());
        // With no session the login-or-register entry is visible again.
        Backend.waitFor(() -> mine.getView().findViewById(R.id.tv_login_or_register).getVisibility() == View.VISIBLE);
    }

    /** Job 29: the gate keeps the typed mobile when it is recreated, e.g. on rotation. */
    @Test
    public void gateKeepsTheTypedMobileWhenRecreated() {
        // Builds the same kind of gate intent that a tap opens, naming LoginFragment as the hosted
        // fragment.
        Intent intent = LoginBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), LoginFragment.class);
        // setup() runs create, start and resume, so the views exist before typing.
        ActivityController<LoginBaseActivity> gate = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup();
        ((EditText) gate.get().findViewById(R.id.phone_number)).setText(MOBILE);
        // recreate() destroys the activity and rebuilds it from its saved instance state, as a
        // configuration change does, so the field must come back from that state.
        gate.recreate();
        // After recreate, gate.get() returns the rebuilt instance, so this reads the new view
        // tree.
        assertEquals(MOBILE, text(gate.get().findViewById(android.R.id.content), R.id.phone_number));
        // Drives the rest of the lifecycle for the activity this test built outside FromStart.
        gate.pause().stop().destroy();
    }

    /** Job 30: the user centre's counts, the favourites from their entry, the help centre's articles. */
    @Test
    public void userCentreShowsCountsFavouritesAndHelpArticles() {
        // Logged in as user 10001, the user whose orders the badge count below filters.
        FromStart.mainPage("10001");
        UserCenterFragment mine = mine();
        View v = mine.getView();
        // the seed user: one goods and one store followed, points 1520.6
        Backend.waitFor(() -> "1".equals(text(v, R.id.collection_good_num)) && "1".equals(text(v, R.id.collection_shop_num))
                && "1520".equals(text(v, R.id.point_amount)) && !text(v, R.id.coupon_num).isEmpty());
        assertEquals("联盛会员", text(v, R.id.tv_username));
        // a V2 member's cream amounts and labels sit on the dark top picture
        ViewGroup top = v.findViewById(R.id.ll_top_bg);
        // getCreatedFromResId reports the drawable resource the background was made from.
        assertEquals(R.mipmap.img_usercenter_top_black_bg, shadowOf(top.getBackground()).getCreatedFromResId());
        for (int id : new int[]{R.id.tv_gift_card_amount, R.id.tv_gift_card_amount_text, R.id.tv_rebate_vouchers_amount,
                R.id.tv_rebate_vouchers_amount_text, R.id.point_amount, R.id.point_amount_text}) {
            // Each of the six amount and label views is checked for the same colour.
            assertEquals(0xFFFFF1E1, ((TextView) top.findViewById(id)).getCurrentTextColor());
        }
        // the unpaid badge counts the user's orders in status 1010 (unpaid) kept by the stand-in
        long unpaid = FromStart.server.data().orders().stream().filter(o -> "10001".equals(o.get("userId").getAsString())
                && o.get("orderStatus").getAsInt() == 1010 && !(o.has("deleted") && o.get("deleted").getAsBoolean())).count();
        // The expected badge comes from the server's orders rather than a constant, so it follows
        // any change to the seed orders; an order flagged deleted is not counted.
        Backend.waitFor(() -> String.valueOf(unpaid).equals(text(v, R.id.tv_pre_payment_badge)));

        // The goods-favourites entry; its single row is the goods numbered 100001.
        v.findViewById(R.id.collection_ly).performClick();
        MyCollectionGoodsFragment goods = FromStart.shown(MyCollectionGoodsFragment.class);
        Backend.waitFor(() -> FromStart.rows(goods.getView(), R.id.rv_goods_list) == 1);
        assertEquals(100001L, ((CollectionGoodBean.ListObj) adapter(goods.getView(), R.id.rv_goods_list).getData().get(0)).getMpId());
        // Back pops the favourites screen; the wait makes sure the user centre is in front again
        // before its view v is used.
        FromStart.activity.onBackPressed();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof MainFragment);

        // "关于我们" in the service grid opens the help centre
        RecyclerView grid = v.findViewById(R.id.service_navigation_rv);
        // The grid fills asynchronously; position returns -1 until the adapter exists and holds
        // the title.
        Backend.waitFor(() -> position(grid, "关于我们") >= 0);
        // childOf lays the grid out first, because a view holder exists only for a row that has
        // been laid out.
        childOf(grid, position(grid, "关于我们"), R.id.ly_item).performClick();
        HelpCenterFragment help = FromStart.shown(HelpCenterFragment.class);
        // Two help categories are expected.
        Backend.waitFor(() -> FromStart.rows(help.getView(), R.id.rv_list) == 2);
        RecyclerView categories = help.getView().findViewById(R.id.rv_list);
        // The categories list and the nested article list in its first row each need an explicit
        // layout before their holders can be fetched.
        layout(categories);
        assertEquals("账户与安全", text(categories.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        RecyclerView articles = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_list);
        // The first category holds two articles.
        assertEquals(2, articles.getAdapter().getItemCount());
        layout(articles);
        assertEquals("如何修改登录密码", text(articles.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
    }

    /** Job 31: settings shows the user; the security centre sets a payment password after an SMS check. */
    @Test
    public void securityCentreSetsAPaymentPasswordAfterTheSmsCheck() {
        FromStart.mainPage("10001");
        UserCenterFragment mine = mine();
        Backend.waitFor(() -> "联盛会员".equals(text(mine.getView(), R.id.tv_username)));
        mine.getView().findViewById(R.id.iv_settings).performClick();
        SettingFragment settings = FromStart.shown(SettingFragment.class);
        Backend.waitFor(() -> "138****8000".equals(text(settings.getView(), R.id.phone_num)));
        // The seed user's sex, as shown in settings.
        assertEquals("女", text(settings.getView(), R.id.tv_sex));

        settings.getView().findViewById(R.id.ly_security_center).performClick();
        SecurityCenterFragment security = FromStart.shown(SecurityCenterFragment.class);
        // Before any password is set, the flag shows the unset text.
        Backend.waitFor(() -> "未设置".equals(text(security.getView(), R.id.tv_pay_password_is_set)));
        security.getView().findViewById(R.id.ly_pay_password).performClick();
        // Changing the payment password starts a new activity, which FromStart.next takes from the
        // main activity.
        FromStart.shown(PaymentSettingsFragment.class).getView().findViewById(R.id.ly_change_payment_password).performClick();

        // the SMS code screen, then the password entered twice
        Activity code = FromStart.next(FromStart.activity);
        // The code screen asks for the SMS itself as it opens, so the test waits for both the
        // issued captcha and the code input.
        Backend.waitFor(() -> FromStart.server.data().issuedCaptcha(MOBILE) != null && code.findViewById(R.id.phone_code) != null);
        // Types the code the server issued to this mobile.
        enterCode(code, R.id.phone_code, FromStart.server.data().issuedCaptcha(MOBILE));
        code.findViewById(R.id.setting).performClick();
        // Confirms the verified code started the next screen before FromStart.next takes it.
        Backend.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Activity password = FromStart.next(code);
        Backend.waitFor(() -> password.findViewById(R.id.password) != null);
        enterCode(password, R.id.password, "135790");
        // One entry leaves the submit button disabled; the same digits must be entered a second
        // time.
        assertFalse(password.findViewById(R.id.setting).isEnabled());
        enterCode(password, R.id.password, "135790");
        password.findViewById(R.id.setting).performClick();
        // The screen finishes once the new password is accepted.
        Backend.waitFor(password::isFinishing);

        // the security centre opened again reads it from the server
        FromStart.activity.onBackPressed();
        FromStart.activity.onBackPressed();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof SettingFragment);
        settings.getView().findViewById(R.id.ly_security_center).performClick();
        // The wait also requires a different fragment instance, so the flag is read from a freshly
        // loaded security centre rather than the earlier one.
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof SecurityCenterFragment
                && FromStart.activity.getTopFragment() != security);
        SecurityCenterFragment again = (SecurityCenterFragment) FromStart.activity.getTopFragment();
        // getView() may be null until the new fragment has created its view.
        Backend.waitFor(() -> again.getView() != null && "已设置".equals(text(again.getView(), R.id.tv_pay_password_is_set)));
        // payment checks the password against the one set
        assertTrue(checkPayPassword("135790"));
        // Any other six digits are refused by the same server check.
        assertFalse(checkPayPassword("000000"));
    }

    /** Job 31: the code the pay-password screen has sent stays the one issued when its code screen opens. */
    @Test
    public void theCodeSentBeforeThePayPasswordCodeScreenStaysTheIssuedOne() {
        // As user 10001, so the change flow below runs with a session.
        FromStart.mainPage("10001");
        UserCenterFragment mine = mine();
        Backend.waitFor(() -> "联盛会员".equals(text(mine.getView(), R.id.tv_username)));
        // The set type is stored through CacheUtil under "setType" before the screen opens,
        // choosing the change flow.
        CacheUtil.saveObject(FromStart.activity, "setType", SettingPayPasswordFragment.EXTRA_KEY_SET_TYPE_CHANGE);
        // Opened from the main activity; FromStart.next then takes the started activity.
        FromStart.activity.startActivity(LoginBaseActivity.getIntentWithFragment(FromStart.activity, SettingPayPasswordFragment.class));
        Activity first = FromStart.next(FromStart.activity);
        ((EditText) first.findViewById(R.id.phone_number)).setText(MOBILE);
        // This tap sends the SMS code and opens the code screen.
        first.findViewById(R.id.get_code_button).performClick();
        Backend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // The captcha issued by that tap, kept for the comparison below.
        String sent = FromStart.server.data().issuedCaptcha(MOBILE);

        Activity code = FromStart.next(first);
        // A disabled count-down view means the code screen has started its timer.
        Backend.waitFor(() -> !code.findViewById(R.id.count_down_text).isEnabled());
        // If the code screen had asked for another code on opening, the issued captcha would
        // differ from the one recorded above.
        assertEquals(sent, FromStart.server.data().issuedCaptcha(MOBILE));
    }

    /** Job 33: login binds the push alias, an opened notification shows the messages, logout unbinds the alias. */
    @Test
    public void loginBindsThePushAliasThePushOpensMessagesLogoutUnbindsIt() {
        FromStart.mainPage(null);
        UserCenterFragment mine = mine();
        userInfoChecked();
        // Tapping the login-or-register entry opens the gate directly, with no pending action.
        mine.getView().findViewById(R.id.tv_login_or_register).performClick();
        typeAndLogin(loginScreen(), MOBILE, "ecstore123");
        // the stand-in names the alias "u" + userId for this device's registration id
        Backend.waitFor(() -> "u10001".equals(JPushInterface.getAlias()));
        // The client asked the server to bind the alias after login.
        assertTrue(FromStart.server.calls().contains("GET api/social/vl/device/bundleAlias"));

        // JPush delivers the opened notification to the app's receiver (manifest)
        Application app = RuntimeEnvironment.getApplication();
        // Addressed to the app's package and category with a title extra, so the receiver
        // registered in the manifest handles it.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushMessageReceiver.EXTRA_TITLE, "您的订单已发货"));
        // Idling the main looper delivers the broadcast and runs the activity start that it
        // triggers.
        shadowOf(Looper.getMainLooper()).idle();
        Activity messages = FromStart.next(FromStart.activity);
        assertTrue(messages instanceof AppBaseActivity);
        // The opened notification starts an AppBaseActivity hosting the message centre fragment.
        assertEquals(MessageCenterFragment.class.getName(), messages.getIntent().getStringExtra(AppBaseActivity.FRAGMENT_STRING));
        Backend.waitFor(() -> messages.findViewById(R.id.ly_msg_logistics) != null);
        messages.findViewById(R.id.ly_msg_logistics).performClick();
        // Searches the message activity rather than FromStart.activity for the logistics fragment.
        MsgLogisticsFragment logistics = FromStart.shown(messages, MsgLogisticsFragment.class);
        // Two logistics messages are expected, the first with id M1001.
        Backend.waitFor(() -> FromStart.rows(logistics.getView(), R.id.rv_container) == 2);
        assertEquals("M1001", ((MessageNotifyBean.NotifyInfo) adapter(logistics.getView(), R.id.rv_container).getData().get(0)).getId());
        // Finishing the message activity brings back the main activity and its user centre.
        messages.finish();

        mine.getView().findViewById(R.id.iv_settings).performClick();
        logout();
        // Logout must ask the server to unbind the alias.
        Backend.waitFor(() -> FromStart.server.calls().contains("POST api/social/vl/device/unbundleAlias"));
    }

    /**
     * Switches to the "mine" tab and waits for the user centre fragment to be shown.
     */
    private static UserCenterFragment mine() {
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        return FromStart.shown(UserCenterFragment.class);
    }

    /**
     * Waits for the logged-out tab's user-info requests to end: the refused token logs out, then the captain check runs.
     * A login begun before that logout would lose its pending action with the account it resets.
     */
    private static void userInfoChecked() {
        // Entries in the server's call log are the HTTP method followed by the path.
        String detail = "POST ouser-web/api/user/info/detail.do", captain = "GET hermes-web/api/communityGrouponCaptain/checkCaptain";
        Backend.waitFor(() -> {
            List<String> calls = FromStart.server.calls();
            // Needs at least two detail calls and a captain check after the last one; for example
            // [detail, detail, captain] passes, while [detail, captain, detail] fails because
            // captain sits at index 1 and the last detail at 2.
            return calls.stream().filter(detail::equals).count() >= 2 && calls.lastIndexOf(captain) > calls.lastIndexOf(detail);
        });
    }

    private static Activity loginScreen() {
        // Takes the activity started from the main activity and waits until its login button
        // exists.
        Activity login = FromStart.next(FromStart.activity);
        Backend.waitFor(() -> login.findViewById(R.id.login_button) != null);
        return login;
    }

    private static void typeAndLogin(Activity a, String mobile, String password) {
        ((EditText) a.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        // Clicks login with whatever the two fields now hold.
        a.findViewById(R.id.login_button).performClick();
    }

    /** Settings (already on top or being opened) -> logout -> confirm in the prompt. */
    private static void logout() {
        // shown accepts settings already on top or still being opened.
        SettingFragment settings = FromStart.shown(SettingFragment.class);
        settings.getView().findViewById(R.id.login_out_btn).performClick();
        // The logout prompt is a PopupWindow; waiting until it shows makes sure its confirm button
        // exists.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_confirm).performClick();
        // Waits for both the cleared session and the return to the main fragment.
        Backend.waitFor(() -> !AccountHelper.getInstance().isLogin() && FromStart.activity.getTopFragment() instanceof MainFragment);
    }

    private static boolean checkPayPassword(String password) {
        Map<String, Object> p = new HashMap<>();
        p.put("payPassword", password);
        // Calls the server directly through Retrofit; blockingFirst waits for the single response,
        // and getCheck tells whether the password matched.
        return RetrofitClient.getInstance().getNewApiService().checkPayPassword(p).blockingFirst().getData().getCheck();
    }

    private static void enterCode(Activity a, int viewId, String code) {
        // The code widget is a ViewGroup whose child at index 1 is the EditText that takes the
        // digits.
        ViewGroup codeView = a.findViewById(viewId);
        ((EditText) codeView.getChildAt(1)).setText(code);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at that point.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        // Both the favourites list and the logistics list use BaseQuickAdapter, whose getData
        // gives the bound beans.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    private static void layout(RecyclerView rv) {
        // Measuring at 1080 pixels wide and up to 4000 tall, then laying out at the measured
        // height, binds rows without a real frame, so findViewHolderForAdapterPosition can return
        // them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    private static int position(RecyclerView grid, String title) {
        // -1 while the grid has no adapter, which keeps the caller's wait polling.
        if (grid.getAdapter() == null) {
            return -1;
        }
        List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            // Each item is cast to ServiceNavItem and matched on its exact title.
            if (title.equals(((ServiceNavItem) items.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static View childOf(RecyclerView rv, int position, int childId) {
        // Lays out before the lookup; a row still unbound after layout would make the holder null
        // and throw.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
    }
}
