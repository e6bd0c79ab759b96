/*
 * Entry activity that loads a LauncherFragment as the root fragment in ly_container. It overrides
 * onSaveInstanceState without calling super, so the framework saves no state for this activity or
 * its fragments when it is recreated.
 */
package com.obvario.ecstore.features;

import android.os.Bundle;
import android.view.View;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.BaseActivity;
import com.obvario.ecstore.features.launcher.LauncherFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(View view) {
        loadRootFragment(R.id.ly_container, new LauncherFragment());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用 super，不保存状态
    }
}
