/*
 * Hosts the app's first screen: applies the splashTheme_content style, gives the base activity the
 * activity_main layout, loads a LauncherFragment into ly_container and logs the JPush registration
 * ID.
 */
package com.obvario.ecstore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.obvario.ecstore.base.activity.BaseActivity;
import com.obvario.ecstore.launcher.LauncherFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that views created afterwards use this theme.
        setTheme(R.style.splashTheme_content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(View root) {
        loadRootFragment(R.id.ly_container, new LauncherFragment());

        Log.d("极光推送registrationID", JPushInterface.getRegistrationID(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
