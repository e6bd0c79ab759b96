// The app's Application (missing from the first commit; written from its callers). It hands out
// the process-wide context, tracks the activity in front, and holds a few shared values of the
// OLD version (message counts, first page number, refresh header class). Registered in the manifest.
package com.obvario.ecstore.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.ActivityStack;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.widget.refresh.DefaultRefreshFooter;
import com.obvario.ecstore.widget.refresh.DefaultRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance() returns null before that.
     */
    private static App sInstance;

    /** First page number of paged OLD-version requests. */
    public static int HttpFirstPage = 1;
    /** Refresh header view class (needs a (Context) constructor); null = the default header. */
    public static Class<?> refreshHeaderClass;

    /** Unread counts shown by the message centre ("" = none). */
    public static String notify_count = "";
    public static String promotion_count = "";
    public static String count = "";
    /** Set when the user cleared the message list in the settings. */
    public static boolean clsMsg;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything started below can already call getInstance().
        sInstance = this;
        // The live pages reach the location client through LocationManager.getInstance().
        LocationManager.init(this);
        // Refresh layouts without their own header or footer use the app's (the library's kernel has none).
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> (DefaultRefreshHeader)
                LayoutInflater.from(context).inflate(R.layout.refresh_control_header, layout.getLayout(), false));
        // Builds a new footer for each layout, because one view cannot sit in two layouts.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new DefaultRefreshFooter(context));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create, before the activity is visible. ActivityStack ignores a
                // duplicate add.
                ActivityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is the one in front. Moving it last keeps getTop() right
                // after the user returns to an older screen.
                ActivityStack.moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removed only on destroy, so an activity that is finishing stays in the stack
                // until then.
                ActivityStack.remove(activity);
            }
        });
    }

    /** The activity in front, or null when none is alive. */
    public Activity getTopActivity() {
        return ActivityStack.getTop();
    }
}
