/*
 * Drives the group leader's commission, cash-out and pick-up pages in a Host activity against
 * Backend as user 10001. The commission tests read the balance text, go on to WithdrawCashFragment
 * and check the toasts it shows. The refused cash-outs also check server.calls() to show that no
 * withdraw request was made. toast() reads either kind of toast the pages show, and tap() runs the
 * main thread after each click.
 */
package com.obvario.ecstore.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.group.fragment.CommissionManagementFragment;
import com.obvario.ecstore.group.fragment.WithdrawCashFragment;
import com.obvario.ecstore.group.fragment.ZiTiManagementFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The group leader's tools: the commission account and its cash-out, and an unknown pick-up code. */
@RunWith(RobolectricTestRunner.class)
public class GroupLeaderTest {

    private BackendServer server;
    private Host host;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        // the seed user is the leader of pick-up station 8001
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /** The text of the latest toast, plain (ToastUtil.alert) or with an icon (BaseFragment.showToast). */
    private static String toast() {
        // Before any toast, null is returned; the waits compare a literal with equals on it, so
        // null just means keep polling.
        if (ShadowToast.getLatestToast() == null) return null;
        // A toast with its own layout keeps its text in R.id.text, which getTextOfLatestToast does
        // not read. A custom view without that id falls through to the plain text.
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap as the user makes it: the click, then the main thread's turn (which re-arms ButterKnife's debounce). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns "" while the view is not yet created, so a poll keeps waiting instead of throwing.
     */
    private static String text(CommissionManagementFragment page, int id) {
        return page.getView() == null ? "" : ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aCashOutTakesTheAmountOffTheBalance() {
        CommissionManagementFragment page = new CommissionManagementFragment();
        host.loadRootFragment(R.id.ly_container, page);
        // 86.50 is the balance the server starts with; taking out 20 must leave 86.50 − 20 =
        // 66.50.
        Backend.waitFor(() -> "86.50".equals(text(page, R.id.amount_num)));
        tap(page.getView().findViewById(R.id.withdrawal_button));
        Backend.waitFor(() -> host.getTopFragment() instanceof WithdrawCashFragment);
        WithdrawCashFragment cash = (WithdrawCashFragment) host.getTopFragment();
        ((EditText) cash.getView().findViewById(R.id.cash_amount)).setText("20");
        tap(cash.getView().findViewById(R.id.withdraw_cash_button));
        Backend.waitFor(() -> "提现成功".equals(toast()));
        // The balance is checked again only after returning to the commission page; the wait polls
        // until its text reads 66.50.
        cash.pop();
        Backend.waitFor(() -> "66.50".equals(text(page, R.id.amount_num)));
    }

    @Test
    public void aCashOutBelowTenOrAboveTheBalanceIsNotSent() {
        // newInstance is given the balance directly, so these tests skip the commission page and
        // its request.
        host.loadRootFragment(R.id.ly_container, WithdrawCashFragment.newInstance("86.50"));
        Backend.waitFor(() -> host.getTopFragment() instanceof WithdrawCashFragment
                && ((WithdrawCashFragment) host.getTopFragment()).getView() != null);
        WithdrawCashFragment cash = (WithdrawCashFragment) host.getTopFragment();
        EditText amount = cash.getView().findViewById(R.id.cash_amount);
        // 9.99 is below the minimum of 10, and 100 is above the 86.50 balance. Each toast is
        // asserted right after the tap with no wait, so both checks finish on the main thread
        // before any request.
        amount.setText("9.99");
        tap(cash.getView().findViewById(R.id.withdraw_cash_button));
        assertEquals("申请提现失败，提现佣金不得少于10元", toast());
        amount.setText("100");
        tap(cash.getView().findViewById(R.id.withdraw_cash_button));
        assertEquals("提现金额大于可提现金额", toast());
        // server.calls() holds each request as method and path, so this entry's absence means
        // neither refused amount reached the server.
        assertFalse(server.calls().contains("POST back-finance-web/cashOut/withdraw"));
    }

    @Test
    public void aCashOutOfAnAmountThatIsNoNumberIsNotSent() {
        host.loadRootFragment(R.id.ly_container, WithdrawCashFragment.newInstance("86.50"));
        Backend.waitFor(() -> host.getTopFragment() instanceof WithdrawCashFragment
                && ((WithdrawCashFragment) host.getTopFragment()).getView() != null);
        WithdrawCashFragment cash = (WithdrawCashFragment) host.getTopFragment();
        ((EditText) cash.getView().findViewById(R.id.cash_amount)).setText(".");
        tap(cash.getView().findViewById(R.id.withdraw_cash_button));
        assertEquals("请输入正确的提现金额", toast());
        assertFalse(server.calls().contains("POST back-finance-web/cashOut/withdraw"));
    }

    /** A known code opening its order is jobs.GroupJobsTest's job 22. */
    @Test
    public void anUnknownPickUpCodeIsReported() {
        ZiTiManagementFragment page = new ZiTiManagementFragment();
        host.loadRootFragment(R.id.ly_container, page);
        Backend.waitFor(() -> page.getView() != null);
        // The search is started by calling startSearch directly rather than by typing; the wait
        // ends on the no-orders toast.
        page.startSearch("999999");
        Backend.waitFor(() -> "未找到任何订单".equals(toast()));
    }
}
