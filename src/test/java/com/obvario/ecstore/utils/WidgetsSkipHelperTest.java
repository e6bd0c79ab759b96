/*
 * Robolectric tests that launch MainActivity through to its main screen, then pass page links to
 * WidgetsSkipHelper.skipFragment and check that a CmsFormatFragment opens for the page id in the
 * link. setUp starts the Backend, clears login and start-ad data, writes two launcher prefs,
 * builds the activity, clicks through the welcome fragment and waits for MainFragment. tearDown
 * takes the activity down before stopping the Backend. Each test waits on a condition with
 * Backend.waitFor instead of asserting at once.
 */
package com.obvario.ecstore.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.cmsformat.homepage.CmsHomePageFragment;
import com.obvario.ecstore.launcher.WelcomeADFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.home.bean.Link;
import com.obvario.ecstore.support.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Links of CMS elements open their pages: a page link its CMS page (the community link: jobs.SearchGoodsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class WidgetsSkipHelperTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainFragment main;

    @Before
    public void setUp() {
        // Started before MainActivity is built and stopped only in tearDown, after the activity is
        // destroyed.
        Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        // ShareInfo is a shared instance, so its start-ad info is reset before each launch.
        ShareInfo.getInstance().startAdInfo = null;
        Application app = RuntimeEnvironment.getApplication();
        // Both prefs are written before buildActivity so they are in place when MainActivity
        // starts; the version code is the running app's own, read through AppUtil.
        CacheUtil.savePrefs(app, "LAUNCHER_PRIVACY_AGREEMENT", true);
        CacheUtil.savePrefs(app, "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(app));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Backend.waitFor(() -> activity.findFragment(WelcomeADFragment.class) != null);
        // The click on tv_experience is what this setUp relies on to move past the welcome
        // fragment; the next wait expects MainFragment afterwards.
        activity.findFragment(WelcomeADFragment.class).getView().findViewById(R.id.tv_experience).performClick();
        Backend.waitFor(() -> activity.findFragment(MainFragment.class) != null);
        main = activity.findFragment(MainFragment.class);
    }

    @After
    public void tearDown() {
        // Lifecycle order: pause, stop, destroy, and only then the Backend stops.
        controller.pause().stop().destroy();
        Backend.stop();
    }

    private static Link link(String type, String appData) {
        Link link = new Link();
        link.setType(type);
        link.setAppData(appData);
        return link;
    }

    /**
     * Gives 0 while the list has no adapter yet, so a poll can run before the page has loaded; any
     * adapter that is not a BaseQuickAdapter would fail the cast.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void pageLinkOpensTheCmsPageOfItsId() {
        // The type carries a "|page" suffix, and the page id 3001 is the id query parameter of
        // appData.
        new WidgetsSkipHelper(main).skipFragment(link("页面|page", "https://bbc.shop.example/pages.html?id=3001"));

        Backend.waitFor(() -> activity.findFragment(CmsFormatFragment.class) != null);
        // The page's first tab shows the CMS page of the link's id: slider, stores and goods.
        CmsFormatFragment format = activity.findFragment(CmsFormatFragment.class);
        // Keeps polling until some child CmsHomePageFragment has a view whose rv_container holds
        // exactly 3 rows; another count or a missing view keeps the wait going.
        Backend.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : format.getChildFragmentManager().getFragments()) {
                if (f instanceof CmsHomePageFragment && f.getView() != null
                        && rows(f.getView().findViewById(R.id.rv_container)) == 3) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void pageLinkWithAPlainTypeOpensTheCmsPageToo() {
        // A type without the "|name" part, e.g. "页面", is matched the same way.
        new WidgetsSkipHelper(main).skipFragment(link("页面", "https://bbc.shop.example/pages.html?id=3001"));

        Backend.waitFor(() -> activity.findFragment(CmsFormatFragment.class) != null);
        // The id is expected to be taken from id=3001 in appData and handed to the fragment as its
        // EXTRA_PAGE_ID argument.
        assertEquals("3001", activity.findFragment(CmsFormatFragment.class).getArguments().getString(CmsFormatFragment.EXTRA_PAGE_ID));
    }
}
