/*
 * Runs the gift-card recharge page against a local backend, with user 10001 logged in by an issued
 * token and mobile 13800138000 saved in prefs, hosted in Host's container. setUp waits until the
 * page has shown the balance and member info for that saved number, and until the lookup call has
 * reached the server twice. It then idles a little longer, so that no late reply overwrites what a
 * test sets. Each test drives the page through its views, and the helpers text and rows read a
 * TextView's text and a BaseQuickAdapter's data size.
 */
package com.obvario.ecstore.platform.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.usercenter.fragment.CardRechargeFragment;
import com.obvario.ecstore.platform.usercenter.fragment.ConsumptionDetailsListFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.support.Host;
import com.obvario.ecstore.utils.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;
import server.BackendServer;

/** Gift-card recharge: only a member's number can be recharged; the account log. */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {

    private Host host;
    private CardRechargeFragment page;

    @Before
    public void setUp() {
        // Backend.start stops any earlier server and points the app's hosts at the new one;
        // issueToken below needs this server's data.
        BackendServer server = Backend.start();
        // Clears any login first, so the token issued below is the only one stored.
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        // The page looks up this saved mobile first, and the member data the tests compare against
        // belongs to this number.
        CacheUtil.savePrefs(RuntimeEnvironment.getApplication(), "com.obvario.user.mobile", "13800138000");
        // Host supplies the theme and the ly_container id that loadRootFragment needs.
        host = Robolectric.buildActivity(Host.class).setup().get();
        page = new CardRechargeFragment();
        host.loadRootFragment(R.id.ly_container, page);
        // The own number is looked up first: balance, masked name and member id.
        Backend.waitFor(() -> page.getView() != null && "¥128.50".equals(text(page, R.id.tv_amount)));
        Backend.waitFor(() -> text(page, R.id.user_info).startsWith("姓名: 张**"));
        // The own number, set into the field, is looked up a second time: let that reply land first.
        Backend.waitFor(() -> java.util.Collections.frequency(server.calls(), "POST ouser-web/third/fj/queryMemberInfo") == 2);
        // 300_000_000 ns is 0.3 s, and the deadline is computed once, outside the lambda. waitFor
        // keeps idling the main looper until then, so a reply still in flight is handled before a
        // test begins.
        long settle = System.nanoTime() + 300_000_000L;
        Backend.waitFor(() -> System.nanoTime() > settle);
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * Throws if the page has no view yet, or if the id is not a TextView.
     */
    private static String text(SupportFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's data, not the drawn children, so it works on a list that has not been
     * laid out.
     */
    private static int rows(SupportFragment f, int listId) {
        RecyclerView list = f.getView().findViewById(listId);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aNumberThatIsNoMemberCannotBeRecharged() {
        // Confirms the looked-up member first, so the later "¥0" shows a reset rather than a value
        // that never loaded.
        assertEquals("姓名: 张**   卡号: 88000****0001", text(page, R.id.user_info));
        ((EditText) page.getView().findViewById(R.id.user_mobile)).setText("13900139000");
        // showedCustomToast matches a custom toast by the text in its view with id R.id.text.
        Backend.waitFor(() -> ShadowToast.showedCustomToast("该账号非星源会员，无法进行充值", R.id.text));
        assertEquals("¥0", text(page, R.id.tv_amount));
        assertFalse(page.getView().findViewById(R.id.recharge_btn).isEnabled());
    }

    @Test
    public void editingTheLookedUpNumberDisablesRechargeUntilTheNewNumberIsLookedUp() {
        // FromStart.row scrolls to the row and, if needed, lays the list out at phone size, so row
        // 0 has a view to click.
        FromStart.row(page.getView().findViewById(R.id.rv_recharge_amount_list), 0).performClick();
        FromStart.row(page.getView().findViewById(R.id.rv_channel_list), 0).performClick();
        Backend.waitFor(() -> page.getView().findViewById(R.id.recharge_btn).isEnabled());
        // one digit deleted: ten digits are not looked up, so nothing confirms this number
        ((EditText) page.getView().findViewById(R.id.user_mobile)).setText("1380013800");
        // Checked at once, without a wait, so the button must be disabled by the edit itself and
        // not by a later reply.
        assertFalse(page.getView().findViewById(R.id.recharge_btn).isEnabled());
    }

    @Test
    public void accountLogComesFromTheMembersAccount() {
        // The recharge bills are WalletJobsTest's gift-card recharge job.
        page.getView().findViewById(R.id.tv_withdrawal_details).performClick();
        // The conditions are chained so that rows() only runs once the fragment and its view
        // exist; 2 is the number of bills the server holds for this member.
        Backend.waitFor(() -> host.findFragment(ConsumptionDetailsListFragment.class) != null
                && host.findFragment(ConsumptionDetailsListFragment.class).getView() != null
                && rows(host.findFragment(ConsumptionDetailsListFragment.class), R.id.consumption_list) == 2);
    }
}
