// App-level helpers (missing from the first commit; written from its callers): version info,
// phone calls, soft keyboard, status bar, map navigation and distance text.
package com.obvario.ecstore.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * Static helpers only. Each one takes the Context or Window it acts on and keeps no state between
 * calls.
 */
public class AppUtil {

    /**
     * The private constructor prevents instances.
     */
    private AppUtil() {
    }

    // ---- version ----

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string rather than null when the package info can't be read or has no
        // versionName, so callers can show or compare the result without a null check.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * Compares two dotted version names segment by segment as numbers, so "1.2.10" is after
     * "1.2.9"; a missing or non-numeric segment counts as 0. Below 0 when a is older than b.
     */
    public static int compareVersion(String a, String b) {
        // split takes a regular expression, so the dot is escaped. A null a or b throws. Segments
        // missing from the shorter name count as 0: "1.2" against "1.2.0" compares 1 with 1, 2
        // with 2 and 0 with 0, and returns 0.
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            // Comparing the parsed numbers, rather than the strings, orders "2.0" before "10.0": 2
            // against 10 gives a negative result, where a text comparison would put "2.0" after.
            int diff = Integer.compare(i < as.length ? StringUtil.parseInt(as[i]) : 0, i < bs.length ? StringUtil.parseInt(bs[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * versionCode is the int field that Android deprecated in favour of a long version code. The
     * method returns 0 when the package info is unavailable.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * Flag 0 asks for no extra package details. NameNotFoundException is turned into null, and
     * both version getters handle that null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- phone ----

    /** Opens the dialer with the number filled in (no permission needed). */
    public static void makeCallPhoneDial(Context context, String phone) {
        if (context == null || StringUtil.isEmpty(phone)) {
            return;
        }
        // The number is trimmed before it goes into the tel: URI. ACTION_DIAL only fills in the
        // dialer; it never places the call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    /** Calls directly when the call permission is granted, else falls back to the dialer. */
    public static void makeSafePhoneCall(Context context, String phone) {
        if (context == null || StringUtil.isEmpty(phone)) {
            return;
        }
        // start does not catch SecurityException. Without the call permission, ACTION_CALL throws
        // it from startActivity, it reaches this catch, and the number is dialed instead.
        try {
            start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim())));
        } catch (SecurityException e) {
            makeCallPhoneDial(context, phone);
        }
    }

    /** Dials the number; with several numbers the user picks one first. */
    public static void makePhoneCall(Context context, String... phones) {
        // A null or empty array does nothing. With exactly one number the chooser dialog is
        // skipped.
        if (context == null || phones == null || phones.length == 0) {
            return;
        }
        if (phones.length == 1) {
            makeCallPhoneDial(context, phones[0]);
            return;
        }
        // which is the position of the tapped row, so phones[which] is the number the user picked.
        new AlertDialog.Builder(context)
                .setItems(phones, (dialog, which) -> makeCallPhoneDial(context, phones[which]))
                .show();
    }

    /** Dials the number; with confirm the user is asked first. */
    public static void makePhoneCall(Context context, String phone, boolean confirm) {
        // Without confirm the call goes straight to the dialer. With confirm, the dialog shows the
        // number, Cancel closes it with no action, and OK opens the dialer.
        if (!confirm) {
            makeCallPhoneDial(context, phone);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(phone)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> makeCallPhoneDial(context, phone))
                .show();
    }

    /**
     * A context that is not an Activity, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK before it can start an activity. When no app handles the intent, a
     * toast is shown instead of a crash.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.alert(context, "未找到可用的应用");
        }
    }

    // ---- keyboard ----

    public static void hideSoftInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // getSystemService may return null, in which case nothing is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view is focused first, because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- settings, status bar ----

    public static void openAppSettings(Context context) {
        // A package: URI holding this app's package name opens this app's details page in the
        // system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /** Status bar colour; light = dark icons on a light bar. */
    public static void setStatusBarStyle(Window window, int color, boolean light) {
        if (window == null) {
            return;
        }
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds and
        // is not translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // The visibility flags are read, changed and written back, so bits other than the
        // light-status-bar flag keep their values.
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag exists only from API 23. On older devices light=true falls
        // into the else branch, the flag is cleared and the icons stay light.
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setStatusBarTranslucent(Window window, boolean translucent) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE
            // keeps the insets steady.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // The else branch clears only the two layout bits. It leaves the transparent bar
            // colour as it was, so callers set the colour again if they need to.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    // ---- map, distance ----

    /**
     * Shows the place in the AMap app; false (nothing opened) when the app is absent, so the
     * caller can show its own map.
     */
    public static boolean openGaoDeMap(Context context, double lat, double lng, String address) {
        String name = address == null ? "" : address;
        // Locale.US keeps the decimal separator a dot on every device locale, and %f writes six
        // decimals: 31.2 becomes 31.200000. The package name and the place name are URI-encoded,
        // so spaces or an & cannot break the query.
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                "androidamap://viewMap?sourceApplication=%s&poiname=%s&lat=%f&lon=%f&dev=0",
                Uri.encode(context.getPackageName()), Uri.encode(name), lat, lng)));
        // setPackage restricts the intent to that one app. When the app is not installed,
        // startActivity throws ActivityNotFoundException and the method returns false.
        app.setPackage("com.autonavi.minimap");
        if (!(context instanceof android.app.Activity)) app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(app);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openGaoDeMap(Context context, String lat, String lng, String address) {
        return openGaoDeMap(context, StringUtil.parseDouble(lat), StringUtil.parseDouble(lng), address);
    }

    /** Route from (fromLat, fromLng) to the destination (from 0,0 = the current position). */
    public static void openGaoDeMap(Context context, double fromLat, double fromLng, double toLat,
                                    double toLng, String toName, String city) {
        String name = toName == null ? "" : toName;
        // A start of exactly (0, 0) is read as "no start point", so slat and slon are left out and
        // the route begins at the device's position. A real point at 0,0 cannot be used as a
        // start.
        boolean hasStart = fromLat != 0 || fromLng != 0;
        String start = hasStart ? String.format(Locale.US, "&slat=%f&slon=%f", fromLat, fromLng) : "";
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                "amapuri://route/plan/?sourceApplication=%s%s&dlat=%f&dlon=%f&dname=%s&dev=0&t=0",
                Uri.encode(context.getPackageName()), start, toLat, toLng, Uri.encode(name))));
        app.setPackage("com.autonavi.minimap");
        // The web fallback lists the destination as lng,lat,name, the reverse of the dlat/dlon
        // order in the app URI. The city is passed only to this web URL.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                "https://uri.amap.com/navigation?to=%f,%f,%s&mode=car&src=%s&city=%s",
                toLng, toLat, Uri.encode(name), Uri.encode(context.getPackageName()),
                Uri.encode(city == null ? "" : city))));
        openFirst(context, app, web);
    }

    /**
     * The new-task flag goes on both intents up front, because either one may end up launched.
     */
    private static void openFirst(Context context, Intent first, Intent fallback) {
        if (!(context instanceof android.app.Activity)) {
            first.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(first);
        } catch (ActivityNotFoundException e) {
            // If the fallback also has no handler, start shows its "no app found" toast.
            start(context, fallback);
        }
    }

    /** Metres as text: "850m", "1.2km". */
    public static String formatDistance(int meters) {
        // Values below 1000 are shown in whole metres, and negative values are clamped to "0m": -5
        // gives "0m" and 999 gives "999m". From 1000 up the value is shown in kilometres with one
        // decimal: 1000 gives "1.0km".
        if (meters < 1000) {
            return Math.max(meters, 0) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }
}
