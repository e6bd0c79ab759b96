/*
 * Opens UserAgreementInfoFragment in an AppBaseActivity built from the intent
 * getIntentWithFragment returns, with the entry type added as an extra. It then checks the page's
 * title, terms text and empty view once the backend has answered. Entry type 11 has text, while 99
 * has none and must show the empty view.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.support.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The agreement page shows the terms text of its entry type, or its empty view when there is none. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementInfoFragmentTest {

    /**
     * Set by open and used by tearDown to pause, stop and destroy the activity, so every test must
     * call open.
     */
    private ActivityController<AppBaseActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Backend.stop();
    }

    private UserAgreementInfoFragment open(String entryType) {
        Intent intent = AppBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), UserAgreementInfoFragment.class)
                .putExtra(UserAgreementInfoFragment.EXTRA_ENTRY_TYPE, entryType);
        controller = Robolectric.buildActivity(AppBaseActivity.class, intent).setup();
        // The fragment is taken from the built activity, so the test can read its public title,
        // text and empty views.
        return controller.get().findFragment(UserAgreementInfoFragment.class);
    }

    @Test
    public void privacyPolicyIsShown() {
        // The title is awaited because it is set from the server reply, and then the text and
        // empty view are checked.
        UserAgreementInfoFragment page = open("11");
        Backend.waitFor(() -> "隐私政策".contentEquals(page.tvTitle.getText()));
        assertTrue(page.tvAgreeInfo.getText().toString().contains("个人信息"));
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void unknownTermsShowEmptyView() {
        UserAgreementInfoFragment page = open("99");
        // For an unknown entry type the empty view is awaited, and the text must then still be
        // empty.
        Backend.waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("", page.tvAgreeInfo.getText().toString());
    }
}
