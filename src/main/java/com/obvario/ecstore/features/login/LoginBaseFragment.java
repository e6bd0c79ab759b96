/*
 * Base for login-flow fragments. It records each hosting activity in one static list shared by all
 * instances, so the whole flow can be closed at once. An activity joins the list in
 * onActivityCreated. It leaves the list when back is called, or when the fragment is destroyed
 * while its activity is finishing or changing configuration.
 */
package com.obvario.ecstore.features.login;

import android.app.Activity;
import android.os.Bundle;

import com.obvario.ecstore.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 记录登录流程中打开的 Activity，便于统一结束
 */
public class LoginBaseFragment extends BaseFragment {
    protected Activity mActivity;
    /**
     * Static, so it outlives any single activity and holds each activity until it is removed.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        addActivity(mActivity);
    }

    @Override
    public void onDestroy() {
        // Also removed on a configuration change; the recreated fragment adds the new activity
        // instance in onActivityCreated.
        if (mActivity != null && (mActivity.isFinishing() || mActivity.isChangingConfigurations())) {
            removeActivity(mActivity);
        }
        super.onDestroy();
    }

    public static void addActivity(Activity activity) {
        // The contains check stops duplicates when several fragments share one activity.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * @param type onActivityResult 中的 resultCode 类型
     */
    public void back(int type) {
        if (mActivity != null) {
            // Removed before finishing, so a later finishAllActivities does not finish this
            // activity again.
            removeActivity(mActivity);
            mActivity.setResult(type);
            mActivity.finish();
        }
    }

    /**
     * Finishes every registered activity with the same result code and then empties the list.
     */
    public static void finishAllActivities(int type) {
        // An empty list returns without doing anything.
        if (activities == null || activities.size() == 0) {
            return;
        }
        for (Activity activity : activities) {
            activity.setResult(type);
            activity.finish();
        }
        // The list is emptied only after the loop has finished each entry.
        activities.clear();
    }

    @Override
    protected int getLayoutId() {
        // 0 means no layout; subclasses override this with their own layout.
        return 0;
    }

}
