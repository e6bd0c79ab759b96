/*
 * Drives the app's launcher activity from a cold start to its main page under Robolectric and
 * records what the main page shows. main clears empty host properties, runs this class through
 * JUnitCore and exits with 0 or 1. start runs Backend locally unless ecstore.host2 is set. It then
 * polls with Backend.waitFor, agreeing to dialogs and getting past the first-start pages until
 * MainFragment is visible, and waits for the tab icons. Last it writes the window as a PNG, and
 * the visible views as an indented tree built by dump.
 */
package com.obvario.ecstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvario.ecstore.launcher.SplashFragment;
import com.obvario.ecstore.launcher.WelcomeADFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.widget.tabBar.TabLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The README's start: the app's launcher activity under Robolectric against the backend stand-in (started here on a
 * free port unless -Decstore.host2 names another host). It taps "agree" on the first-start dialogs as a user would, lets
 * the start run through to the main page and leaves target/start-screen.png and target/start-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) {
        // An empty value is removed rather than kept, because start tests ecstore.host2 against
        // null; a bare -Decstore.host2= would otherwise count as a named host and skip starting
        // Backend.
        for (String key : new String[] {"ecstore.host", "ecstore.host2"}) {
            if (System.getProperty(key, "").isEmpty()) {
                System.clearProperty(key);
            }
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println(result.wasSuccessful() ? "start: main page reached" : "start: failed");
        // The exit status is 0 only when the run had no failure, so a shell script can test it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        // Only whether the property exists decides the mode; in local mode this run starts Backend
        // here and stops it at the end.
        boolean local = System.getProperty("ecstore.host2") == null;
        if (local) {
            Backend.start();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lambda runs again on each poll until it returns true. Each pass clicks the positive
        // button of the latest showing dialog, so a chain of first-start dialogs is agreed to one
        // per pass.
        Backend.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.positive) != null) {
                dialog.findViewById(R.id.positive).performClick();
            }
            // the new-version splash and the start-up ad: the user taps their "experience" button once it shows; on the
            // splash it shows on the last picture, so the user pages there first
            for (Class<? extends SupportFragment> page : List.of(SplashFragment.class, WelcomeADFragment.class)) {
                SupportFragment shown = activity.findFragment(page);
                View button = shown != null && shown.getView() != null ? shown.getView().findViewById(R.id.tv_experience) : null;
                Banner pictures = button != null ? shown.getView().findViewById(R.id.ly_splash_banner) : null;
                // The button is clicked only once its page is visible and the button is on screen;
                // a page that is not found is skipped on this pass.
                if (button != null && shown.isSupportVisible() && button.isShown()) {
                    button.performClick();
                } else if (page == SplashFragment.class && pictures != null && pictures.getAdapter() != null) {
                    // Each pass without a shown button moves the splash banner one picture on
                    // without animation, so repeated passes reach the last picture, where the
                    // button appears.
                    pictures.setCurrentItem(pictures.getCurrentItem() + 1, false);
                }
            }
            MainFragment main = activity.findFragment(MainFragment.class);
            return main != null && main.isSupportVisible();
        });
        // the tab bar's icons (the footer's pictures) load before the picture is taken
        TabLayout tabs = activity.findFragment(MainFragment.class).getView().findViewById(R.id.ly_main_tabs);
        // Passes only when there are five tabs and every icon has a drawable; any icon still
        // without one makes the pass return false, and polling goes on.
        Backend.waitFor(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (tabs.getIconView(i).getDrawable() == null) return false;
            }
            return tabs.getTabCount() == 5;
        });
        // Advances the main looper two seconds of simulated time so that posted work and
        // animations settle before the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws when the target directory does not exist, and the IOException
        // leaves start through its throws clause.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/start-views.txt", "UTF-8")) {
            dump(root, "", out);
        }
        if (local) {
            Backend.stop();
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // A view that is INVISIBLE or GONE is left out with its whole subtree, so the dump lists
        // only what can be seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Only positive ids are looked up. An id with no resource entry makes
            // getResourceEntryName throw, and the raw number is printed instead of a name.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
