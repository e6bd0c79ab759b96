/*
 * Creates orders through the app's ApiService against the BackendServer and hands each createPay
 * reply to PaymentHelper.paymentByChannel for one bank channel. Each PayEvent that comes back is
 * caught by this test, registered on the default EventBus, and kept in arrival order. So
 * events.get(0) belongs to ccbpayApp and get(1) to icbcpayApp, and after each one PaymentHelper
 * must report the payment finished.
 */
package com.obvario.ecstore.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obvario.ecstore.base.network.ApiService2;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.icbcPay.PayResultHandler;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.support.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** PaymentHelper hands createPay's answer to the bank SDKs; their answer comes back as a PayEvent. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChannelsTest {

    /**
     * Filled by onPayEvent in the order the events arrive, and each test starts with a new, empty
     * list.
     */
    private final List<PayEvent> events = new ArrayList<>();
    private BackendServer server;

    @Subscribe
    public void onPayEvent(PayEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        // Registering before any payment means no event is lost. tearDown unregisters, so the
        // default EventBus keeps no old test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /** createPay's answer for a new order of one goods, paid through the given gateway. */
    private static String createPay(long paymentConfigId) {
        // Makes three blocking calls in order: initOrderNew for one unit of goods 100001,
        // submitOrder whose reply gives the new order code, then createPay for that code and the
        // given paymentConfigId.
        ApiService2 api = RetrofitClient.getInstance().getNewApiService();
        Map<String, Object> init = new HashMap<>();
        init.put("skus", "[{\"mpId\":100001,\"num\":1,\"isMain\":0}]");
        api.initOrderNew(init).blockingFirst();
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderCode", api.submitOrder(new HashMap<>()).blockingFirst().getData().getOrderCode());
        pay.put("paymentConfigId", paymentConfigId);
        return api.createPay(pay).blockingFirst();
    }

    @Test
    public void eachBankChannelReportsItsAnswerAsAPayEvent() {
        // A plain activity built by Robolectric is enough for the SDK calls and records the
        // intents they start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PaymentHelper.getInstance().paymentByChannel("ccbpayApp", createPay(104), activity, false);
        // The ccbpayApp answer arrives through queued main-looper work, so the looper is idled
        // before the first event is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayEvent.TYPE_PAY_CANCEL, events.get(0).getType());
        assertTrue(PaymentHelper.getInstance().isPaymentFinish());

        PaymentHelper.getInstance().paymentByChannel("icbcpayApp", createPay(105), activity, false);
        // icbcpayApp answers by starting PayResultHandler, which must be the next started
        // activity. Building that activity from the recorded intent delivers the second event.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultHandler.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(PayResultHandler.class, answer).setup();
        assertEquals(PayEvent.TYPE_PAY_CANCEL, events.get(1).getType());
        assertTrue(PaymentHelper.getInstance().isPaymentFinish());
    }
}
