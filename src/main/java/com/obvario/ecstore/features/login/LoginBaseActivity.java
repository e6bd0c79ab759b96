/*
 * Hosts one LoginBaseFragment whose class name arrives in an intent extra. onCreate creates the
 * fragment by reflection and puts it in fragment_container, and getIntentWithFragment builds the
 * matching intent. All intent extras are handed to the fragment as its arguments. The activity
 * also tracks whether it is visible between resume and pause, keeps the font scale at 1, and
 * relaxes the StrictMode thread policy.
 */
package com.obvario.ecstore.features.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.AppUtil;

import me.yokeyword.fragmentation.SupportActivity;

public class LoginBaseActivity extends SupportActivity {

    /**
     * Extra key under which getIntentWithFragment stores the fully qualified fragment class name.
     */
    public static final String FRAGMENT_STRING = "fragmentString";
    private LoginBaseFragment mFragment;
    private String mName;

    /**
     * 对应Activity的名字或 Fragment的名字
     */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * True from onResume until onPause.
     */
    private boolean mVisible;

    /**
     * @return 当前 Activity 是否可见
     */
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.setStatusBarStyle(getWindow(),ContextCompat.getColor(this,R.color.color_white),false);

        int contentViewRes = getContentViewRes();
        // A subclass may return 0 to skip setting a content view. The condition further down then
        // also skips creating a fragment, because there is no container.
        if (contentViewRes != 0) {
            setContentView(contentViewRes);
        }
        //处理 android.os.NetworkOnMainThreadException
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();
        // The policy stays on the main thread, so it also covers every screen that runs later.
        StrictMode.setThreadPolicy(policy);

        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra(FRAGMENT_STRING);

        // Without a fragment name, mName falls back to this activity's class name.
        if (fragmentName != null && contentViewRes != 0) {
            try {
                LoginBaseFragment fragment;
                Class<?> fragmentClass = Class.forName(fragmentName);
                mName = fragmentName;
                // On recreation the fragment manager has already put the restored fragment back in
                // the container. Returning early keeps that one, without making a second instance
                // or setting its arguments again.
                if (savedInstanceState != null && getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container) instanceof LoginBaseFragment) {
                    // The system has restored the fragment together with its state; keep it.
                    mFragment = (LoginBaseFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_container);
                    return;
                }
                // newInstance needs a public no-arg constructor. A class that is not a
                // LoginBaseFragment fails the cast, and the catch below then closes the activity.
                fragment = (LoginBaseFragment) fragmentClass.newInstance();

                // Every extra, FRAGMENT_STRING included, becomes an argument, so keys such as
                // mobile reach the fragment's getArguments.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                if (fragment == null) {
                    throw new RuntimeException(fragmentName + "不能实例化");
                }
                setCurrentFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            mName = getClass().getName();
        }
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //固定 fontScale 为 1，字体大小不随系统设置变化
        if(res != null && res.getConfiguration().fontScale != 1){
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration,res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setCurrentFragment(LoginBaseFragment fragment) {
        setCurrentFragment(fragment, 0, 0);
    }

    public void setCurrentFragment(LoginBaseFragment fragment, int enterAnim, int exitAnim) {
        mFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations are applied only when both ids are non-zero; the one-argument overload passes
        // 0 and 0, so it uses none.
        if (enterAnim != 0 && exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        // replace removes whatever fragment is already in the container.
        transaction.replace(R.id.fragment_container, mFragment);
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost that
        // the change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public int getContentViewRes() {
        return R.layout.app_base_activity;
    }


    /**
     * 可直接跳转到此 Activity
     *
     * @param fragment 继承 {@link LoginBaseFragment} 的类
     */
    public static Intent getIntentWithFragment(Context context, Class<? extends LoginBaseFragment> fragment) {
        // Always targets LoginBaseActivity itself, and the class name goes in as its fully
        // qualified name.
        Intent intent = new Intent(context, LoginBaseActivity.class);
        intent.putExtra(FRAGMENT_STRING, fragment.getName());
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
