/*
 * Calls PushReceiver.onReceive directly with a notification-opened intent while no one is logged
 * in. It then reads the application's queue of started activities. Exactly one activity must
 * start, and it must be the login screen.
 */
package com.obvario.ecstore.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.fragment.LoginBaseActivity;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.JPushMessageReceiver;

/** An opened push notification asks a logged-out user to log in (logged in: jobs.AccountJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @After
    public void tearDown() {
        // Clears login data so no state set during the test remains for later classes.
        AccountHelper.getInstance().emptyLoginData();
    }

    private static void openNotification(Application app) {
        // The action and title key are JPush's constants, as a real opened notification carries
        // them.
        new PushReceiver().onReceive(app, new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_TITLE, "您的订单已发货"));
    }

    @Test
    public void openedNotificationAsksForLoginWhenLoggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // An activity is set up before the notification arrives, so one exists while the receiver
        // runs.
        Robolectric.buildActivity(CustomerServiceActivity.class).setup();
        openNotification(app);

        // getNextStartedActivity removes the intent it returns from the queue, so the next call
        // sees the following one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginBaseActivity.class.getName(), started.getComponent().getClassName());
        // A second read returning null shows that only the login screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
