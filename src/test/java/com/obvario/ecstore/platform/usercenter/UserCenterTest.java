package com.obvario.ecstore.platform.usercenter;

import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportActivity;

/** The user centre tab: a token the server no longer knows logs out (the counts: jobs.AccountJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Before
    public void setUp() {
        Backend.start();
        AccountHelper.getInstance().emptyLoginData();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private static UserCenterFragment show() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(R.id.fragment_container);
        host.setContentView(root);
        UserCenterFragment center = new UserCenterFragment();
        host.loadRootFragment(R.id.fragment_container, center);
        return center;
    }

    @Test
    public void expiredTokenLogsOut() {
        // A token the test server never issued, so the tab's first signed-in request is refused.
        AccountHelper.getInstance().login(null, "token-the-server-never-issued");
        show();
        // polled by the stored token: a getInstance() between logout's reset and its removal of the token would load it again
        Backend.waitFor(() -> CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "").isEmpty());
        // Once the token is gone, the account also reports itself logged out.
        assertFalse(AccountHelper.getInstance().isLogin());
    }
}
