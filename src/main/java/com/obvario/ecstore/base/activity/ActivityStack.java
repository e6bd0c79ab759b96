// The live activities, oldest first (missing from the first commit; written from its callers).
// App feeds it from the activity lifecycle; callers close screens down to a given one or the root.
package com.obvario.ecstore.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Every access goes through a synchronized static method, so the class lock guards the list.
     * It holds strong references until App removes an activity on destroy.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        // The contains check keeps one entry per activity even if add runs twice.
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /** Keeps the resumed activity last, so getTop() answers the one in front. */
    public static synchronized void moveToTop(Activity activity) {
        // Remove then add also inserts an activity that was never added.
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static synchronized Activity getTop() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /** Name of what an activity shows: its fragment (AppBaseActivity) or its own class. */
    private static String nameOf(Activity activity) {
        // Activities hosted by AppBaseActivity match on the fragment class name. finishActivities
        // therefore takes either a fragment's or an activity's class name.
        String name = activity.getIntent() != null
                ? activity.getIntent().getStringExtra(AppBaseActivity.FRAGMENT_STRING) : null;
        return name != null ? name : activity.getClass().getName();
    }

    /**
     * Finishes the activities above the newest one showing {@code name}; with include, that one
     * too. Nothing happens when no activity shows it.
     */
    public static synchronized void finishActivities(String name, boolean include) {
        int index = -1;
        // Searches from the newest entry, so with repeated screens only those above the latest
        // match are closed.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            if (name != null && name.equals(nameOf(sActivities.get(i)))) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        int from = include ? index : index + 1;
        // finish() only requests closing. Entries leave the list when App sees
        // onActivityDestroyed, and the loop iterates a copy.
        for (Activity activity : new ArrayList<>(sActivities.subList(from, sActivities.size()))) {
            activity.finish();
        }
    }

    /** Finishes every activity except the first (the root). */
    public static synchronized void finishActivitiesToRoot() {
        // Goes newest first and stops above index 0, so with one activity or none nothing happens.
        for (int i = sActivities.size() - 1; i > 0; i--) {
            sActivities.get(i).finish();
        }
    }
}
