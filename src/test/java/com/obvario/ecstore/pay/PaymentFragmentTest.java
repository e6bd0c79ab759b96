package com.obvario.ecstore.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.ApiService2;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.pay.dialog.PayPassDialog;
import com.obvario.ecstore.pay.fragment.PaymentFragment;
import com.obvario.ecstore.pay.fragment.PaymentResultFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/** The payment page: balances that cover the order pay it; an outside channel leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PaymentFragmentTest {

    private static final String MOBILE = "13800138000";

    private BackendServer server;
    private Host host;
    private String orderCode;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        ApiService2 api = RetrofitClient.getInstance().getNewApiService();
        // an order of 2 x 35.90 from "buy now", and the pay password 123456
        Map<String, Object> init = new HashMap<>();
        init.put("skus", "[{\"mpId\":100003,\"num\":2,\"isMain\":0}]");
        api.initOrderNew(init).blockingFirst();
        orderCode = api.submitOrder(new HashMap<>()).blockingFirst().getData().getOrderCode();
        Map<String, Object> sms = new HashMap<>();
        sms.put("mobile", MOBILE);
        api.sendCaptchas(sms).blockingFirst();
        sms.put("captchas", server.data().issuedCaptcha(MOBILE));
        String sign = api.checkCaptchas(sms).blockingFirst().getVerificationSign();
        Map<String, Object> pwd = new HashMap<>();
        pwd.put("password1", "123456");
        pwd.put("password2", "123456");
        pwd.put("verificationSign", sign);
        api.modifyPayPassword(pwd).blockingFirst();

        host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(R.id.ly_container, PaymentFragment.newInstance(orderCode));
        Backend.waitFor(() -> server.calls().contains("POST ouser-web/third/internalPayment/getPaymentDetail")
                && row(R.id.rv_payment_channel_outer, 2) != null);
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    private View row(int list, int position) {
        RecyclerView rv = host.findViewById(list);
        RecyclerView.ViewHolder holder = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private int orderStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        return RetrofitClient.getInstance().getNewApiService().getOrderDetails(map).blockingFirst().getData()
                .getOrderStatus();
    }

    private static void type(View pad, String digits) {
        for (char c : digits.toCharArray()) find(pad, String.valueOf(c)).performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = find(((ViewGroup) v).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theECardPaysTheWholeOrderAfterThePayPassword() {
        // 电子购物卡 (balance 128.50) is the second internal channel
        row(R.id.rv_payment_channel_inner, 1).findViewById(R.id.cb_item_choice).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayPassDialog);
        Dialog pad = ShadowDialog.getLatestDialog();
        type(((PayPassDialog) pad).getPayViewPass(), "123456");

        Backend.waitFor(() -> host.getTopFragment() instanceof PaymentResultFragment);
        assertEquals(1020, orderStatus());
    }

    @Test
    public void anOutsideChannelLeavesTheOrderUnpaid() {
        // the outside channels: WeChat, Alipay, then CMB
        row(R.id.rv_payment_channel_outer, 2).findViewById(R.id.ly_item).performClick();
        host.findViewById(R.id.btn_payment).performClick();
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);

        Intent bank = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("cmbapi.CMBPayActivity", bank.getComponent().getClassName());
        assertFalse(PaymentHelper.getInstance().isPaymentFinish());
        assertEquals(1010, orderStatus());
    }
}
