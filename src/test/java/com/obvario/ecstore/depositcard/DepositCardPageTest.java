/*
 * Drives DepositCardPageFragment in a Host activity against Backend, as user 10001 with a mobile
 * number in prefs. Each test first waits for the usable-card list to hold one card before acting.
 * cards() reads the list through its adapter's data, so the checks compare card fields such as
 * track and balance, not views. One test switches tabs; the other opens DepositBindCardFragment
 * and submits a wrong password.
 */
package com.obvario.ecstore.depositcard;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean.TykList;
import com.obvario.ecstore.depositcard.fragment.DepositBindCardFragment;
import com.obvario.ecstore.depositcard.fragment.DepositCardPageFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;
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

import java.util.List;

import server.BackendServer;

/** The live deposit card page: the member's cards by state, and a bind the backend refuses. */
@RunWith(RobolectricTestRunner.class)
public class DepositCardPageTest {

    private BackendServer server;
    private Host host;
    private DepositCardPageFragment page;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        // Saved before the Host activity and the page are built, so the number is in place
        // whenever the page reads it.
        CacheUtil.savePrefs(RuntimeEnvironment.getApplication(), "com.obvario.user.mobile", "13800138000");
        host = Robolectric.buildActivity(Host.class).setup().get();
        page = new DepositCardPageFragment();
        host.loadRootFragment(R.id.ly_container, page);
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /**
     * The adapter's item type cannot be checked at runtime, so a list of another item type would
     * fail only when an element is used as TykList.
     */
    @SuppressWarnings("unchecked")
    private List<TykList> cards() {
        RecyclerView list = page.getView().findViewById(R.id.rv_card_list);
        return ((BaseQuickAdapter<TykList, ?>) list.getAdapter()).getData();
    }

    private String track(int i) {
        return cards().get(i).getTrack();
    }

    @Test
    public void tabsListUsableAndUsedUpCards() {
        Backend.waitFor(() -> page.getView() != null && cards().size() == 1);
        assertEquals("6101000000000001", track(0));
        // The usable tab's label carries the number of usable cards, here one.
        assertEquals("可用卡(1张)", ((TextView) page.getView().findViewById(R.id.tab_can_use)).getText().toString());

        page.getView().findViewById(R.id.tab_cant_use).performClick();
        // The used-up list also has one card, so waiting on size alone could pass while the old
        // usable card is still shown. Waiting on track 6101000000000002 ensures the list has been
        // replaced; that card's balance is 0.00.
        Backend.waitFor(() -> cards().size() == 1 && "6101000000000002".equals(track(0)));
        assertEquals("0.00", cards().get(0).getYe());
    }

    @Test
    public void aWrongPasswordBindsNoCard() {
        Backend.waitFor(() -> page.getView() != null && cards().size() == 1);
        page.getView().findViewById(R.id.add_card_bottom).performClick();
        // The bind page is pushed asynchronously, so the wait needs both the fragment and its
        // created view before fields are filled in.
        Backend.waitFor(() -> host.findFragment(DepositBindCardFragment.class) != null
                && host.findFragment(DepositBindCardFragment.class).getView() != null);
        DepositBindCardFragment bind = host.findFragment(DepositBindCardFragment.class);
        Backend.waitFor(() -> bind.getView().findViewById(R.id.number_text) != null);
        ((EditText) bind.getView().findViewById(R.id.number_text)).setText("6101000000000003");
        ((EditText) bind.getView().findViewById(R.id.password_text)).setText("000000");
        bind.getView().findViewById(R.id.add_card_bottom).performClick();
        // The refusal comes as a toast. Afterwards the bind page is still on top and the list
        // still holds one card, which shows that no card was bound.
        Backend.waitFor(() -> "绑定失败:卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Binding with the right password is WalletJobsTest's deposit card job.
        assertEquals(bind, host.getTopFragment());
        assertEquals(1, cards().size());
    }
}
