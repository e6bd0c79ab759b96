package com.obvario.ecstore.platform.membercode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.platform.membercode.fragment.MemberCodeFragment;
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

import server.BackendServer;

/** The member code tab: member info, the QR picture the backend sends as Base64, the card count. */
@RunWith(RobolectricTestRunner.class)
public class MemberCodeTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        // MainFragment has loaded the user info by the time the tab opens.
        AccountHelper.getInstance().setUserInfo(new Gson().fromJson(
                "{\"code\":\"0\",\"data\":{\"userInfo\":{\"userId\":\"10001\",\"mobile\":\"13800138000\"}}}", UserInfoBean.class));
        CacheUtil.savePrefs(RuntimeEnvironment.getApplication(), "com.obvario.user.mobile", "13800138000");
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    @Test
    public void showsTheMemberAndItsQrCode() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MemberCodeFragment fragment = new MemberCodeFragment();
        host.loadRootFragment(R.id.ly_container, fragment);
        Backend.waitFor(() -> fragment.getView() != null
                && ((ImageView) fragment.getView().findViewById(R.id.qrcode)).getDrawable() instanceof BitmapDrawable);

        Bitmap qr = ((BitmapDrawable) ((ImageView) fragment.getView().findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        assertEquals(200, qr.getWidth());
        assertEquals("13800138000", text(fragment, R.id.mobile));
        assertEquals("Card No:6200001000100", text(fragment, R.id.card_number));
        assertEquals("1张", text(fragment, R.id.tv_deposit_card_amount));
        assertEquals("8800000010001", AccountHelper.getInstance().getMemberInfo().getData().getCid());
        // The seed user's coupons are used or expired: no usable one to count.
        Backend.waitFor(() -> "0".equals(text(fragment, R.id.coupones_count)));
    }

    private static String text(MemberCodeFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
