package com.obvario.ecstore.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.launcher.WelcomeADFragment;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.tabBar.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/**
 * Test support: the program started as its user starts it (agreement saved, this version's splash seen), through
 * MainActivity -> LauncherFragment -> the start-up ad -> MainFragment, against a fresh backend stand-in.
 */
public final class FromStart {

    public static BackendServer server;
    public static MainActivity activity;
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private FromStart() {
    }

    /** Starts the stand-in; a user id logs that seeded user in as an earlier session left it (the saved token). */
    public static MainFragment mainPage(String userId) {
        return mainPage(userId, null);
    }

    /** The same against a stand-in started with the given seed (JSON text). */
    public static MainFragment mainPage(String userId, String seed) {
        server = Backend.start(seed);
        AccountHelper.getInstance().emptyLoginData();
        ShareInfo.getInstance().startAdInfo = null;
        ShareInfo.getInstance().setAddressInfo(null);
        ShareInfo.getInstance().setLocationAddressInfo((com.obvario.ecstore.location.LocationAddressInfo) null);
        ShareInfo.getInstance().setLocationAddressInfo((com.obvario.ecstore.location.CityChoiceInfo) null);
        Application app = RuntimeEnvironment.getApplication();
        CacheUtil.savePrefs(app, "LAUNCHER_PRIVACY_AGREEMENT", true);
        CacheUtil.savePrefs(app, "LAUNCHER_VERSION_CODE", AppUtil.getAppVersionCode(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        if (userId != null) {
            AccountHelper.getInstance().login(null, server.data().issueToken(userId));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        activity = controller.get();
        Backend.waitFor(() -> activity.findFragment(WelcomeADFragment.class) != null);
        activity.findFragment(WelcomeADFragment.class).getView().findViewById(R.id.tv_experience).performClick();
        Backend.waitFor(() -> activity.findFragment(MainFragment.class) != null
                && activity.findFragment(MainFragment.class).getView() != null
                && ((TabLayout) activity.findFragment(MainFragment.class).getView().findViewById(R.id.ly_main_tabs)).getTabCount() == 5);
        return activity.findFragment(MainFragment.class);
    }

    /** The phone's fix (人民广场, 上海), as the location SDK reports it once the home page asks for one. */
    public static void locate() {
        Backend.waitFor(() -> LocationManager.getInstance().isLocating());
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(31.2310);
        fix.setLongitude(121.4750);
        fix.setCity("上海市");
        fix.setAdCode("310101");
        fix.setPoiName("人民广场");
        LocationManager.getInstance().onLocationChanged(fix);
    }

    /** Taps a tab of the main page's tab bar (MainFragment.TAB_INDEX_*). */
    public static void tab(int index) {
        MainFragment main = activity.findFragment(MainFragment.class);
        ((TabLayout) main.getView().findViewById(R.id.ly_main_tabs)).getTabView(index).performClick();
    }

    /** Waits until a fragment of that class is on the screen of the given activity (its view made). */
    public static <T extends Fragment> T shown(Activity in, Class<T> type) {
        Backend.waitFor(() -> find(((androidx.fragment.app.FragmentActivity) in).getSupportFragmentManager().getFragments(), type) != null);
        return find(((androidx.fragment.app.FragmentActivity) in).getSupportFragmentManager().getFragments(), type);
    }

    /** The same on the main activity. */
    public static <T extends Fragment> T shown(Class<T> type) {
        return shown(activity, type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null && f.isAdded()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens the activity the given one started last (as the system would), e.g. the login screen of the gate. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Rows of a list built with the app's BaseQuickAdapter (0 before it has an adapter, or with no layout manager to draw them). */
    public static int rows(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        return rv == null || rv.getAdapter() == null || rv.getLayoutManager() == null ? 0
                : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** A shown view of that id under root, or null. */
    public static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = shownView(((ViewGroup) root).getChildAt(k), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Rows a list has drawn (its laid-out children; 0 while its row is not laid out). */
    public static int drawn(View root, int recyclerId) {
        RecyclerView rv = root == null ? null : root.findViewById(recyclerId);
        return rv == null ? 0 : rv.getChildCount();
    }

    /** The laid-out view of row i of a list, scrolled to it; a list with no size here yet is laid out as a phone screen. */
    public static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        Backend.waitFor(() -> {
            if (rv.findViewHolderForAdapterPosition(i) == null) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            }
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Pulls the layout to refresh, checks that the pull has started, and waits until its spinner has stopped again
     * (a refresh that ends at once may be over before a wait looks).
     */
    public static void refreshEnds(SmartRefreshLayout refresh) {
        assertTrue(refresh.autoRefresh());
        assertTrue(refresh.getState() != RefreshState.None);
        Backend.waitFor(() -> refresh.getState() == RefreshState.None);
    }

    /** Closes every activity the test opened and stops the stand-in. */
    public static void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        controllers.clear();
        activity = null;
        Backend.stop();
    }
}
