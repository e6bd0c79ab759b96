/*
 * Keeps a static list of the activities that host login fragments. Each fragment registers its
 * activity once in onActivityCreated and removes it when that activity is finishing or changing
 * configuration. back closes one activity, and finishAllActivities closes every one registered.
 */
package com.obvario.ecstore.login.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.obvario.ecstore.base.fragment.BaseFragment;

import java.util.ArrayList;

public class LoginBaseFragment extends BaseFragment {
    /**
     * Static, so it is shared by every fragment instance and outlives single activities.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    protected Activity mActivity;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        addActivity(mActivity);
    }

    @Override
    public void onDestroy() {
        // Deregisters only when the activity is actually going away, not when only the fragment is
        // destroyed.
        if (mActivity != null && (mActivity.isFinishing() || mActivity.isChangingConfigurations())) {
            removeActivity(mActivity);
        }
        super.onDestroy();
    }

    public static void addActivity(Activity activity) {
        // Skips duplicates, since several fragments can share one activity.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void back(int resultCode) {
        if (mActivity != null) {
            removeActivity(mActivity);
            mActivity.setResult(resultCode);
            mActivity.finish();
        }
    }

    public static void finishAllActivities(int exitCode) {
        if (null == activities || activities.size() == 0) {
            return;
        }

        // Activities are finished and then dropped from this list, so it does not keep them.
        for (Activity activity : activities) {
            activity.setResult(exitCode);
            activity.finish();
        }
        // Cleared after the loop rather than inside it, so the list is never changed during
        // iteration.
        activities.clear();
    }
}
