package com.obvario.ecstore.platform.usercenter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportActivity;

/** The user centre tab: counts of the logged-in user; a token the server no longer knows logs out. */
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

    private static String text(UserCenterFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFavouriteCountsOfTheUser() {
        AccountHelper.getInstance().login(null, RetrofitClient.getInstance().getNewApiService()
                .loginForPassword("13800138000", MD5Utils.getMd5Decode("ecstore123")).blockingFirst().getUt());
        UserCenterFragment center = show();
        // the seed user follows one goods and one store
        Backend.waitFor(() -> center.getView() != null && "1".equals(text(center, R.id.collection_good_num))
                && "1".equals(text(center, R.id.collection_shop_num)));
    }

    @Test
    public void expiredTokenLogsOut() {
        AccountHelper.getInstance().login(null, "token-the-server-never-issued");
        show();
        Backend.waitFor(() -> !AccountHelper.getInstance().isLogin());
    }
}
