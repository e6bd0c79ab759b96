package com.obvario.ecstore.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.tabBar.TabLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: MainActivity -> LauncherFragment (agreement, start-up ad) -> MainFragment. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        // ShareInfo.getInstance() keeps the start-up ad across tests. Clearing it ties the
        // assertNotNull in the ad test to this start.
        ShareInfo.getInstance().startAdInfo = null;
    }

    @After
    public void tearDown() {
        // controller stays null if a test failed before start().
        if (controller != null) {
            // Pause, stop and destroy in lifecycle order before the backend stops.
            controller.pause().stop().destroy();
        }
        Backend.stop();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, so the launcher flow begins
        // here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Agreement accepted and this version's splash seen: the seeded start-up ad, then the main page. */
    @Test
    public void acceptedAgreementReachesMainPageThroughStartUpAd() {
        Context context = RuntimeEnvironment.getApplication();
        // Saving both the agreement and the current version skips the agreement dialog and the
        // splash, leaving only the ad.
        CacheUtil.savePrefs(context, "LAUNCHER_PRIVACY_AGREEMENT", true);
        CacheUtil.savePrefs(context, "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(context));
        MainActivity activity = start();

        Backend.waitFor(() -> activity.findFragment(WelcomeADFragment.class) != null);
        // The ad info has been loaded by the time WelcomeADFragment is shown.
        assertNotNull(ShareInfo.getInstance().startAdInfo);
        // The ad's countdown (3 s in the seed) ends on the main page.
        Backend.waitFor(() -> activity.findFragment(MainFragment.class) != null);
        MainFragment main = activity.findFragment(MainFragment.class);
        // The tab bar's five tabs are titled from the page footer.
        Backend.waitFor(() -> main.getView() != null
                && ((TabLayout) main.getView().findViewById(R.id.ly_main_tabs)).getTabCount() == 5);
        assertEquals("发现", ((TabLayout) main.getView().findViewById(R.id.ly_main_tabs)).getTitleView(1).getText().toString());
    }

    /** First start: the agreement dialog shows the protocol text; agreeing is saved and leads on to the notices. */
    @Test
    public void firstStartAgreementIsSavedOnAgree() {
        Context context = RuntimeEnvironment.getApplication();
        start();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        TextView message = agreement.findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        // The agreement is saved as soon as the user agrees, before the further notices.
        agreement.findViewById(R.id.positive).performClick();
        assertTrue(CacheUtil.loadPrefsBoolean(context, "LAUNCHER_PRIVACY_AGREEMENT", false));

        // The permission notice, then the notification notice (asked once).
        Dialog permissions = ShadowDialog.getLatestDialog();
        permissions.findViewById(R.id.positive).performClick();
        Dialog notification = ShadowDialog.getLatestDialog();
        assertEquals("订单状态、活动促销不错过", ((TextView) notification.findViewById(R.id.title)).getText().toString());
        notification.findViewById(R.id.positive).performClick();
        assertTrue(CacheUtil.loadPrefsBoolean(context, "LAUNCHER_PRIVACY_NOTIFICATION", false));
    }

    /** Refusing shows the "still disagree" notice; viewing the agreement again brings back the agreement dialog. */
    @Test
    public void refusingOffersTheAgreementAgain() {
        Context context = RuntimeEnvironment.getApplication();
        start();

        // negtive is the id as the layout spells it.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("请您仔细阅读相关协议政策内容", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        notice.findViewById(R.id.positive).performClick();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("《用户协议》"));
        // Refusing, and then viewing the agreement again, must not save the agreement.
        assertFalse(CacheUtil.loadPrefsBoolean(context, "LAUNCHER_PRIVACY_AGREEMENT", false));
    }

    /** A version newer than the one saved shows the splash pages; "立即体验" saves the version and opens the main page. */
    @Test
    public void newVersionShowsTheSplashOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // No LAUNCHER_VERSION_CODE is saved, so the running version counts as new.
        CacheUtil.savePrefs(context, "LAUNCHER_PRIVACY_AGREEMENT", true);
        MainActivity activity = start();

        Backend.waitFor(() -> activity.findFragment(SplashFragment.class) != null);
        Banner pages = activity.findFragment(SplashFragment.class).getView().findViewById(R.id.ly_splash_banner);
        Backend.waitFor(() -> pages.getAdapter() != null);
        // Three splash pages, counted without the banner's loop pages.
        assertEquals(3, pages.getAdapter().getRealCount());
        activity.findFragment(SplashFragment.class).getView().findViewById(R.id.tv_experience).performClick();

        Backend.waitFor(() -> activity.findFragment(MainFragment.class) != null);
        // 立即体验 saves the app's own version code in place of the default 0.
        assertEquals(AppUtil.getAppVersionCode(context), CacheUtil.loadPrefsInt(context, "LAUNCHER_VERSION_CODE", 0));
    }
}
